/*
 * Binds the banner image that CleanUpDouble11AdapterV4 fills at position 0 onto its HeadViewHolder
 * and nulls it on unbind; the holder reference is cleared last, so a repeated unbind throws
 * IllegalStateException.
 */
package cn.belreren.etb.adapter.double12;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class CleanUpV4HeadUnbinder<T extends CleanUpDouble11AdapterV4.HeadViewHolder> implements Unbinder {
  protected T target;

  public CleanUpV4HeadUnbinder(T target, Finder finder, Object source) {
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
