/*
 * Fills ivLogo of BrandProject1Adapter.ViewHolder as a NiceImageView on construction, so the view
 * with this id in the layout must be of that class, and sets it to null in unbind, which throws if
 * called twice.
 */
package cn.belreren.etb.adapter.supplier;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.shehuan.niv.NiceImageView;

public class Project1HolderUnbinder<T extends BrandProject1Adapter.ViewHolder> implements Unbinder {
  protected T target;

  public Project1HolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", NiceImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLogo = null;

    this.target = null;
  }
}
