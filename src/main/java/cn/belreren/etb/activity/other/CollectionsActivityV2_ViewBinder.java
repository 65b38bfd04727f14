/*
 * Binds CollectionsActivityV2 for ButterKnife: bind passes the target, finder and source to
 * CollectionsV2ActivityBinding and returns it as the Unbinder.
 */
package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectionsActivityV2_ViewBinder implements ViewBinder<CollectionsActivityV2> {
  @Override
  public Unbinder bind(Finder finder, CollectionsActivityV2 target, Object source) {
    return new CollectionsV2ActivityBinding<>(target, finder, source);
  }
}
