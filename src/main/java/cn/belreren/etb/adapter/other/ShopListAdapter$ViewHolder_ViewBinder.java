/*
 * Passes ButterKnife's bind call for a ShopListAdapter.ViewHolder to a new
 * ShopListViewHolderBinder and returns that as the Unbinder.
 */
package cn.belreren.etb.adapter.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class ShopListAdapter$ViewHolder_ViewBinder implements butterknife.internal.ViewBinder<ShopListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ShopListAdapter.ViewHolder target, Object source) {
    return new ShopListViewHolderBinder<>(target, finder, source);
  }
}
