/*
 * Binding a HeadViewHolder means building a BrandDetailHeadUnbinder from the holder, the finder
 * and the source view, and returning it as the Unbinder.
 */
package cn.belreren.etb.adapter.double12;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandDetailDouble11Adapter$HeadViewHolder_ViewBinder implements ViewBinder<BrandDetailDouble11Adapter.HeadViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BrandDetailDouble11Adapter.HeadViewHolder target,
      Object source) {
    return new BrandDetailHeadUnbinder<>(target, finder, source);
  }
}
