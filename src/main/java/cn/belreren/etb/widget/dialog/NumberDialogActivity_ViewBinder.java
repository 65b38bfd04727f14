/*
 * ButterKnife entry point for NumberDialogActivity: creates the Unbinder that does the lookups and
 * holds them until unbind.
 */
package cn.belreren.etb.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NumberDialogActivity_ViewBinder implements ViewBinder<NumberDialogActivity> {
  @Override
  public Unbinder bind(Finder finder, NumberDialogActivity target,
      Object source) {
    return new NumberDialogActivityUnbinder<>(target, finder, source);
  }
}
