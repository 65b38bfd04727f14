/*
 * Gives ButterKnife the binder for InternationalBrandActivity: bind wraps the target, finder and
 * source in an InternationalBrandActivityBinder and returns it as the Unbinder.
 */
package cn.belreren.etb.activity.brand;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InternationalBrandActivity_ViewBinder implements ViewBinder<InternationalBrandActivity> {
  @Override
  public Unbinder bind(final Finder finder, final InternationalBrandActivity target,
      Object source) {
    return new InternationalBrandActivityBinder<>(target, finder, source);
  }
}
