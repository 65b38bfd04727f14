/*
 * Supplies bindings for CleanUpDouble11AdapterV4.HeadViewHolder: bind hands its arguments to a new
 * CleanUpV4HeadUnbinder, which does the lookup, and returns it for a later unbind.
 */
package cn.belreren.etb.adapter.double12;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class CleanUpDouble11AdapterV4$HeadViewHolder_ViewBinder implements butterknife.internal.ViewBinder<CleanUpDouble11AdapterV4.HeadViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CleanUpDouble11AdapterV4.HeadViewHolder target,
      Object source) {
    return new CleanUpV4HeadUnbinder<>(target, finder, source);
  }
}
