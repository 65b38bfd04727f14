/*
 * Supplies ButterKnife's ViewBinder for BrandSynopsisAdapter.HeadViewHolder: bind passes the
 * holder, finder and source into a new HeadHolderUnbinder and returns it as the Unbinder.
 */
package cn.belreren.etb.adapter.supplier;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandSynopsisAdapter$HeadViewHolder_ViewBinder
        implements ViewBinder<BrandSynopsisAdapter.HeadViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BrandSynopsisAdapter.HeadViewHolder target, Object source) {
    return new HeadHolderUnbinder<>(target, finder, source);
  }
}
