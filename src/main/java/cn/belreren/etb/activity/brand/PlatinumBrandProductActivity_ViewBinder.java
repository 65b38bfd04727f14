/*
 * Implements ButterKnife's ViewBinder for PlatinumBrandProductActivity: bind passes the finder,
 * target and source to a new PlatinumBrandProductActivityBinding and returns it as the Unbinder.
 */
package cn.belreren.etb.activity.brand;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Fields binding for cn.belreren.etb.activity.brand.PlatinumBrandProductActivity.
 */
public final class PlatinumBrandProductActivity_ViewBinder implements ViewBinder<PlatinumBrandProductActivity> {
  @Override
  public Unbinder bind(Finder finder, PlatinumBrandProductActivity target, Object source) {
    return new PlatinumBrandProductActivityBinding<>(target, finder, source);
  }
}
