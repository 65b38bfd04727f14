/*
 * Plugs DesignSaveGridViewAdapter.ViewHolder into ButterKnife's ViewBinder contract: bind passes
 * target, finder and source to DesignSaveGridViewHolderUnbinder and returns it as the Unbinder.
 */
package cn.belreren.etb.adapter.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignSaveGridViewAdapter$ViewHolder_ViewBinder implements ViewBinder<DesignSaveGridViewAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DesignSaveGridViewAdapter.ViewHolder target, Object source) {
    return new DesignSaveGridViewHolderUnbinder<>(target, finder, source);
  }
}
