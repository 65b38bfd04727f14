/*
 * Meets the Butter Knife ViewBinder contract for this dialog by passing target, finder and source
 * to SizeDialogBinding and returning that unbinder.
 */
package cn.belreren.etb.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignSizeDialog_ViewBinder implements ViewBinder<DesignSizeDialog> {
  @Override
  public Unbinder bind(Finder finder, final DesignSizeDialog target, Object source) {
    return new SizeDialogBinding<DesignSizeDialog>(target, finder, source);
  }
}
