/*
 * ButterKnife view binder for RaffleActivity: bind wraps the target, finder and source in a
 * RaffleActivityBinding and returns it as the Unbinder.
 */
package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RaffleActivity_ViewBinder implements ViewBinder<RaffleActivity> {

  @Override
  public Unbinder bind(final Finder finder, final RaffleActivity target, final Object source) {
    return new RaffleActivityBinding<RaffleActivity>(target, finder, source);
  }
}
