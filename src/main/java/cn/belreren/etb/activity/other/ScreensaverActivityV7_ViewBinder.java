/*
 * ButterKnife view binder for ScreensaverActivityV7: bind wraps the target, finder and source in a
 * ScreensaverActivityV7Binding and returns it as the Unbinder.
 */
package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScreensaverActivityV7_ViewBinder implements ViewBinder<ScreensaverActivityV7> {

  @Override
  public Unbinder bind(final Finder finder, final ScreensaverActivityV7 target,
      final Object source) {
    return new ScreensaverActivityV7Binding<ScreensaverActivityV7>(target, finder, source);
  }
}
