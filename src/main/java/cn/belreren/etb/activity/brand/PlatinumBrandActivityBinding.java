/*
 * Binds a PlatinumBrandActivity's two RecyclerViews and its back button by id through the Finder,
 * with no click listeners. unbind nulls those three fields and the target, and throws if it is
 * called again.
 */
package cn.belreren.etb.activity.brand;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class PlatinumBrandActivityBinding<T extends PlatinumBrandActivity> implements Unbinder {
  protected T target;

  public PlatinumBrandActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rvBrand = finder.findRequiredViewAsType(source, R.id.rv_brand, "field 'rvBrand'", RecyclerView.class);
    target.rvLetter = finder.findRequiredViewAsType(source, R.id.rv_letter, "field 'rvLetter'", RecyclerView.class);
    target.backBtn = finder.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvBrand = null;
    target.rvLetter = null;
    target.backBtn = null;

    this.target = null;
  }
}
