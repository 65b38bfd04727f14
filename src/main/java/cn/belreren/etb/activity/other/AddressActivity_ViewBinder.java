package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife binder that creates an AddressActivityBinder for the given target and source.
 */
public final class AddressActivity_ViewBinder implements ViewBinder<cn.belreren.etb.activity.other.AddressActivity> {
  @Override
  public Unbinder bind(Finder finder, cn.belreren.etb.activity.other.AddressActivity target,
      Object source) {
    return new AddressActivityBinder<>(target, finder, source);
  }
}
