/*
 * Butter Knife's entry for LoginActivity: each bind call creates a fresh LoginActivityUnbinder for
 * that target, whose unbind undoes the binding.
 */
package cn.belreren.etb.activity.index;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife binder that creates a LoginActivityUnbinder for the given target and source.
 */
public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginActivityUnbinder<>(target, finder, source);
  }
}
