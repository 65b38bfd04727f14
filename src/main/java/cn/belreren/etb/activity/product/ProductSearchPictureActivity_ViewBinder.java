/*
 * Gives ButterKnife the binding for the picture search activity: bind wraps target, finder and
 * source in a new binding and returns it as the Unbinder.
 */
package cn.belreren.etb.activity.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductSearchPictureActivity_ViewBinder
    implements ViewBinder<ProductSearchPictureActivity> {
  @Override
  public Unbinder bind(Finder finder,
      ProductSearchPictureActivity target, Object source) {
    return new ProductSearchPictureActivityBinding<ProductSearchPictureActivity>(target, finder, source);
  }
}
