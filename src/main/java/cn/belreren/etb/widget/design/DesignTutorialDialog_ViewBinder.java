/*
 * Creates a DesignTutorialDialogUnbinder for the dialog from the given finder and source, and
 * returns it so the caller can unbind later.
 */
package cn.belreren.etb.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignTutorialDialog_ViewBinder implements ViewBinder<DesignTutorialDialog> {
  @Override public Unbinder bind(Finder finder, DesignTutorialDialog target, Object source) {
    return new DesignTutorialDialogUnbinder<>(target, finder, source);
  }
}
