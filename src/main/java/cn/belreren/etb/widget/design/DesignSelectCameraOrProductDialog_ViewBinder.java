/*
 * Meets the Butter Knife ViewBinder contract for this dialog by passing target, finder and source
 * to SelectCameraDialogBinding and returning that unbinder.
 */
package cn.belreren.etb.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignSelectCameraOrProductDialog_ViewBinder implements ViewBinder<DesignSelectCameraOrProductDialog> {
  @Override
  public Unbinder bind(Finder finder, final DesignSelectCameraOrProductDialog target,
      Object source) {
    return new SelectCameraDialogBinding<DesignSelectCameraOrProductDialog>(target, finder, source);
  }
}
