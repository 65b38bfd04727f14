/*
 * Binds six views of a product row into the fields of a DesignProductLikeAdapter.ViewHolder and
 * later clears them. The constructor looks up each view id in source through the Butterknife
 * Finder, which fails if a required view is missing or has the wrong type. unbind() nulls every
 * field and drops the target.
 */
package cn.belreren.etb.adapter.design;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class DesignProductLikeViewHolderUnbinder<T extends DesignProductLikeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public DesignProductLikeViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.productPic = finder.findRequiredViewAsType(source, R.id.iv_buy_productitem_pic, "field 'productPic'", ImageView.class);
    target.productName = finder.findRequiredViewAsType(source, R.id.tv_buy_productitem_name, "field 'productName'", TextView.class);
    target.productNum = finder.findRequiredViewAsType(source, R.id.tv_buy_productitem_num, "field 'productNum'", TextView.class);
    target.productFormat = finder.findRequiredViewAsType(source, R.id.tv_buy_productitem_format, "field 'productFormat'", TextView.class);
    target.productPriceRetail = finder.findRequiredViewAsType(source, R.id.tv_buy_productitem_price_retail, "field 'productPriceRetail'", TextView.class);
    target.productPrice = finder.findRequiredViewAsType(source, R.id.tv_buy_productitem_price, "field 'productPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, since the target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productPic = null;
    target.productName = null;
    target.productNum = null;
    target.productFormat = null;
    target.productPriceRetail = null;
    target.productPrice = null;

    // Clearing the target is what makes a repeated unbind() fail above.
    this.target = null;
  }
}
