/*
 * Lets ButterKnife bind a ProductScreenTypeAdapter view holder. bind creates a
 * ProductScreenTypeViewHolderBinder for the given finder, holder and source, and returns it as the
 * Unbinder.
 */
package cn.belreren.etb.adapter.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductScreenTypeAdapter$ProductScreenViewHolder_ViewBinder implements ViewBinder<ProductScreenTypeAdapter.ProductScreenViewHolder> {

  @Override
  public Unbinder bind(final Finder finder, ProductScreenTypeAdapter.ProductScreenViewHolder target, Object source) {
    return new ProductScreenTypeViewHolderBinder<>(target, finder, source);
  }
}
