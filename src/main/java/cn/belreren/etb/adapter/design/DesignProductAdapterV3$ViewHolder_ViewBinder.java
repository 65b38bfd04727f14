/*
 * Plugs DesignProductAdapterV3.ViewHolder into ButterKnife's ViewBinder contract: bind passes
 * target, finder and source to DesignProductViewHolderUnbinder and returns it as the Unbinder.
 */
package cn.belreren.etb.adapter.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignProductAdapterV3$ViewHolder_ViewBinder implements ViewBinder<DesignProductAdapterV3.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DesignProductAdapterV3.ViewHolder target, Object source) {
    return new DesignProductViewHolderUnbinder<>(target, finder, source);
  }
}
