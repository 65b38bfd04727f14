/*
 * Binds eleven views of a product row into the fields of a DesignProductAdapterV4.ViewHolder and
 * clears them again on unbind(). Each lookup goes through the Butterknife Finder, passing the
 * field name for its error text. A missing view, or a view of another type, makes construction
 * fail. unbind() nulls all eleven fields and then the target, so it may run only once.
 */
package cn.belreren.etb.adapter.design;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;

public class DesignProductV4ViewHolderUnbinder<T extends DesignProductAdapterV4.ViewHolder> implements Unbinder {
  protected T target;

  public DesignProductV4ViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.productIv = finder.findRequiredViewAsType(source, R.id.product_iv, "field 'productIv'", ImageView.class);
    target.productSelectIconIv = finder.findRequiredViewAsType(source, R.id.product_select_icon_iv, "field 'productSelectIconIv'", ImageView.class);
    target.productNameTv = finder.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTv'", TextView.class);
    target.productSpecificationsTv = finder.findRequiredViewAsType(source, R.id.product_specification_tv, "field 'productSpecificationsTv'", TextView.class);
    target.productOriginPriceTv = finder.findRequiredViewAsType(source, R.id.product_original_price_tv, "field 'productOriginPriceTv'", TextView.class);
    target.productPriceTv = finder.findRequiredViewAsType(source, R.id.product_price_tv, "field 'productPriceTv'", TextView.class);
    // The product_ll view must be a PercentLinearLayout for this type-checked lookup to pass.
    target.productLl = finder.findRequiredViewAsType(source, R.id.product_ll, "field 'productLl'", PercentLinearLayout.class);
    target.actIv = finder.findRequiredViewAsType(source, R.id.act_iv, "field 'actIv'", ImageView.class);
    target.tvProductDiscount = finder.findRequiredViewAsType(source, R.id.tv_product_discount, "field 'tvProductDiscount'", TextView.class);
    // The discount container is typed as a plain LinearLayout, so any LinearLayout subclass in the
    // layout satisfies it.
    target.llProductDouble12Discount = finder.findRequiredViewAsType(source, R.id.ll_product_double12_discount, "field 'llProductDouble12Discount'", LinearLayout.class);
    target.priceTv = finder.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws instead of clearing twice once the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productIv = null;
    target.productSelectIconIv = null;
    target.productNameTv = null;
    target.productSpecificationsTv = null;
    target.productOriginPriceTv = null;
    target.productPriceTv = null;
    target.productLl = null;
    target.actIv = null;
    target.tvProductDiscount = null;
    target.llProductDouble12Discount = null;
    target.priceTv = null;

    this.target = null;
  }
}
