/*
 * Provides ButterKnife's bind entry point for BrandDetailDouble11Activity: bind() builds a binder
 * from the target, finder and source and returns it as the Unbinder.
 */
package cn.belreren.etb.activity.act;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandDetailDouble11Activity_ViewBinder implements ViewBinder<BrandDetailDouble11Activity> {

    @Override
    public Unbinder bind(final Finder finder, final BrandDetailDouble11Activity target, Object source) {
        return new BrandDetailDouble11ActivityBinder<>(target, finder, source);
    }
}
