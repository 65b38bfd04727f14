/*
 * Supplies ButterKnife's ViewBinder for BrandSynopsisPicAdapter.ViewHolder: bind passes the
 * holder, finder and source into a new SynopsisPicHolderUnbinder and returns it as the Unbinder.
 */
package cn.belreren.etb.adapter.supplier;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandSynopsisPicAdapter$ViewHolder_ViewBinder
  implements ViewBinder<BrandSynopsisPicAdapter.ViewHolder>
{

  @Override
  public Unbinder bind(Finder finder, BrandSynopsisPicAdapter.ViewHolder target, Object source)
  {
    return new SynopsisPicHolderUnbinder<>(target, finder, source);
  }
}
