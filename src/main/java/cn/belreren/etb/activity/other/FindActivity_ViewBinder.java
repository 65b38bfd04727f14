/*
 * Hands ButterKnife the binding for FindActivity by wrapping target, finder and source in a new
 * FindActivityBinding returned as the Unbinder.
 */
package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindActivity_ViewBinder implements ViewBinder<FindActivity> {
  @Override
  public Unbinder bind(Finder finder, FindActivity target, Object source) {
    return new FindActivityBinding<>(target, finder, source);
  }
}
