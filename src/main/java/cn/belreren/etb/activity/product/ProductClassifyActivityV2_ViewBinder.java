package cn.belreren.etb.activity.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * ButterKnife binder for ProductClassifyActivityV2. bind wraps the target, finder and source in a
 * new ProductClassifyV2Unbinder and returns it.
 */
public final class ProductClassifyActivityV2_ViewBinder implements butterknife.internal.ViewBinder<ProductClassifyActivityV2> {
    @Override
    public Unbinder bind(Finder finder, ProductClassifyActivityV2 target, Object source) {
        return new ProductClassifyV2Unbinder<>(target, finder, source);
    }
}
