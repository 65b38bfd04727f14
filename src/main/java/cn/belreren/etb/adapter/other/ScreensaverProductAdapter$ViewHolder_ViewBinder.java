/*
 * Answers ButterKnife's bind request for a ScreensaverProductAdapter.ViewHolder with a new
 * ScreensaverViewHolderBinder, which does the lookups and later unbinds.
 */
package cn.belreren.etb.adapter.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class ScreensaverProductAdapter$ViewHolder_ViewBinder implements butterknife.internal.ViewBinder<ScreensaverProductAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ScreensaverProductAdapter.ViewHolder target, Object source) {
    return new ScreensaverViewHolderBinder<>(target, finder, source);
  }
}
