/*
 * Binds four clickable views and one background image of a LoadingDouble11Activity layout to the
 * target's fields, sending every click through a debouncing listener to target.onViewClicked with
 * the clicked view. Each clickable view is kept here, so unbind can null the target's fields,
 * remove the listeners and clear the target; a second unbind throws IllegalStateException.
 */
package cn.belreren.etb.activity.act;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class LoadingDouble11ActivityBinding<T extends LoadingDouble11Activity> implements Unbinder {
  protected T target;

  private View gobackBtnView;

  private View menuBtnView;

  private View backBtn1View;

  private View backBtn2View;

  public LoadingDouble11ActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.goback_btn, "field 'gobackBtn' and method 'onViewClicked'");
    // No cast: gobackBtn and menuBtn are stored as plain views, while backBtn1 and backBtn2 are
    // checked as ImageView.
    target.gobackBtn = view;
    gobackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onViewClicked'");
    target.menuBtn = view;
    menuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bgIv gets no listener, so the binding keeps no reference of its own to it.
    target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.back_btn1, "field 'backBtn1' and method 'onViewClicked'");
    target.backBtn1 = finder.castView(view, R.id.back_btn1, "field 'backBtn1'", ImageView.class);
    backBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_btn2, "field 'backBtn2' and method 'onViewClicked'");
    target.backBtn2 = finder.castView(view, R.id.back_btn2, "field 'backBtn2'", ImageView.class);
    backBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated call throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.gobackBtn = null;
    target.menuBtn = null;
    target.bgIv = null;
    target.backBtn1 = null;
    target.backBtn2 = null;

    // The target fields are already null, so listeners are removed through the kept references;
    // this also drops each listener's captured target.
    gobackBtnView.setOnClickListener(null);
    gobackBtnView = null;
    menuBtnView.setOnClickListener(null);
    menuBtnView = null;
    backBtn1View.setOnClickListener(null);
    backBtn1View = null;
    backBtn2View.setOnClickListener(null);
    backBtn2View = null;

    this.target = null;
  }
}
