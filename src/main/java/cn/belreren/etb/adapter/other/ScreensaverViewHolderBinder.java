/*
 * Binds the image, name, price and wrapping LinearLayout of a ScreensaverProductAdapter.ViewHolder
 * from source by id. Each view is checked to be of its widget type as it is stored. unbind sets
 * all four fields and target back to null. It is created by
 * ScreensaverProductAdapter$ViewHolder_ViewBinder.
 */
package cn.belreren.etb.adapter.other;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class ScreensaverViewHolderBinder<T extends ScreensaverProductAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ScreensaverViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.productIv = finder.findRequiredViewAsType(source, R.id.product_iv, "field 'productIv'", ImageView.class);
    target.productNameTv = finder.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTv'", TextView.class);
    target.productPriceTv = finder.findRequiredViewAsType(source, R.id.product_price_tv, "field 'productPriceTv'", TextView.class);
    target.productLl = finder.findRequiredViewAsType(source, R.id.product_ll, "field 'productLl'", LinearLayout.class);

  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calls after the first find target null and do nothing.
    if (target == null) {
      return;
    }
    target.productIv = null;
    target.productNameTv = null;
    target.productPriceTv = null;
    target.productLl = null;
    this.target = null;
  }
}
