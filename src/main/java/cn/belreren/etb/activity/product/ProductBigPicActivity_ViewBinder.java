package cn.belreren.etb.activity.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * ButterKnife binder for ProductBigPicActivity. bind wraps the target, finder and source in a new
 * ProductBigPicUnbinder and returns it.
 */
public final class ProductBigPicActivity_ViewBinder implements butterknife.internal.ViewBinder<ProductBigPicActivity> {
    @Override
    public Unbinder bind(Finder finder, ProductBigPicActivity target, Object source) {
        return new ProductBigPicUnbinder<>(target, finder, source);
    }
}
