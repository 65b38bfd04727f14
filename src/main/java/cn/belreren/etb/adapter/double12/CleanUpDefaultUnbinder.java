/*
 * Binds sixteen views of a brand row onto a CleanUpDouble11Adapter.DefaultViewHolder: a logo, name
 * and info texts, a linear layout, a style label, three picture and name pairs, and five numbered
 * images. The constructor resolves each id in source and stores the view in the holder. unbind
 * reverses this field by field, then clears its holder reference, so the call can happen only
 * once.
 */
package cn.belreren.etb.adapter.double12;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class CleanUpDefaultUnbinder<T extends CleanUpDouble11Adapter.DefaultViewHolder> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; that null is the only state the
   * repeat-call guard checks.
   */
  protected T target;

  public CleanUpDefaultUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of another class makes the finder throw with the quoted field
    // description, so all sixteen ids must exist in the row layout.
    target.brandIv = finder.findRequiredViewAsType(source, R.id.brand_iv, "field 'brandIv'", ImageView.class);
    target.brandNameTv = finder.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'brandNameTv'", TextView.class);
    target.brandInfoTv = finder.findRequiredViewAsType(source, R.id.brand_info_tv, "field 'brandInfoTv'", TextView.class);
    target.startLl = finder.findRequiredViewAsType(source, R.id.start_ll, "field 'startLl'", LinearLayout.class);
    target.styleTv = finder.findRequiredViewAsType(source, R.id.style_tv, "field 'styleTv'", TextView.class);
    target.pic1Iv = finder.findRequiredViewAsType(source, R.id.pic1_iv, "field 'pic1Iv'", ImageView.class);
    target.name1Tv = finder.findRequiredViewAsType(source, R.id.name1_tv, "field 'name1Tv'", TextView.class);
    target.pic2Iv = finder.findRequiredViewAsType(source, R.id.pic2_iv, "field 'pic2Iv'", ImageView.class);
    target.name2Tv = finder.findRequiredViewAsType(source, R.id.name2_tv, "field 'name2Tv'", TextView.class);
    target.pic3Iv = finder.findRequiredViewAsType(source, R.id.pic3_iv, "field 'pic3Iv'", ImageView.class);
    target.name3Tv = finder.findRequiredViewAsType(source, R.id.name3_tv, "field 'name3Tv'", TextView.class);
    target.iv1 = finder.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = finder.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = finder.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = finder.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.iv5 = finder.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeat call because the reference was nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.brandIv = null;
    target.brandNameTv = null;
    target.brandInfoTv = null;
    target.startLl = null;
    target.styleTv = null;
    target.pic1Iv = null;
    target.name1Tv = null;
    target.pic2Iv = null;
    target.name2Tv = null;
    target.pic3Iv = null;
    target.name3Tv = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;

    // Dropping the reference also stops this unbinder from keeping the holder and its views
    // reachable.
    this.target = null;
  }
}
