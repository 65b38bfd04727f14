package cn.belreren.etb.activity.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point; returns the Unbinder built for this DesignFilterBgActivityV2 target.
 */
public final class DesignFilterBgActivityV2_ViewBinder implements ViewBinder<DesignFilterBgActivityV2> {
  @Override
  public Unbinder bind(Finder finder, DesignFilterBgActivityV2 target, Object source) {
    return new DesignFilterBgActivityV2Binding<>(target, finder, source);
  }
}
