/*
 * Binds the two home image views of a ServiceDialog by id from source. No click listeners are set,
 * so unbind only nulls those fields and the target, and it throws if the binding was already
 * cleared.
 */
package cn.belreren.etb.widget.dialog;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class ServiceDialogBinding<T extends ServiceDialog> implements Unbinder {
  protected T target;

  public ServiceDialogBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both lookups fail if the id is missing or the view is not an ImageView.
    target.homeLeftImageview = finder.findRequiredViewAsType(source, R.id.home_left_imageview, "field 'homeLeftImageview'", ImageView.class);
    target.homeRightImageview = finder.findRequiredViewAsType(source, R.id.home_right_imageview, "field 'homeRightImageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeLeftImageview = null;
    target.homeRightImageview = null;

    this.target = null;
  }

}
