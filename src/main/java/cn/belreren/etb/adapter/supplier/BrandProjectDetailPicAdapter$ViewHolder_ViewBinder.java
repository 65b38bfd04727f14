/*
 * Implements ButterKnife's ViewBinder for BrandProjectDetailPicAdapter.ViewHolder. bind wraps the
 * target, finder and source in a new ProjectDetailPicHolderUnbinder and returns it.
 */
package cn.belreren.etb.adapter.supplier;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandProjectDetailPicAdapter$ViewHolder_ViewBinder implements ViewBinder<BrandProjectDetailPicAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final BrandProjectDetailPicAdapter.ViewHolder target,
      Object source) {
    return new ProjectDetailPicHolderUnbinder<>(target, finder, source);
  }
}
