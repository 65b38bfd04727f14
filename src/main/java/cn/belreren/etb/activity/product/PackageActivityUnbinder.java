/*
 * Binds the package screen's list, tip text, menu and back buttons, background image and zone
 * layout into the activity, sends menu and back clicks to its onClick, and undoes it all in
 * unbind. Each lookup goes through finder, which fails with the quoted description when an id is
 * missing or the view has another type. unbind may be called only once: a second call finds target
 * null and throws.
 */
package cn.belreren.etb.activity.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class PackageActivityUnbinder<T extends PackageActivity> implements Unbinder {
  protected T target;

  private View menuBtnView;

  private View backBtnView;

  public PackageActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.loadTispTv = finder.findRequiredViewAsType(source, R.id.load_tips_tv, "field 'loadTispTv'", TextView.class);
    View view;
    // The chained assignment stores the menu view in both the activity field and the local, so one
    // lookup serves both the field and the listener.
    view = target.menuBtn = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
    menuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    target.llZone = finder.findRequiredViewAsType(source, R.id.ll_zone, "field 'llZone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.loadTispTv = null;
    target.menuBtn = null;
    target.backBtn = null;
    target.bgIv = null;
    target.llZone = null;

    // Listeners are cleared through the unbinder's own view references because the activity fields
    // were nulled just above.
    menuBtnView.setOnClickListener(null);
    menuBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;

    this.target = null;
  }


}
