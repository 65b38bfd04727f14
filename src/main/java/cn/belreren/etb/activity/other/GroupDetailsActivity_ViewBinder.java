/*
 * Hands ButterKnife the binding for GroupDetailsActivity by wrapping target, finder and source in
 * a new GroupDetailsActivityBinding and returning it as the Unbinder.
 */
package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupDetailsActivity_ViewBinder implements ViewBinder<GroupDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, GroupDetailsActivity target, Object source) {
    return new GroupDetailsActivityBinding<>(target, finder, source);
  }
}
