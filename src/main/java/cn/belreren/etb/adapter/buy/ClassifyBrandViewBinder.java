/*
 * Binds the letter heading TextView and the brand GridLayout of a brand section holder from a
 * source by resource id, then nulls both on unbind. Both views are required, so a missing id fails
 * construction with the field's name in the error. unbind throws if it is called a second time.
 */
package cn.belreren.etb.adapter.buy;

import android.support.v7.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class ClassifyBrandViewBinder<T extends ClassifyBrandAdapterV2.ViewHolder> implements Unbinder {
  protected T target;

  public ClassifyBrandViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.classifyBrandLetter = finder.findRequiredViewAsType(source, R.id.tv_classify_brand_letter, "field 'classifyBrandLetter'", TextView.class);
    target.classifyBrandGrid = finder.findRequiredViewAsType(source, R.id.gl_classify_brand, "field 'classifyBrandGrid'", GridLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The nulled target shows the views were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classifyBrandLetter = null;
    target.classifyBrandGrid = null;

    this.target = null;
  }
}
