/*
 * Binds a DesignProductDetailDialog by passing the target, finder and source to a new
 * DesignProductDetailUnbinder, which is returned to undo the binding.
 */
package cn.belreren.etb.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignProductDetailDialog_ViewBinder implements ViewBinder<DesignProductDetailDialog> {
  @Override
  public Unbinder bind(Finder finder, DesignProductDetailDialog target, Object source) {
    return new DesignProductDetailUnbinder<>(target, finder, source);
  }
}
