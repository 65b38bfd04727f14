/*
 * Lets ButterKnife bind BrandDouble11Activity by returning a BrandDouble11ActivityBinder built
 * from the target, finder and source.
 */
package cn.belreren.etb.activity.act;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandDouble11Activity_ViewBinder implements ViewBinder<BrandDouble11Activity> {
  @Override public Unbinder bind(Finder finder, BrandDouble11Activity target, Object source) {
    return new BrandDouble11ActivityBinder<>(target, finder, source);
  }
}
