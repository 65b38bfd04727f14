/*
 * Connects CollectionsActivity to ButterKnife by returning a CollectionsActivityBinding, built
 * from the finder, target and source, as its Unbinder.
 */
package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class CollectionsActivity_ViewBinder implements butterknife.internal.ViewBinder<CollectionsActivity> {
  @Override public Unbinder bind(Finder finder,
                               CollectionsActivity target, Object source) {
    return new CollectionsActivityBinding<>(target, finder, source);
  }
}
