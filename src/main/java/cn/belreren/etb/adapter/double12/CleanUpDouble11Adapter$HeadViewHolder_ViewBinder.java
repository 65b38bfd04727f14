/*
 * Implements ButterKnife's ViewBinder for CleanUpDouble11Adapter.HeadViewHolder by passing target,
 * finder and source to a new CleanUpHeadUnbinder and returning it.
 */
package cn.belreren.etb.adapter.double12;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CleanUpDouble11Adapter$HeadViewHolder_ViewBinder implements ViewBinder<CleanUpDouble11Adapter.HeadViewHolder> {

    @Override
    public Unbinder bind(Finder finder, CleanUpDouble11Adapter.HeadViewHolder target, Object source) {
        return new CleanUpHeadUnbinder<>(target, finder, source);
    }
}
