/*
 * Binds a DesignFilterProductListAdapter holder by building a
 * DesignFilterProductListViewHolderUnbinder from the target, finder and source, and returning it
 * as the Unbinder the caller keeps.
 */
package cn.belreren.etb.adapter.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignFilterProductListAdapter$ViewHolder_ViewBinder implements ViewBinder<DesignFilterProductListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DesignFilterProductListAdapter.ViewHolder target, Object source) {
    return new DesignFilterProductListViewHolderUnbinder<>(target, finder, source);
  }
}
