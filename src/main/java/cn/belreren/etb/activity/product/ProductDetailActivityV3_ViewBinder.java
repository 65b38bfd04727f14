package cn.belreren.etb.activity.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * ButterKnife binder for ProductDetailActivityV3. bind wraps the target, finder and source in a
 * new ProductDetailActivityBinding and returns it.
 */
public final class ProductDetailActivityV3_ViewBinder implements butterknife.internal.ViewBinder<ProductDetailActivityV3> {
    @Override
    public Unbinder bind(Finder finder, ProductDetailActivityV3 target, Object source) {
        return new ProductDetailActivityBinding<>(target, finder, source);
    }
}
