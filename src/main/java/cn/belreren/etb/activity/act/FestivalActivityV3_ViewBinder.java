/*
 * Lets ButterKnife bind a FestivalActivityV3 by returning a new FestivalActivityV3Binding for the
 * target, finder and source, which serves as the Unbinder.
 */
package cn.belreren.etb.activity.act;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FestivalActivityV3_ViewBinder implements ViewBinder<FestivalActivityV3> {
  @Override
  public Unbinder bind(Finder finder, FestivalActivityV3 target, Object source) {
    return new FestivalActivityV3Binding<>(target, finder, source);
  }
}
