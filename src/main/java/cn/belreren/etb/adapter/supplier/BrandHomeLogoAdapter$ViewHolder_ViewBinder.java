/*
 * Implements ButterKnife's ViewBinder for BrandHomeLogoAdapter.ViewHolder. bind wraps the target,
 * finder and source in a new HomeLogoHolderUnbinder and returns it.
 */
package cn.belreren.etb.adapter.supplier;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandHomeLogoAdapter$ViewHolder_ViewBinder implements ViewBinder<BrandHomeLogoAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final BrandHomeLogoAdapter.ViewHolder target, Object source) {
    return new HomeLogoHolderUnbinder<>(target, finder, source);
  }
}
