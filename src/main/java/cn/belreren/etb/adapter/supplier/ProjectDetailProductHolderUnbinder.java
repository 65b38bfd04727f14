/*
 * Fills five views of BrandProjectDetailProductAdapter.ViewHolder on construction: the product
 * image, the name, the specifications, the original price and the current price. Lookups run in
 * the order written; if one throws because its id is missing or its class is wrong, the fields
 * after it stay unset. unbind sets all five back to null and then clears target, so calling it a
 * second time throws IllegalStateException.
 */
package cn.belreren.etb.adapter.supplier;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class ProjectDetailProductHolderUnbinder<T extends BrandProjectDetailProductAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ProjectDetailProductHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivProduct = finder.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.tvProductName = finder.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvSpecifications = finder.findRequiredViewAsType(source, R.id.tv_specifications, "field 'tvSpecifications'", TextView.class);
    // The original price and the current price are separate ids, so the layout must contain both
    // even if one of them is hidden.
    target.tvOriginProductPrice = finder.findRequiredViewAsType(source, R.id.tv_origin_product_price, "field 'tvOriginProductPrice'", TextView.class);
    target.tvProductPrice = finder.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivProduct = null;
    target.tvProductName = null;
    target.tvSpecifications = null;
    target.tvOriginProductPrice = null;
    target.tvProductPrice = null;

    this.target = null;
  }
}
