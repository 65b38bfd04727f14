/*
 * Fills ivLogo of BrandProductDetailAdapter.ViewHolder from source on construction and sets it to
 * null in unbind; a missing or wrongly typed view throws, and calling unbind twice throws
 * IllegalStateException.
 */
package cn.belreren.etb.adapter.supplier;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class ProductDetailHolderUnbinder<T extends BrandProductDetailAdapter.ViewHolder>  implements Unbinder{
  protected T target;

  public ProductDetailHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLogo = null;

    this.target = null;
  }
}
