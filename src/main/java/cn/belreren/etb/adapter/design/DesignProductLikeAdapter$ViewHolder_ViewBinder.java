/*
 * Plugs DesignProductLikeAdapter.ViewHolder into ButterKnife's ViewBinder contract: bind passes
 * target, finder and source to DesignProductLikeViewHolderUnbinder and returns it as the Unbinder.
 */
package cn.belreren.etb.adapter.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignProductLikeAdapter$ViewHolder_ViewBinder implements ViewBinder<DesignProductLikeAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DesignProductLikeAdapter.ViewHolder target, Object source) {
    return new DesignProductLikeViewHolderUnbinder<>(target, finder, source);
  }
}
