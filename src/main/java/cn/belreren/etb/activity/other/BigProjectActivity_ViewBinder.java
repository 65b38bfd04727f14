package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife binder that creates a BigProjectActivityBinder for the given target and
 * source.
 */
public final class BigProjectActivity_ViewBinder implements ViewBinder<cn.belreren.etb.activity.other.BigProjectActivity> {
  @Override
  public Unbinder bind(Finder finder, cn.belreren.etb.activity.other.BigProjectActivity target,
      Object source) {
    return new BigProjectActivityBinder<>(target, finder, source);
  }
}
