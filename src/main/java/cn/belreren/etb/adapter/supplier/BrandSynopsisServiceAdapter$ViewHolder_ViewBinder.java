/*
 * Supplies ButterKnife's ViewBinder for BrandSynopsisServiceAdapter.ViewHolder: bind passes the
 * holder, finder and source into a new SynopsisServiceHolderUnbinder and returns it as the
 * Unbinder.
 */
package cn.belreren.etb.adapter.supplier;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandSynopsisServiceAdapter$ViewHolder_ViewBinder
        implements ViewBinder<BrandSynopsisServiceAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BrandSynopsisServiceAdapter.ViewHolder target, Object source) {
    return new SynopsisServiceHolderUnbinder<>(target, finder, source);
  }
}
