/*
 * Binds the banner_iv ImageView of an InternationalAdapterV2.HeadViewHolder when constructed and
 * clears it in unbind. After unbind, target is null, so a repeat call returns at once.
 */
package cn.belreren.etb.adapter.other;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class HeadViewHolderBinder<T extends InternationalAdapterV2.HeadViewHolder> implements Unbinder {
  protected T target;

  public HeadViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.bannerIv = finder.findRequiredViewAsType(source, R.id.banner_iv, "field 'bannerIv'", ImageView.class);

  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }
    target.bannerIv = null;
    this.target = null;
  }
}
