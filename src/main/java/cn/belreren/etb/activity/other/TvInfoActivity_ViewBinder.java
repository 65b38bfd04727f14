/*
 * Hands binding of a TvInfoActivity to a new TvInfoActivityBinder, which is returned as the
 * Unbinder for later release.
 */
package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TvInfoActivity_ViewBinder implements ViewBinder<TvInfoActivity> {
    @Override
    public Unbinder bind(Finder finder, TvInfoActivity target, Object source) {
        return new TvInfoActivityBinder<>(target, finder, source);
    }
}
