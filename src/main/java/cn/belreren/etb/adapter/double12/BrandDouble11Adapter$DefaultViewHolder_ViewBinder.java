/*
 * Implements ButterKnife's ViewBinder for BrandDouble11Adapter.DefaultViewHolder by passing
 * target, finder and source to a new BrandDouble11DefaultUnbinder and returning it.
 */
package cn.belreren.etb.adapter.double12;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandDouble11Adapter$DefaultViewHolder_ViewBinder implements ViewBinder<BrandDouble11Adapter.DefaultViewHolder> {

    @Override
    public Unbinder bind(Finder finder, BrandDouble11Adapter.DefaultViewHolder target, Object source) {
        return new BrandDouble11DefaultUnbinder<>(target, finder, source);
    }
}
