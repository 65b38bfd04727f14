/*
 * Implements ButterKnife's ViewBinder for PlatinumBrandActivity: bind passes the finder, target
 * and source to a new PlatinumBrandActivityBinding and returns it as the Unbinder.
 */
package cn.belreren.etb.activity.brand;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Fields binding for cn.belreren.etb.activity.brand.PlatinumBrandActivity.
 */
public final class PlatinumBrandActivity_ViewBinder implements ViewBinder<PlatinumBrandActivity> {
  @Override
  public Unbinder bind(Finder finder, PlatinumBrandActivity target, Object source) {
    return new PlatinumBrandActivityBinding<>(target, finder, source);
  }
}
