/*
 * Lets ButterKnife bind a LoadingDouble11Activity by returning a new
 * LoadingDouble11ActivityBinding for the target, finder and source, which serves as the Unbinder.
 */
package cn.belreren.etb.activity.act;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoadingDouble11Activity_ViewBinder implements ViewBinder<LoadingDouble11Activity> {
  @Override
  public Unbinder bind(Finder finder, LoadingDouble11Activity target, Object source) {
    return new LoadingDouble11ActivityBinding<>(target, finder, source);
  }
}
