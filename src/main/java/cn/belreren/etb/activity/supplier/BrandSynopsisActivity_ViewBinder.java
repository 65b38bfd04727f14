/*
 * Gives Butter Knife the binder for BrandSynopsisActivity: bind creates a BrandSynopsisUnbinder,
 * whose constructor does the view lookups and whose unbind reverses them.
 */
package cn.belreren.etb.activity.supplier;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class BrandSynopsisActivity_ViewBinder implements ViewBinder<BrandSynopsisActivity> {
  @Override public Unbinder bind(Finder finder, BrandSynopsisActivity target, Object source) {
    return new BrandSynopsisUnbinder<>(target, finder, source);
  }
}
