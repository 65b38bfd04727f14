/*
 * Binds the eleven views of a DesignProductAdapterV3 view holder, from the product image and name
 * to the price, the discount block and the icon list, and releases them on unbind. The constructor
 * looks up every view by id through the Finder and stores it on the holder. Unbind nulls the same
 * fields and clears its target, so it can run only once.
 */
package cn.belreren.etb.adapter.design;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;
import cn.belreren.etb.widget.recycleview.ItemDecorationRecyclerView;

import com.zhy.android.percent.support.PercentLinearLayout;

public class DesignProductViewHolderUnbinder<T extends DesignProductAdapterV3.ViewHolder> implements Unbinder {
    protected T target;

    public DesignProductViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Each typed lookup casts the found view to the given class; a missing id or mismatched
        // type throws during construction.
        target.productIv = finder.findRequiredViewAsType(source, R.id.product_iv, "field 'productIv'", ImageView.class);
        target.productSelectIconIv = finder.findRequiredViewAsType(source, R.id.product_select_icon_iv, "field 'productSelectIconIv'", ImageView.class);
        target.productNameTv = finder.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTv'", TextView.class);
        target.productSpecificationsTv = finder.findRequiredViewAsType(source, R.id.product_specification_tv, "field 'productSpecificationsTv'", TextView.class);
        // The row container is a PercentLinearLayout from the percent support library, so the
        // layout must declare that type for product_ll.
        target.productLl = finder.findRequiredViewAsType(source, R.id.product_ll, "field 'productLl'", PercentLinearLayout.class);
        target.actIv = finder.findRequiredViewAsType(source, R.id.act_iv, "field 'actIv'", ImageView.class);
        target.tvProductDiscount = finder.findRequiredViewAsType(source, R.id.tv_product_discount, "field 'tvProductDiscount'", TextView.class);
        target.llProductDouble12Discount = finder.findRequiredViewAsType(source, R.id.ll_product_double12_discount, "field 'llProductDouble12Discount'", LinearLayout.class);
        target.priceTv = finder.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        // The icon list is looked up as the project's ItemDecorationRecyclerView.
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_icon_list, "field 'recyclerView'", ItemDecorationRecyclerView.class);
        // Looked up without a type, so imgLayout is only a plain View.
        target.imgLayout = finder.findRequiredView(source, R.id.ll_img, "field 'imgLayout'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.productIv = null;
        target.productSelectIconIv = null;
        target.productNameTv = null;
        target.productSpecificationsTv = null;
        target.productLl = null;
        target.actIv = null;
        target.tvProductDiscount = null;
        target.llProductDouble12Discount = null;
        target.priceTv = null;
        target.recyclerView = null;
        target.imgLayout = null;

        this.target = null;
    }
}
