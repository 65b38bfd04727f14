/*
 * Lets ButterKnife bind a FestivalActivity by returning a new FestivalActivityBinding for the
 * target, finder and source, which serves as the Unbinder.
 */
package cn.belreren.etb.activity.act;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FestivalActivity_ViewBinder implements ViewBinder<FestivalActivity> {
  @Override
  public Unbinder bind(Finder finder, FestivalActivity target, Object source) {
    return new FestivalActivityBinding<>(target, finder, source);
  }
}
