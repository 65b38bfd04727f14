package cn.belreren.etb.activity.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * ButterKnife binder for ProductClassifyActivity. bind wraps the target, finder and source in a
 * new ProductClassifyUnbinder and returns it.
 */
public final class ProductClassifyActivity_ViewBinder implements butterknife.internal.ViewBinder<ProductClassifyActivity> {
    @Override
    public Unbinder bind(Finder finder, ProductClassifyActivity target, Object source) {
        return new ProductClassifyUnbinder<>(target, finder, source);
    }
}
