/*
 * Plugs HomeActivity into ButterKnife's ViewBinder: bind passes target, finder and source to a new
 * HomeActivityViewBinding and returns it as the Unbinder.
 */
package cn.belreren.etb.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeActivity_ViewBinder implements ViewBinder<HomeActivity> {
    @Override
    public Unbinder bind(Finder finder, HomeActivity target, Object source) {
        return new HomeActivityViewBinding(target, finder, source);
    }
}
