/*
 * Binds nine numbered pairs of views from a source to a ScreensaverActivity; each pair is an
 * ImageView ivN and a PercentRelativeLayout imageViewN with the matching number. No click
 * listeners are set, so the binding keeps no views of its own and unbind only nulls the eighteen
 * fields. The lookups run in order from 1 to 9. The first id that is missing, or that holds a view
 * of another type, stops the constructor with an exception, and any earlier fields stay set on the
 * target.
 */
package cn.belreren.etb.activity.other;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentRelativeLayout;

public class ScreensaverActivityBinding<T extends ScreensaverActivity> implements Unbinder {
  protected T target;

  public ScreensaverActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv1 = finder.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    // The imageViewN ids are cast to PercentRelativeLayout, so the layout must use that class for
    // each of them, not an image view.
    target.imageView1 = finder.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", PercentRelativeLayout.class);
    target.iv2 = finder.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.imageView2 = finder.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", PercentRelativeLayout.class);
    target.iv3 = finder.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.imageView3 = finder.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", PercentRelativeLayout.class);
    target.iv4 = finder.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.imageView4 = finder.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", PercentRelativeLayout.class);
    target.iv5 = finder.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
    target.imageView5 = finder.findRequiredViewAsType(source, R.id.imageView5, "field 'imageView5'", PercentRelativeLayout.class);
    target.iv6 = finder.findRequiredViewAsType(source, R.id.iv6, "field 'iv6'", ImageView.class);
    target.imageView6 = finder.findRequiredViewAsType(source, R.id.imageView6, "field 'imageView6'", PercentRelativeLayout.class);
    target.iv7 = finder.findRequiredViewAsType(source, R.id.iv7, "field 'iv7'", ImageView.class);
    target.imageView7 = finder.findRequiredViewAsType(source, R.id.imageView7, "field 'imageView7'", PercentRelativeLayout.class);
    target.iv8 = finder.findRequiredViewAsType(source, R.id.iv8, "field 'iv8'", ImageView.class);
    target.imageView8 = finder.findRequiredViewAsType(source, R.id.imageView8, "field 'imageView8'", PercentRelativeLayout.class);
    target.iv9 = finder.findRequiredViewAsType(source, R.id.iv9, "field 'iv9'", ImageView.class);
    target.imageView9 = finder.findRequiredViewAsType(source, R.id.imageView9, "field 'imageView9'", PercentRelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Nulling the target's fields lets the activity drop its view references; the null check above
    // makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv1 = null;
    target.imageView1 = null;
    target.iv2 = null;
    target.imageView2 = null;
    target.iv3 = null;
    target.imageView3 = null;
    target.iv4 = null;
    target.imageView4 = null;
    target.iv5 = null;
    target.imageView5 = null;
    target.iv6 = null;
    target.imageView6 = null;
    target.iv7 = null;
    target.imageView7 = null;
    target.iv8 = null;
    target.imageView8 = null;
    target.iv9 = null;
    target.imageView9 = null;

    // Clearing target last is what marks the binding as spent for the check at the top.
    this.target = null;
  }
}
