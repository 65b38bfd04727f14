/*
 * Gives ButterKnife the binder for InternationalBrandActivityV2: bind wraps the target, finder and
 * source in an InternationalBrandActivityV2Binder and returns it as the Unbinder.
 */
package cn.belreren.etb.activity.brand;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InternationalBrandActivityV2_ViewBinder implements ViewBinder<InternationalBrandActivityV2> {
  @Override
  public Unbinder bind(final Finder finder, final InternationalBrandActivityV2 target,
                        Object source) {
    return new InternationalBrandActivityV2Binder<>(target, finder, source);
  }
}
