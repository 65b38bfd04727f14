/*
 * Binds the single banner_iv image onto a BrandDouble11Adapter.HeadViewHolder with a required
 * lookup and nulls it on unbind; the holder reference is cleared last, so unbind works once and
 * any repeat throws IllegalStateException.
 */
package cn.belreren.etb.adapter.double12;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class BrandDouble11HeadUnbinder<T extends BrandDouble11Adapter.HeadViewHolder> implements Unbinder {
  protected T target;

  public BrandDouble11HeadUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.bannerIv = finder.findRequiredViewAsType(source, R.id.banner_iv, "field 'bannerIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bannerIv = null;

    this.target = null;
  }
}
