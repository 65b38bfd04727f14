/*
 * Lets ButterKnife bind a FestivalActivityV2 by returning a new FestivalActivityV2Binder for the
 * target, finder and source, which serves as the Unbinder.
 */
package cn.belreren.etb.activity.act;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FestivalActivityV2_ViewBinder implements ViewBinder<FestivalActivityV2> {
  @Override
  public Unbinder bind(Finder finder, FestivalActivityV2 target, Object source) {
    return new FestivalActivityV2Binder<>(target, finder, source);
  }
}
