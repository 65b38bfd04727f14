/*
 * Returns a new CleanUpProductActivityBinder built from the target activity, the finder and the
 * source as this activity's binder.
 */
package cn.belreren.etb.activity.act;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CleanUpProductActivity_ViewBinder implements ViewBinder<CleanUpProductActivity> {
  @Override
  public Unbinder bind(Finder finder, CleanUpProductActivity target, Object source) {
    return new CleanUpProductActivityBinder<>(target, finder, source);
  }
}
