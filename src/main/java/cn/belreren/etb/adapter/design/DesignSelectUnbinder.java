/*
 * Fills the single designSelectScene image of a DesignSelectAdapter.ViewHolder by id, and unbind
 * clears it again. unbind may run only once.
 */
package cn.belreren.etb.adapter.design;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class DesignSelectUnbinder<T extends DesignSelectAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public DesignSelectUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.designSelectScene = finder.findRequiredViewAsType(source, R.id.iv_design_select_view, "field 'designSelectScene'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of unbind, calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.designSelectScene = null;

    this.target = null;
  }
}
