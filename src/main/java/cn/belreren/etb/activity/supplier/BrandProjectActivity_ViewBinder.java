/*
 * Butter Knife binder for BrandProjectActivity. bind returns a new BrandProjectUnbinder built from
 * the target, finder and source object, which serves as the Unbinder.
 */
package cn.belreren.etb.activity.supplier;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandProjectActivity_ViewBinder implements ViewBinder<BrandProjectActivity> {
  @Override public Unbinder bind(final Finder finder, final BrandProjectActivity target, Object source) {
    return new BrandProjectUnbinder<>(target, finder, source);
  }
}
