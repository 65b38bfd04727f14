/*
 * Lets ButterKnife bind a scheme detail activity by building a binding object from the target,
 * finder and source and returning it as the Unbinder.
 */
package cn.belreren.etb.activity.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductSchemeActivity_ViewBinder implements ViewBinder<ProductSchemeActivity> {
  @Override
  public Unbinder bind(Finder finder, ProductSchemeActivity target, Object source) {
    return new ProductSchemeActivityBinding<ProductSchemeActivity>(target, finder, source);
  }
}
