/*
 * Binds a DesignPickPictureDialog by passing the target, finder and source to a new
 * DesignPickPictureUnbinder, which is returned to undo the binding.
 */
package cn.belreren.etb.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignPickPictureDialog_ViewBinder implements ViewBinder<DesignPickPictureDialog> {
  @Override
  public Unbinder bind(Finder finder, DesignPickPictureDialog target, Object source) {
    return new DesignPickPictureUnbinder<>(target, finder, source);
  }
}
