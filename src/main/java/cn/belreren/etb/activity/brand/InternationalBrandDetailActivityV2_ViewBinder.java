/*
 * Builds the view binding for InternationalBrandDetailActivityV2 by passing the target, finder and
 * source to InternationalBrandDetailActivityV2Binding, and returns it as the Unbinder.
 */
package cn.belreren.etb.activity.brand;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InternationalBrandDetailActivityV2_ViewBinder implements ViewBinder<InternationalBrandDetailActivityV2> {
  @Override
  public Unbinder bind(Finder finder, InternationalBrandDetailActivityV2 target, Object source) {
    return new InternationalBrandDetailActivityV2Binding<>(target, finder, source);
  }
}
