/*
 * Binds twelve product-row views onto a BrandDetailDouble11Adapter.DefaultViewHolder and later
 * releases them. The constructor finds each view by resource id in source and writes it into the
 * matching holder field. unbind nulls those same fields and then its own reference to the holder,
 * so the lifecycle is one construction followed by at most one unbind.
 */
package cn.belreren.etb.adapter.double12;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentRelativeLayout;

public class BrandDetailDefaultUnbinder<T extends BrandDetailDouble11Adapter.DefaultViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind returns; the null afterwards is what lets unbind
   * detect a repeated call.
   */
  protected T target;

  public BrandDetailDefaultUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required: the finder raises an error quoting the field description when an
    // id is absent from source or the view is not of the given class, so a layout lacking any of
    // these ids fails here at bind time.
    target.productIv = finder.findRequiredViewAsType(source, R.id.product_iv, "field 'productIv'", ImageView.class);
    target.infoRl = finder.findRequiredViewAsType(source, R.id.info_rl, "field 'infoRl'", PercentRelativeLayout.class);
    target.productNameTv = finder.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTv'", TextView.class);
    target.productSpecificationsTv = finder.findRequiredViewAsType(source, R.id.product_specifications_tv, "field 'productSpecificationsTv'", TextView.class);
    target.productOriginPriceTv = finder.findRequiredViewAsType(source, R.id.product_origin_price_tv, "field 'productOriginPriceTv'", TextView.class);
    target.productPriceTv = finder.findRequiredViewAsType(source, R.id.product_price_tv, "field 'productPriceTv'", TextView.class);
    target.priceTv = finder.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.sysid1Iv = finder.findRequiredViewAsType(source, R.id.sysid1_iv, "field 'sysid1Iv'", ImageView.class);
    target.sysid2Iv = finder.findRequiredViewAsType(source, R.id.sysid2_iv, "field 'sysid2Iv'", ImageView.class);
    target.actIv = finder.findRequiredViewAsType(source, R.id.act_iv, "field 'actIv'", ImageView.class);
    target.tvProductDiscount = finder.findRequiredViewAsType(source, R.id.tv_product_discount, "field 'tvProductDiscount'", TextView.class);
    target.llProductDouble12Discount = finder.findRequiredViewAsType(source, R.id.ll_product_double12_discount, "field 'llProductDouble12Discount'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the reference already cleared and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productIv = null;
    target.infoRl = null;
    target.productNameTv = null;
    target.productSpecificationsTv = null;
    target.productOriginPriceTv = null;
    target.productPriceTv = null;
    target.priceTv = null;
    target.sysid1Iv = null;
    target.sysid2Iv = null;
    target.actIv = null;
    target.tvProductDiscount = null;
    target.llProductDouble12Discount = null;

    // Done after the field clears, so the guard above trips on any later call.
    this.target = null;
  }
}
