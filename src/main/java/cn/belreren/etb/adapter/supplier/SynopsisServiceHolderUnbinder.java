/*
 * Fills the single tvService TextView of BrandSynopsisServiceAdapter.ViewHolder by id on
 * construction and sets it to null in unbind; a missing view throws, and unbind throws
 * IllegalStateException if called twice.
 */
package cn.belreren.etb.adapter.supplier;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class SynopsisServiceHolderUnbinder<T extends BrandSynopsisServiceAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SynopsisServiceHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvService = finder.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvService = null;

    this.target = null;
  }
}
