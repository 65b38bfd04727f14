/*
 * Meets the Butter Knife ViewBinder contract for this dialog by passing target, finder and source
 * to ToolSelectDialogBinding and returning that unbinder.
 */
package cn.belreren.etb.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignToolSelectDialog_ViewBinder implements ViewBinder<DesignToolSelectDialog> {
  @Override
  public Unbinder bind(Finder finder, final DesignToolSelectDialog target,
      Object source) {
    return new ToolSelectDialogBinding<DesignToolSelectDialog>(target, finder, source);
  }
}
