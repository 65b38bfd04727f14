/*
 * Meets the Butter Knife ViewBinder contract for DesignProudentParamsViewV2 by passing target,
 * finder and source to DesignProudentParamsViewV2Unbinder and returning that unbinder.
 */
package cn.belreren.etb.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignProudentParamsViewV2_ViewBinder implements ViewBinder<DesignProudentParamsViewV2> {
  @Override
  public Unbinder bind(
      Finder finder, final DesignProudentParamsViewV2 target,
      Object source) {
    return new DesignProudentParamsViewV2Unbinder<DesignProudentParamsViewV2>(target, finder, source);
  }
}
