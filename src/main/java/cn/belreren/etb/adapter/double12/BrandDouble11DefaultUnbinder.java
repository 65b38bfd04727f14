/*
 * Binds the single brand_iv image onto a BrandDouble11Adapter.DefaultViewHolder with a required
 * lookup and nulls it on unbind; the holder reference is cleared last, so unbind works once and
 * any repeat throws IllegalStateException.
 */
package cn.belreren.etb.adapter.double12;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class BrandDouble11DefaultUnbinder<T extends BrandDouble11Adapter.DefaultViewHolder> implements Unbinder {
  protected T target;

  public BrandDouble11DefaultUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.brandIv = finder.findRequiredViewAsType(source, R.id.brand_iv, "field 'brandIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.brandIv = null;

    this.target = null;
  }
}
