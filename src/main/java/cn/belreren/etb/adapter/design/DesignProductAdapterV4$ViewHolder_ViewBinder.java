/*
 * Plugs DesignProductAdapterV4.ViewHolder into ButterKnife's ViewBinder contract: bind passes
 * target, finder and source to DesignProductV4ViewHolderUnbinder and returns it as the Unbinder.
 */
package cn.belreren.etb.adapter.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignProductAdapterV4$ViewHolder_ViewBinder implements ViewBinder<DesignProductAdapterV4.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DesignProductAdapterV4.ViewHolder target, Object source) {
    return new DesignProductV4ViewHolderUnbinder<>(target, finder, source);
  }
}
