/*
 * ButterKnife entry point that binds a BrandActivity by creating a BrandActivityUnbinder with the
 * given finder, target and source.
 */
package cn.belreren.etb.activity.supplier;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandActivity_ViewBinder implements ViewBinder<BrandActivity> {
    @Override
    public Unbinder bind(final Finder finder, final BrandActivity target, Object source) {
        return new BrandActivityUnbinder<>(target, finder, source);
    }
}
