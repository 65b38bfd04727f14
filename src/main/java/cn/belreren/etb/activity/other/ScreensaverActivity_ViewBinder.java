/*
 * ButterKnife view binder for ScreensaverActivity: bind wraps the target, finder and source in a
 * ScreensaverActivityBinding and returns it as the Unbinder.
 */
package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScreensaverActivity_ViewBinder implements ViewBinder<ScreensaverActivity> {

  @Override
  public Unbinder bind(final Finder finder, final ScreensaverActivity target,
      final Object source) {
    return new ScreensaverActivityBinding<ScreensaverActivity>(target, finder, source);
  }
}
