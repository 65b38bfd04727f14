/*
 * ButterKnife view binder for PlayerActivity: bind wraps the target, finder and source in a
 * PlayerActivityBinding and returns it as the Unbinder.
 */
package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayerActivity_ViewBinder implements ViewBinder<PlayerActivity> {

  @Override
  public Unbinder bind(final Finder finder, final PlayerActivity target, final Object source) {
    return new PlayerActivityBinding<PlayerActivity>(target, finder, source);
  }
}
