/*
 * Returns a ButterKnife Unbinder for an area-list row holder by creating a
 * MineAreaViewHolderBinder over the target, finder and source.
 */
package cn.belreren.etb.adapter.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineAreaAdapter$ViewHolder_ViewBinder
    implements ViewBinder<MineAreaAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MineAreaAdapter.ViewHolder target, Object source) {
    return new MineAreaViewHolderBinder<>(target, finder, source);
  }
}
