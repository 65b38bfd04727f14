/*
 * Wires the six views of a browse-product row into an adapter view holder's fields, and later
 * clears them. The constructor looks up each view by resource id through the ButterKnife Finder,
 * which rejects a missing view or a view of the wrong type. unbind nulls the same fields and drops
 * the holder, so it may run only once per binding.
 */
package cn.belreren.etb.adapter.product;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;

public class BrowseProductViewHolderUnbinder<T extends BrowseProductAdapter.ViewHolder> implements Unbinder {
    /**
     * The holder whose fields were filled. unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    protected T target;

    public BrowseProductViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.productIv = finder.findRequiredViewAsType(source, R.id.product_iv, "field 'productIv'", ImageView.class);
        target.productNameTv = finder.findRequiredViewAsType(source,R.id.product_name_tv,"field 'productNameTv'", TextView.class);
        target.SpecificationTv=finder.findRequiredViewAsType(source, R.id.product_specification_tv, "field 'SpecificationTv'", TextView.class);
        target.productPriceTv = finder.findRequiredViewAsType(source, R.id.product_price_tv, "field 'productPriceTv'", TextView.class);
        target.originalPriceTv = finder.findRequiredViewAsType(source, R.id.original_price_tv, "field 'originalPriceTv'", TextView.class);
        target.productLl = finder.findRequiredViewAsType(source, R.id.product_ll, "field 'productLl'", PercentLinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a double unbind throws instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.productIv = null;
        target.productNameTv = null;
        target.SpecificationTv = null;
        target.productPriceTv = null;
        target.originalPriceTv = null;
        target.productLl = null;

        this.target = null;
    }

}
