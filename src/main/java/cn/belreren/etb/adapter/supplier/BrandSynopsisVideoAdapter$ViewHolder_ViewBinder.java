/*
 * Returns a SynopsisVideoHolderUnbinder for a BrandSynopsisVideoAdapter.ViewHolder, which fills
 * the holder's svVideo and tvDescription views from source and can clear them later.
 */
package cn.belreren.etb.adapter.supplier;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandSynopsisVideoAdapter$ViewHolder_ViewBinder
    implements ViewBinder<BrandSynopsisVideoAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BrandSynopsisVideoAdapter.ViewHolder target, Object source) {
    return new SynopsisVideoHolderUnbinder<>(target, finder, source);
  }
}
