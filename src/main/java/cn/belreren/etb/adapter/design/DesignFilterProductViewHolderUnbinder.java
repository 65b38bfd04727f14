/*
 * Binds the six views of a DesignFilterProductAdapter view holder, including the product format
 * text, and releases them again. The constructor looks each view up by id through the Finder and
 * stores it on the holder. Unbind nulls every one of those fields and clears its own target.
 */
package cn.belreren.etb.adapter.design;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class DesignFilterProductViewHolderUnbinder<T extends DesignFilterProductAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public DesignFilterProductViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup is required: a missing id or a view of another type makes construction throw
        // rather than leave the field null.
        target.designFilterProductImage = finder.findRequiredViewAsType(source, R.id.iv_design_filter_product_image, "field 'designFilterProductImage'", ImageView.class);
        target.designFilterProductBrand = finder.findRequiredViewAsType(source, R.id.tv_design_filter_product_brand, "field 'designFilterProductBrand'", TextView.class);
        target.designFilterProductRetailPrice = finder.findRequiredViewAsType(source, R.id.tv_design_filter_product_retail_price, "field 'designFilterProductRetailPrice'", TextView.class);
        target.designFilterProductPrice = finder.findRequiredViewAsType(source, R.id.tv_design_filter_product_price, "field 'designFilterProductPrice'", TextView.class);
        target.designFilterProductFormat = finder.findRequiredViewAsType(source, R.id.tv_design_filter_product_format, "field 'designFilterProductFormat'", TextView.class);
        target.designFilterProductSelect = finder.findRequiredViewAsType(source, R.id.iv_design_filter_product_select, "field 'designFilterProductSelect'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.designFilterProductImage = null;
        target.designFilterProductBrand = null;
        target.designFilterProductRetailPrice = null;
        target.designFilterProductPrice = null;
        target.designFilterProductFormat = null;
        target.designFilterProductSelect = null;

        // With target cleared, a later unbind throws instead of touching the holder again.
        this.target = null;
    }
}
