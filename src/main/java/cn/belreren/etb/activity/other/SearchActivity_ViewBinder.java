/*
 * ButterKnife view binder for SearchActivity: bind wraps the target, finder and source in a
 * SearchActivityBinder and returns it as the Unbinder.
 */
package cn.belreren.etb.activity.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {

  @Override
  public Unbinder bind(final Finder finder, final SearchActivity target, final Object source) {
    return new SearchActivityBinder<SearchActivity>(target, finder, source);
  }
}
