/*
 * Implements ButterKnife's ViewBinder for DesignActivity; each bind call returns a new
 * DesignActivityBinding built from the target, finder and source.
 */
package cn.belreren.etb.activity.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignActivity_ViewBinder implements ViewBinder<DesignActivity> {
  @Override
  public Unbinder bind(Finder finder, DesignActivity target, Object source) {
    return new DesignActivityBinding<>(target, finder, source);
  }
}
