/*
 * The ButterKnife ViewBinder for NotLoginDialog. It hands all binding work to
 * NotLoginDialogUnbinder and returns it so the caller can unbind later.
 */
package cn.belreren.etb.widget.random;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NotLoginDialog_ViewBinder implements ViewBinder<NotLoginDialog> {
  @Override
  public Unbinder bind(Finder finder, final NotLoginDialog target, Object source) {
    return new NotLoginDialogUnbinder<>(target, finder, source);
  }
}
