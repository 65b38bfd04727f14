/*
 * ButterKnife view binder for ScreensaverActivityV6: bind wraps the target, finder and source in a
 * ScreensaverActivityV6Binding and returns it as the Unbinder.
 */
package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScreensaverActivityV6_ViewBinder implements ViewBinder<ScreensaverActivityV6> {

  @Override
  public Unbinder bind(final Finder finder, final ScreensaverActivityV6 target,
      final Object source) {
    return new ScreensaverActivityV6Binding<ScreensaverActivityV6>(target, finder, source);
  }
}
