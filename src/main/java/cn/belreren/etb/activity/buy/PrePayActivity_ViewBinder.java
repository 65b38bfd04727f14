/*
 * Gives ButterKnife the binder for PrePayActivity, which creates a PrePayActivityBinding for the
 * target and source view.
 */
package cn.belreren.etb.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PrePayActivity_ViewBinder implements ViewBinder<PrePayActivity> {
  @Override public Unbinder bind(Finder finder, PrePayActivity target, Object source) {
    return new PrePayActivityBinding<>(target, finder, source);
  }
}
