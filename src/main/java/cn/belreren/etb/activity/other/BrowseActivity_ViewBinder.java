/*
 * Hands ButterKnife's bind request for BrowseActivity to BrowseActivityBinder, passing the target,
 * finder and source.
 */
package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrowseActivity_ViewBinder implements ViewBinder<BrowseActivity> {
  @Override
  public Unbinder bind(Finder finder, BrowseActivity target, Object source) {
    return new BrowseActivityBinder<>(target, finder, source);
  }
}
