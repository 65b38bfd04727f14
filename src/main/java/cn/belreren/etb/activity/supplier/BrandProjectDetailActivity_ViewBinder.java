/*
 * Butter Knife binder for BrandProjectDetailActivity. bind returns a new
 * BrandProjectDetailUnbinder built from the target, finder and source object as its Unbinder.
 */
package cn.belreren.etb.activity.supplier;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandProjectDetailActivity_ViewBinder implements ViewBinder<BrandProjectDetailActivity> {
  @Override public Unbinder bind(final Finder finder, final BrandProjectDetailActivity target, Object source) {
    return new BrandProjectDetailUnbinder<>(target, finder, source);
  }
}
