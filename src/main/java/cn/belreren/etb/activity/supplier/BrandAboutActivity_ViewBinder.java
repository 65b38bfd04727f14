/*
 * ButterKnife entry point that binds a BrandAboutActivity by passing the finder, target and source
 * to a new BrandAboutUnbinder.
 */
package cn.belreren.etb.activity.supplier;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandAboutActivity_ViewBinder implements ViewBinder<BrandAboutActivity> {
    @Override
    public Unbinder bind(final Finder finder, final BrandAboutActivity target, Object source) {
        return new BrandAboutUnbinder<>(target, finder, source);
    }
}
