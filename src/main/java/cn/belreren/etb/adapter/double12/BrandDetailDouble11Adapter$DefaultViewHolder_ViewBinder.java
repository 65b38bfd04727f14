/*
 * Binding a DefaultViewHolder means building a BrandDetailDefaultUnbinder from the holder, the
 * finder and the source view, and returning it as the Unbinder.
 */
package cn.belreren.etb.adapter.double12;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandDetailDouble11Adapter$DefaultViewHolder_ViewBinder implements ViewBinder<BrandDetailDouble11Adapter.DefaultViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BrandDetailDouble11Adapter.DefaultViewHolder target,
      Object source) {
    return new BrandDetailDefaultUnbinder<>(target, finder, source);
  }
}
