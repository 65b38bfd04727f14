/*
 * Gives ButterKnife the binder for ShoppingCartActivity, which wraps the target and its source
 * view in a ShoppingCartActivityBinding.
 */
package cn.belreren.etb.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShoppingCartActivity_ViewBinder implements ViewBinder<ShoppingCartActivity> {
  @Override public Unbinder bind(Finder finder, ShoppingCartActivity target, Object source) {
    return new ShoppingCartActivityBinding<>(target, finder, source);
  }
}
