/*
 * ButterKnife entry point for NumberDialog: returns a new NumberDialogBinding for the target as
 * its Unbinder.
 */
package cn.belreren.etb.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NumberDialog_ViewBinder implements ViewBinder<NumberDialog> {
  @Override
  public Unbinder bind(Finder finder, NumberDialog target,
      Object source) {
    return new NumberDialogBinding<>(target, finder, source);
  }
}
