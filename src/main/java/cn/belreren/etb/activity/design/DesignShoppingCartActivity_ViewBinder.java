/*
 * Butter Knife binding entry point for DesignShoppingCartActivity: bind returns a new
 * DesignShoppingCartActivityBinder, built from the target, finder and source, as the Unbinder.
 */
package cn.belreren.etb.activity.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public final class DesignShoppingCartActivity_ViewBinder
    implements ViewBinder<DesignShoppingCartActivity> {
  @Override
  public Unbinder bind(final Finder finder, final DesignShoppingCartActivity target,
      Object source) {
    return new DesignShoppingCartActivityBinder<>(target, finder, source);
  }
}
