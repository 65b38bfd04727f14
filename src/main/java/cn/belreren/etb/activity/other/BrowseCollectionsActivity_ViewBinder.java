/*
 * Hands ButterKnife's bind request for BrowseCollectionsActivity to
 * BrowseCollectionsActivityBinder, passing the target, finder and source.
 */
package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrowseCollectionsActivity_ViewBinder implements ViewBinder<BrowseCollectionsActivity> {
  @Override
  public Unbinder bind(Finder finder, BrowseCollectionsActivity target, Object source) {
    return new BrowseCollectionsActivityBinder<>(target, finder, source);
  }
}
