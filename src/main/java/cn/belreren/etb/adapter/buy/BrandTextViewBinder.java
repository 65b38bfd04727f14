/*
 * Binds the letter TextView of a brand index row holder from a source by resource id and nulls it
 * again on unbind. A second unbind throws, because the nulled target marks the binding as cleared.
 */
package cn.belreren.etb.adapter.buy;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class BrandTextViewBinder<T extends ClassifyBrandAdapterV3.TextViewHolder> implements Unbinder {
  protected T target;

  public BrandTextViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvBrandLetter = finder.findRequiredViewAsType(source, R.id.tv_brand_letter, "field 'tvBrandLetter'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBrandLetter = null;

    this.target = null;
  }
}
