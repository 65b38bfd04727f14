/*
 * A Butter Knife view binder for DesignFilterProductActivity: bind returns a new
 * DesignFilterProductActivityBinding, built from the target, the finder and the source, as the
 * activity's Unbinder.
 */
package cn.belreren.etb.activity.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignFilterProductActivity_ViewBinder implements ViewBinder<DesignFilterProductActivity> {
  @Override
  public Unbinder bind(Finder finder, DesignFilterProductActivity target, Object source) {
    return new DesignFilterProductActivityBinding<>(target, finder, source);
  }
}
