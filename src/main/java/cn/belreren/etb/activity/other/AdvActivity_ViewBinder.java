package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife binder that creates an AdvActivityBinder for the given target and source.
 */
public final class AdvActivity_ViewBinder implements ViewBinder<cn.belreren.etb.activity.other.AdvActivity> {
  @Override
  public Unbinder bind(Finder finder, cn.belreren.etb.activity.other.AdvActivity target,
      Object source) {
    return new AdvActivityBinder<>(target, finder, source);
  }
}
