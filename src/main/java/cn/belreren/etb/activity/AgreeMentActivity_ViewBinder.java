/*
 * Plugs AgreeMentActivity into ButterKnife's ViewBinder: bind builds an AgreeMentActivityUnbinder,
 * whose constructor performs the lookups, and returns it for later unbinding.
 */
package cn.belreren.etb.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AgreeMentActivity_ViewBinder implements ViewBinder<AgreeMentActivity> {
    @Override
    public Unbinder bind(Finder finder, AgreeMentActivity target, Object source) {
        return new AgreeMentActivityUnbinder(target, finder, source);
    }
}
