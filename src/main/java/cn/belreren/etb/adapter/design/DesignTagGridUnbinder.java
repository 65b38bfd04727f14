/*
 * Fills the tagTv text view of a DesignTagGridAdapter.ViewHolder by id, and unbind clears it. A
 * second unbind throws.
 */
package cn.belreren.etb.adapter.design;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class DesignTagGridUnbinder<T extends DesignTagGridAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public DesignTagGridUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tagTv = finder.findRequiredViewAsType(source, R.id.tag_tv, "field 'tagTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the reference stops the holder from keeping the old view.
    target.tagTv = null;

    this.target = null;
  }
}
