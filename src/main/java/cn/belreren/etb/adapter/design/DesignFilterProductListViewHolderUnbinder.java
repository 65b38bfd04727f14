/*
 * Binds the six views of a DesignFilterProductListAdapter view holder: an image, four text fields
 * and a selection icon. The constructor fills the holder's fields by id through the Finder. Unbind
 * sets each field back to null and drops the holder, so the constructor must run first and unbind
 * only once.
 */
package cn.belreren.etb.adapter.design;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class DesignFilterProductListViewHolderUnbinder<T extends DesignFilterProductListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public DesignFilterProductListViewHolderUnbinder(T target, Finder finder, Object source) {
        // The holder is kept first so unbind can reach it. Each lookup below is required, so a
        // missing id or a wrong view type fails here with an exception.
        this.target = target;
        target.designFilterListProductImage = finder.findRequiredViewAsType(source, R.id.iv_design_filter_list_product_image, "field 'designFilterListProductImage'", ImageView.class);
        target.designFilterListProductBrand = finder.findRequiredViewAsType(source, R.id.tv_design_filter_list_product_brand, "field 'designFilterListProductBrand'", TextView.class);
        target.designFilterListProductRetailPrice = finder.findRequiredViewAsType(source, R.id.tv_design_filter_list_product_retail_price, "field 'designFilterListProductRetailPrice'", TextView.class);
        target.designFilterListProductPrice = finder.findRequiredViewAsType(source, R.id.tv_design_filter_list_product_price, "field 'designFilterListProductPrice'", TextView.class);
        target.designFilterListProductNum = finder.findRequiredViewAsType(source, R.id.tv_design_filter_list_product_num, "field 'designFilterListProductNum'", TextView.class);
        target.designFilterProductSelect = finder.findRequiredViewAsType(source, R.id.iv_design_filter_product_select, "field 'designFilterProductSelect'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice reaches this null check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.designFilterListProductImage = null;
        target.designFilterListProductBrand = null;
        target.designFilterListProductRetailPrice = null;
        target.designFilterListProductPrice = null;
        target.designFilterListProductNum = null;
        target.designFilterProductSelect = null;

        this.target = null;
    }
}
