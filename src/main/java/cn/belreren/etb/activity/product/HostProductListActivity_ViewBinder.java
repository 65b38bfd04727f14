/*
 * ButterKnife binder for HostProductListActivity. bind wraps the target, finder and source in a
 * new HostProductListUnbinder and returns it.
 */
package cn.belreren.etb.activity.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class HostProductListActivity_ViewBinder implements butterknife.internal.ViewBinder<HostProductListActivity> {
    @Override
    public Unbinder bind(Finder finder, HostProductListActivity target, Object source) {
        return new HostProductListUnbinder<>(target, finder, source);
    }
}
