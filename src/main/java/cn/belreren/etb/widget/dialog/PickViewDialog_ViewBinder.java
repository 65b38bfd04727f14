/*
 * ButterKnife entry point for PickViewDialog: returns a new PickViewDialogBinding for the target
 * as its Unbinder.
 */
package cn.belreren.etb.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PickViewDialog_ViewBinder implements ViewBinder<PickViewDialog> {
  @Override
  public Unbinder bind(Finder finder, PickViewDialog target,
      Object source) {
    return new PickViewDialogBinding<>(target, finder, source);
  }
}
