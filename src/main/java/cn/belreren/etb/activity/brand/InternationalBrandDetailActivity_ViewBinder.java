/*
 * Builds the view binding for InternationalBrandDetailActivity by passing the target, finder and
 * source to InternationalBrandDetailActivityBinding, and returns it as the Unbinder.
 */
package cn.belreren.etb.activity.brand;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InternationalBrandDetailActivity_ViewBinder implements ViewBinder<InternationalBrandDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, InternationalBrandDetailActivity target, Object source) {
    return new InternationalBrandDetailActivityBinding<>(target, finder, source);
  }
}
