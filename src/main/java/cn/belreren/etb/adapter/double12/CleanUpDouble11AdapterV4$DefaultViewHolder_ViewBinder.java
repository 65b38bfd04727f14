/*
 * Supplies bindings for CleanUpDouble11AdapterV4.DefaultViewHolder: bind hands its arguments to a
 * new CleanUpV4DefaultUnbinder, which does every lookup, and returns it for a later unbind.
 */
package cn.belreren.etb.adapter.double12;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class CleanUpDouble11AdapterV4$DefaultViewHolder_ViewBinder implements butterknife.internal.ViewBinder<CleanUpDouble11AdapterV4.DefaultViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CleanUpDouble11AdapterV4.DefaultViewHolder target,
      Object source) {
    return new CleanUpV4DefaultUnbinder<>(target, finder, source);
  }
}
