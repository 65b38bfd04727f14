/*
 * Entry point ButterKnife calls for BackgroundActivity; each bind creates a new
 * BackgroundActivityUnbinder that performs all lookups immediately.
 */
package cn.belreren.etb.randomheart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BackgroundActivity_ViewBinder implements ViewBinder<BackgroundActivity> {
  @Override public Unbinder bind(Finder finder, BackgroundActivity target,
      Object source) {
    return new BackgroundActivityUnbinder<>(target, finder, source);
  }
}
