/*
 * Lets ButterKnife bind a ProductActivity; the returned Unbinder does all the view lookups in its
 * constructor.
 */
package cn.belreren.etb.activity.random;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductActivity_ViewBinder implements ViewBinder<ProductActivity> {
  @Override public Unbinder bind(Finder finder, ProductActivity target, Object source) {
    return new ProductActivityUnbinder<>(target, finder, source);
  }
}
