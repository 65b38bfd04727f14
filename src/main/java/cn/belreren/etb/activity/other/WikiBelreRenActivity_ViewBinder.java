package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Passes binding of WikiBelreRenActivity to WikiBelreRenActivityBinder, which is returned as the
 * Unbinder.
 */
public final class WikiBelreRenActivity_ViewBinder implements ViewBinder<WikiBelreRenActivity> {
    @Override
    public Unbinder bind(Finder finder, WikiBelreRenActivity target, Object source) {
        return new WikiBelreRenActivityBinder<>(target, finder, source);
    }
}
