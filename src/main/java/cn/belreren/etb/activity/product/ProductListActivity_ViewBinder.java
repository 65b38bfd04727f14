package cn.belreren.etb.activity.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * ButterKnife binder for ProductListActivity. bind wraps the target, finder and source in a new
 * ProductListActivityBinding and returns it.
 */
public final class ProductListActivity_ViewBinder implements butterknife.internal.ViewBinder<ProductListActivity> {
    @Override
    public Unbinder bind(Finder finder, ProductListActivity target, Object source) {
        return new ProductListActivityBinding<>(target, finder, source);
    }
}
