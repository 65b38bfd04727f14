/*
 * Fills the text and image views of a DesignToolsAdapter.ViewHolder by id, and unbind clears both.
 * unbind may run only once.
 */
package cn.belreren.etb.adapter.design;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class DesignToolsUnbinder<T extends DesignToolsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public DesignToolsUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each view is looked up in source and cast to the stated type. The quoted text names the
    // field for error messages.
    target.designToolText = finder.findRequiredViewAsType(source, R.id.tv_design_tools_text, "field 'designToolText'", TextView.class);
    target.designTool = finder.findRequiredViewAsType(source, R.id.iv_design_tools, "field 'designTool'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.designToolText = null;
    target.designTool = null;

    this.target = null;
  }
}
