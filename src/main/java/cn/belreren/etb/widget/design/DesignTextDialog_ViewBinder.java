/*
 * Meets the Butter Knife ViewBinder contract for this dialog by passing target, finder and source
 * to TextDialogBinding and returning that unbinder.
 */
package cn.belreren.etb.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignTextDialog_ViewBinder implements ViewBinder<DesignTextDialog> {
  @Override
  public Unbinder bind(Finder finder, final DesignTextDialog target, Object source) {
    return new TextDialogBinding<DesignTextDialog>(target, finder, source);
  }
}
