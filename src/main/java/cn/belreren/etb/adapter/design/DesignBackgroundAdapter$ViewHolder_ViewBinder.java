/*
 * Binds a DesignBackgroundAdapter holder by building a DesignBackgroundViewHolderUnbinder from the
 * target, finder and source, and returning it as the Unbinder the caller keeps.
 */
package cn.belreren.etb.adapter.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignBackgroundAdapter$ViewHolder_ViewBinder implements ViewBinder<DesignBackgroundAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DesignBackgroundAdapter.ViewHolder target, Object source) {
    return new DesignBackgroundViewHolderUnbinder<>(target, finder, source);
  }
}
