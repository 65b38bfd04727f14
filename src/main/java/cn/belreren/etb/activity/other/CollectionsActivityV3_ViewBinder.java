/*
 * Connects CollectionsActivityV3 to ButterKnife by returning a CollectionsV3ActivityBinding, built
 * from the finder, target and source, as its Unbinder.
 */
package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class CollectionsActivityV3_ViewBinder implements butterknife.internal.ViewBinder<CollectionsActivityV3> {
  @Override public Unbinder bind(Finder finder,
                               CollectionsActivityV3 target, Object source) {
    return new CollectionsV3ActivityBinding<>(target, finder, source);
  }
}
