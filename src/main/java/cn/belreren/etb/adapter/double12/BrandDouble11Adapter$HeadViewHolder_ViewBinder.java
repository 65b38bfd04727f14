/*
 * Implements ButterKnife's ViewBinder for BrandDouble11Adapter.HeadViewHolder by passing target,
 * finder and source to a new BrandDouble11HeadUnbinder and returning it.
 */
package cn.belreren.etb.adapter.double12;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandDouble11Adapter$HeadViewHolder_ViewBinder implements ViewBinder<BrandDouble11Adapter.HeadViewHolder> {

    @Override
    public Unbinder bind(Finder finder, BrandDouble11Adapter.HeadViewHolder target, Object source) {
        return new BrandDouble11HeadUnbinder<>(target, finder, source);
    }
}
