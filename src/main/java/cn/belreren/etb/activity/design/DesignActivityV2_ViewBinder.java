/*
 * Implements ButterKnife's ViewBinder for DesignActivityV2; each bind call returns a new
 * DesignActivityV2Unbinder built from the target, finder and source.
 */
package cn.belreren.etb.activity.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignActivityV2_ViewBinder implements ViewBinder<DesignActivityV2> {
  @Override
  public Unbinder bind(Finder finder, DesignActivityV2 target, Object source) {
    return new DesignActivityV2Unbinder<>(target, finder, source);
  }
}
