/*
 * Implements ButterKnife's ViewBinder for BrandProjectDetailProductAdapter.ViewHolder. bind wraps
 * the target, finder and source in a new ProjectDetailProductHolderUnbinder and returns it.
 */
package cn.belreren.etb.adapter.supplier;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandProjectDetailProductAdapter$ViewHolder_ViewBinder implements ViewBinder<BrandProjectDetailProductAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final BrandProjectDetailProductAdapter.ViewHolder target,
      Object source) {
    return new ProjectDetailProductHolderUnbinder<>(target, finder, source);
  }
}
