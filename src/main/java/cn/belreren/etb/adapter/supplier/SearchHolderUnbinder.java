/*
 * Fills the single tvSearch TextView of BrandSearchAdapter.ViewHolder on construction and sets it
 * to null in unbind; a missing view throws, and a second unbind throws IllegalStateException.
 */
package cn.belreren.etb.adapter.supplier;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class SearchHolderUnbinder<T extends BrandSearchAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SearchHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvSearch = finder.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSearch = null;

    this.target = null;
  }
}
