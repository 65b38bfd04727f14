/*
 * Hands ButterKnife the binding for GroupCollectionsActivity by wrapping target, finder and source
 * in a new GroupCollectionsActivityBinding and returning it as the Unbinder.
 */
package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupCollectionsActivity_ViewBinder implements ViewBinder<GroupCollectionsActivity> {
  @Override
  public Unbinder bind(Finder finder, GroupCollectionsActivity target, Object source) {
    return new GroupCollectionsActivityBinding<>(target, finder, source);
  }
}
