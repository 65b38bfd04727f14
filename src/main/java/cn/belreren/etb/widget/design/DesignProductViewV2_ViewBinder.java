/*
 * Implements ButterKnife's ViewBinder for DesignProductViewV2 by returning an unbinder built from
 * the target, finder and source.
 */
package cn.belreren.etb.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignProductViewV2_ViewBinder implements ViewBinder<DesignProductViewV2> {
  @Override
  public Unbinder bind(Finder finder, DesignProductViewV2 target, Object source) {
    return new DesignProductViewV2Unbinder<>(target, finder, source);
  }
}
