/*
 * Binds a DesignFilterProductAdapter holder by building a DesignFilterProductViewHolderUnbinder
 * from the target, finder and source, and returning it as the Unbinder the caller keeps.
 */
package cn.belreren.etb.adapter.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignFilterProductAdapter$ViewHolder_ViewBinder implements ViewBinder<DesignFilterProductAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DesignFilterProductAdapter.ViewHolder target, Object source) {
    return new DesignFilterProductViewHolderUnbinder<>(target, finder, source);
  }
}
