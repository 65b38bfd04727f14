/*
 * Implements ButterKnife's ViewBinder for BrandProductDetailAdapter.ViewHolder. bind wraps the
 * target, finder and source in a new ProductDetailHolderUnbinder and returns it.
 */
package cn.belreren.etb.adapter.supplier;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandProductDetailAdapter$ViewHolder_ViewBinder implements ViewBinder<BrandProductDetailAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final BrandProductDetailAdapter.ViewHolder target, Object source) {
    return new ProductDetailHolderUnbinder<>(target, finder, source);
  }
}
