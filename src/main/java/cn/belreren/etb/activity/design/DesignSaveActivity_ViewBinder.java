/*
 * A Butter Knife view binder for DesignSaveActivity: bind returns a new DesignSaveBinding, built
 * from the target, the finder and the source, as its Unbinder.
 */
package cn.belreren.etb.activity.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignSaveActivity_ViewBinder implements ViewBinder<DesignSaveActivity> {
  @Override
  public Unbinder bind(Finder finder, DesignSaveActivity target, Object source) {
    return new DesignSaveBinding<>(target, finder, source);
  }
}
