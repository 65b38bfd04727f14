/*
 * Entry point ButterKnife uses for BackgroundActivity: constructing the Unbinder performs every
 * view lookup.
 */
package cn.belreren.etb.activity.randomheart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BackgroundActivity_ViewBinder implements ViewBinder<BackgroundActivity> {
  @Override public Unbinder bind(Finder finder, BackgroundActivity target, Object source) {
    return new BackgroundActivityUnbinder<>(target, finder, source);
  }
}
