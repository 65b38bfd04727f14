/*
 * Supplies ButterKnife's ViewBinder for BrandSearchAdapter.ViewHolder: bind passes the holder,
 * finder and source into a new SearchHolderUnbinder and returns it as the Unbinder.
 */
package cn.belreren.etb.adapter.supplier;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandSearchAdapter$ViewHolder_ViewBinder
  implements ViewBinder<BrandSearchAdapter.ViewHolder>
{

  @Override
  public Unbinder bind(Finder finder, BrandSearchAdapter.ViewHolder target, Object source)
  {
    return new SearchHolderUnbinder<>(target, finder, source);
  }
}
