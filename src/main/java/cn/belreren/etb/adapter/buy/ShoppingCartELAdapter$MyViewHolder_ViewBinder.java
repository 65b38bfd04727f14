/*
 * Connects ButterKnife to ShoppingCartELAdapter.MyViewHolder by returning a ShoppingCartViewBinder
 * built from the target, finder and source as the Unbinder.
 */
package cn.belreren.etb.adapter.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShoppingCartELAdapter$MyViewHolder_ViewBinder implements ViewBinder<ShoppingCartELAdapter.MyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ShoppingCartELAdapter.MyViewHolder target, Object source) {
    return new ShoppingCartViewBinder<>(target, finder, source);
  }
}
