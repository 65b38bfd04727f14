/*
 * A Butter Knife view binder for DesignProductActivity: bind returns a new DesignProductBinding,
 * built from the target, the finder and the source, as its Unbinder.
 */
package cn.belreren.etb.activity.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignProductActivity_ViewBinder implements ViewBinder<DesignProductActivity> {
  @Override
  public Unbinder bind(Finder finder, DesignProductActivity target, Object source) {
    return new DesignProductBinding<>(target, finder, source);
  }
}
