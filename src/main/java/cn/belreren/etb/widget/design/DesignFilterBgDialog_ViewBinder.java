/*
 * Binds a DesignFilterBgDialog by passing the target, finder and source to a new
 * DesignFilterBgUnbinder, which is returned for unbinding.
 */
package cn.belreren.etb.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignFilterBgDialog_ViewBinder implements ViewBinder<DesignFilterBgDialog> {
  @Override
  public Unbinder bind(Finder finder, DesignFilterBgDialog target, Object source) {
    return new DesignFilterBgUnbinder<>(target, finder, source);
  }
}
