/*
 * Supplies ButterKnife's ViewBinder for BrandSynopsisAdapter.DefaultViewHolder: bind passes the
 * holder, finder and source into a new DefaultHolderUnbinder and returns it as the Unbinder.
 */
package cn.belreren.etb.adapter.supplier;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandSynopsisAdapter$DefaultViewHolder_ViewBinder
        implements ViewBinder<BrandSynopsisAdapter.DefaultViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BrandSynopsisAdapter.DefaultViewHolder target, Object source) {
    return new DefaultHolderUnbinder<>(target, finder, source);
  }
}
