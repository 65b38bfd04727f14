/*
 * Fills eight TextView fields of the activity from a source through a Finder. Nothing gets a click
 * listener, so unbind only nulls those fields and drops the target.
 */
package cn.belreren.etb.activity.other;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class TvInfoActivityBinder<T extends TvInfoActivity> implements Unbinder {
  /**
   * Set once by the constructor; unbind nulls it and uses that null to refuse a second call.
   */
  protected T target;

  public TvInfoActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, leaving earlier
    // fields already set.
    target.tv1 = finder.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = finder.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = finder.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = finder.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv5 = finder.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tv6 = finder.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.tv7 = finder.findRequiredViewAsType(source, R.id.tv7, "field 'tv7'", TextView.class);
    target.tv8 = finder.findRequiredViewAsType(source, R.id.tv8, "field 'tv8'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;

    this.target = null;
  }


}
