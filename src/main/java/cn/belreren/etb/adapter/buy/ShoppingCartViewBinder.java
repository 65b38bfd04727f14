/*
 * Binds six views of a shopping cart item holder (product picture, info, price, specifications,
 * sum and the actIv image) to views looked up in a source by resource id, and sets each back to
 * null on unbind. Every lookup is required, so a layout missing any of these ids fails while the
 * binder is built, naming the missing field. unbind releases the held target and throws if it runs
 * again.
 */
package cn.belreren.etb.adapter.buy;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class ShoppingCartViewBinder<T extends ShoppingCartELAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public ShoppingCartViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.productPic = finder.findRequiredViewAsType(source, R.id.product_pic, "field 'productPic'", ImageView.class);
    target.productInfo = finder.findRequiredViewAsType(source, R.id.product_info, "field 'productInfo'", TextView.class);
    target.productPrice = finder.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.productSpecifications = finder.findRequiredViewAsType(source, R.id.product_specifications, "field 'productSpecifications'", TextView.class);
    target.productSum = finder.findRequiredViewAsType(source, R.id.product_sum, "field 'productSum'", TextView.class);
    target.actIv = finder.findRequiredViewAsType(source, R.id.act_iv, "field 'actIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The nulled target shows the bindings were already released, so repeated unbinds fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productPic = null;
    target.productInfo = null;
    target.productPrice = null;
    target.productSpecifications = null;
    target.productSum = null;
    target.actIv = null;

    // Clearing the reference lets the holder be collected and marks the binder as spent.
    this.target = null;
  }
}
