/*
 * Fills six view fields of BrandActivity from the layout and clears them again on unbind. No click
 * listeners are attached, so unbinding only has to drop field references. Every lookup is
 * required, so a layout missing any of these ids stops binding at that view.
 */
package cn.belreren.etb.activity.supplier;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentRelativeLayout;

public class BrandActivityUnbinder<T extends BrandActivity> implements Unbinder {
  protected T target;

  public BrandActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text names the field in the exception Butter Knife raises when the id is absent
    // or the view is not an EditText.
    target.edtSearch = finder.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.ivSearch = finder.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.rlView = finder.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", PercentRelativeLayout.class);
    target.tvShowAllBrand = finder.findRequiredViewAsType(source, R.id.tv_show_all_brand, "field 'tvShowAllBrand'", TextView.class);
    target.rlTop = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", PercentRelativeLayout.class);
    target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", PercentRelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since target is nulled only after every field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtSearch = null;
    target.ivSearch = null;
    target.rlView = null;
    target.tvShowAllBrand = null;
    target.rlTop = null;
    target.rootView = null;

    this.target = null;
  }

}
