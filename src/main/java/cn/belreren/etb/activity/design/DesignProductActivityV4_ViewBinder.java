/*
 * A Butter Knife view binder for DesignProductActivityV4: bind returns a new
 * DesignProductV4Binding, built from the target, the finder and the source, as its Unbinder.
 */
package cn.belreren.etb.activity.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignProductActivityV4_ViewBinder implements ViewBinder<DesignProductActivityV4> {
  @Override
  public Unbinder bind(Finder finder, DesignProductActivityV4 target, Object source) {
    return new DesignProductV4Binding<>(target, finder, source);
  }
}
