/*
 * Implements ButterKnife's ViewBinder for BrandProject1Adapter.ViewHolder. bind wraps the target,
 * finder and source in a new Project1HolderUnbinder and returns it.
 */
package cn.belreren.etb.adapter.supplier;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandProject1Adapter$ViewHolder_ViewBinder implements ViewBinder<BrandProject1Adapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final BrandProject1Adapter.ViewHolder target, Object source) {
    return new Project1HolderUnbinder<>(target, finder, source);
  }
}
