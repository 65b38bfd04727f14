/*
 * ButterKnife view binder for SystemCenterActivity: bind wraps the target, finder and source in a
 * SystemCenterActivityBinder and returns it as the Unbinder.
 */
package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemCenterActivity_ViewBinder implements ViewBinder<SystemCenterActivity> {

  @Override
  public Unbinder bind(final Finder finder, final SystemCenterActivity target,
      final Object source) {
    return new SystemCenterActivityBinder<SystemCenterActivity>(target, finder, source);
  }
}
