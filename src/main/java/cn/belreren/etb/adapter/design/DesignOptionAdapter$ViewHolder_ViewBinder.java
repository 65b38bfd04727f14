/*
 * Binds a DesignOptionAdapter holder by building a DesignOptionViewHolderUnbinder from the target,
 * finder and source, and returning it as the Unbinder the caller keeps.
 */
package cn.belreren.etb.adapter.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignOptionAdapter$ViewHolder_ViewBinder implements ViewBinder<DesignOptionAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DesignOptionAdapter.ViewHolder target, Object source) {
    return new DesignOptionViewHolderUnbinder<>(target, finder, source);
  }
}
