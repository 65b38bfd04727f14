/*
 * Lets ButterKnife bind a ProductScreenAdapter view holder. bind passes the finder, holder and
 * source to a new ProductScreenViewHolderBinder, and that object is returned as the Unbinder.
 */
package cn.belreren.etb.adapter.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductScreenAdapter$ProductScreenViewHolder_ViewBinder implements ViewBinder<ProductScreenAdapter.ProductScreenViewHolder> {

  @Override
  public Unbinder bind(final Finder finder, ProductScreenAdapter.ProductScreenViewHolder target, Object source) {
    return new ProductScreenViewHolderBinder<>(target, finder, source);
  }
}
