/*
 * Links ButterKnife to DesignProductParamsViewV2: bind builds a DesignProductParamsViewV2Unbinder
 * from the target, finder and source and returns it.
 */
package cn.belreren.etb.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignProductParamsViewV2_ViewBinder implements ViewBinder<DesignProductParamsViewV2> {
  @Override
  public Unbinder bind(Finder finder, DesignProductParamsViewV2 target, Object source) {
    return new DesignProductParamsViewV2Unbinder<>(target, finder, source);
  }
}
