/*
 * ButterKnife view binder for ScreensaverActivityV8: bind wraps the target, finder and source in a
 * ScreensaverActivityV8Binding and returns it as the Unbinder.
 */
package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScreensaverActivityV8_ViewBinder implements ViewBinder<ScreensaverActivityV8> {

  @Override
  public Unbinder bind(final Finder finder, final ScreensaverActivityV8 target,
      final Object source) {
    return new ScreensaverActivityV8Binding<ScreensaverActivityV8>(target, finder, source);
  }
}
