/*
 * Meets ButterKnife's ViewBinder contract for BrowseProductAdapter.ViewHolder by returning a
 * BrowseProductViewHolderUnbinder built from the target, finder and source.
 */
package cn.belreren.etb.adapter.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrowseProductAdapter$ViewHolder_ViewBinder
        implements ViewBinder<BrowseProductAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BrowseProductAdapter.ViewHolder target, Object source) {
    return new BrowseProductViewHolderUnbinder<>(target, finder, source);
  }
}
