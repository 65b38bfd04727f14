/*
 * ButterKnife entry point that binds a BrandHomeActivity by creating a BrandHomeUnbinder with the
 * given finder, target and source.
 */
package cn.belreren.etb.activity.supplier;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandHomeActivity_ViewBinder implements ViewBinder<BrandHomeActivity> {
    @Override
    public Unbinder bind(final Finder finder, final BrandHomeActivity target, Object source) {
        return new BrandHomeUnbinder<>(target, finder, source);
    }
}
