/*
 * Returns a new CleanUpProductV4ActivityBinder built from the target activity, the finder and the
 * source as this activity's binder.
 */
package cn.belreren.etb.activity.act;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CleanUpProductActivityV4_ViewBinder implements ViewBinder<CleanUpProductActivityV4> {
  @Override
  public Unbinder bind(Finder finder, CleanUpProductActivityV4 target, Object source) {
    return new CleanUpProductV4ActivityBinder<>(target, finder, source);
  }
}
