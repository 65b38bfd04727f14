/*
 * Binds a tag TextView and a state view into a DesignSaveGridViewAdapter.ViewHolder and clears
 * both on unbind(), which may run only once.
 */
package cn.belreren.etb.adapter.design;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class DesignSaveGridViewHolderUnbinder<T extends DesignSaveGridViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public DesignSaveGridViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tag = finder.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    // The state field is found as a plain View, so no type check is made on it.
    target.state = finder.findRequiredView(source, R.id.state, "field 'state'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tag = null;
    target.state = null;

    this.target = null;
  }
}
