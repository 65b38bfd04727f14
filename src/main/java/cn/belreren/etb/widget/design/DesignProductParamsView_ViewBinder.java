/*
 * Links ButterKnife to DesignProductParamsView: bind builds a DesignProductParamsViewUnbinder from
 * the target, finder and source and returns it.
 */
package cn.belreren.etb.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignProductParamsView_ViewBinder implements ViewBinder<DesignProductParamsView> {
  @Override
  public Unbinder bind(Finder finder, DesignProductParamsView target, Object source) {
    return new DesignProductParamsViewUnbinder<>(target, finder, source);
  }
}
