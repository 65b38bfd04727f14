/*
 * Returns a ButterKnife Unbinder for the banner header holder by creating a HeadViewHolderBinder,
 * which binds the holder's annotated views from the given source.
 */
package cn.belreren.etb.adapter.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InternationalAdapterV2$HeadViewHolder_ViewBinder
    implements ViewBinder<InternationalAdapterV2.HeadViewHolder> {
  @Override
  public Unbinder bind(Finder finder, InternationalAdapterV2.HeadViewHolder target, Object source) {
    return new HeadViewHolderBinder<>(target, finder, source);
  }
}
