/*
 * Implements ButterKnife's ViewBinder for BrandProject2Adapter.ViewHolder. bind wraps the target,
 * finder and source in a new Project2HolderUnbinder and returns it.
 */
package cn.belreren.etb.adapter.supplier;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandProject2Adapter$ViewHolder_ViewBinder implements ViewBinder<BrandProject2Adapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final BrandProject2Adapter.ViewHolder target, Object source) {
    return new Project2HolderUnbinder<>(target, finder, source);
  }
}
