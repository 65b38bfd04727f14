/*
 * Butter Knife binder for FavoGroupAdapter.ViewHolder: bind hands over to GroupViewHolderUnbinder,
 * which looks up the views and can later clear them.
 */
package cn.belreren.etb.adapter.favorites;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FavoGroupAdapter$ViewHolder_ViewBinder implements ViewBinder<FavoGroupAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FavoGroupAdapter.ViewHolder target, Object source) {
    return new GroupViewHolderUnbinder<>(target, finder, source);
  }
}
