/*
 * Implements ButterKnife's ViewBinder for CleanUpDouble11Adapter.DefaultViewHolder by passing
 * target, finder and source to a new CleanUpDefaultUnbinder and returning it.
 */
package cn.belreren.etb.adapter.double12;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CleanUpDouble11Adapter$DefaultViewHolder_ViewBinder implements ViewBinder<CleanUpDouble11Adapter.DefaultViewHolder> {

    @Override
    public Unbinder bind(Finder finder, CleanUpDouble11Adapter.DefaultViewHolder target, Object source) {
        return new CleanUpDefaultUnbinder<>(target, finder, source);
    }
}
