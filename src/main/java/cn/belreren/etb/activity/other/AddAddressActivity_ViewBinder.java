/*
 * Gives ButterKnife a binder for AddAddressActivity, made from the given target, finder and
 * source.
 */
package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddAddressActivity_ViewBinder implements ViewBinder<AddAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, AddAddressActivity target, Object source) {
    return new AddAddressActivityBinder<>(target, finder, source);
  }
}
