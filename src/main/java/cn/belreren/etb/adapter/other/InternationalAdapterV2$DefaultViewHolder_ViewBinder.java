/*
 * Returns a ButterKnife Unbinder for a brand-row holder by creating a DefaultViewHolderBinder,
 * which binds the holder's annotated views from the given source.
 */
package cn.belreren.etb.adapter.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InternationalAdapterV2$DefaultViewHolder_ViewBinder
    implements ViewBinder<InternationalAdapterV2.DefaultViewHolder> {
  @Override
  public Unbinder bind(Finder finder, InternationalAdapterV2.DefaultViewHolder target, Object source) {
    return new DefaultViewHolderBinder<>(target, finder, source);
  }
}
