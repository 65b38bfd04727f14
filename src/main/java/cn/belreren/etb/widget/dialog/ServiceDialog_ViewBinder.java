package cn.belreren.etb.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the ServiceDialogBinding for a ServiceDialog target found from source.
 */
public final class ServiceDialog_ViewBinder implements ViewBinder<ServiceDialog> {
  @Override
  public Unbinder bind(Finder finder, ServiceDialog target,
      Object source) {
    return new ServiceDialogBinding<>(target, finder, source);
  }
}
