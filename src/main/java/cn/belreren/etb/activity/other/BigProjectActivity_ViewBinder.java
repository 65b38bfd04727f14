package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife binder that creates a BigProjectActivity_ViewBinding for the given target and
 * source.
 */
public final class BigProjectActivity_ViewBinder implements ViewBinder<cn.belreren.etb.activity.other.BigProjectActivity> {
  @Override
  public Unbinder bind(Finder finder, cn.belreren.etb.activity.other.BigProjectActivity target,
      Object source) {
    return new BigProjectActivity_ViewBinding<>(target, finder, source);
  }
}
