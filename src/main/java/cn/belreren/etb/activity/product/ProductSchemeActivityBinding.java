/*
 * Binds the scheme screen's menu, back and background views to a ProductSchemeActivity. Menu and
 * back clicks are routed through debouncing listeners to target.onClick. unbind nulls the three
 * fields, removes both listeners and may run only once.
 */
package cn.belreren.etb.activity.product;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class ProductSchemeActivityBinding<T extends ProductSchemeActivity> implements Unbinder {
  protected T target;

  private View menuBtnView;

  private View backBtnView;

  public ProductSchemeActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
    // Stored without a cast, so menuBtn holds whatever View type R.id.menu_btn is.
    target.menuBtn = view;
    menuBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.menuBtn = null;
    target.backBtn = null;
    target.bgIv = null;

    // Removing the listeners, which capture target, keeps these views from holding the activity
    // after unbind.
    menuBtnView.setOnClickListener(null);
    menuBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;

    this.target = null;
  }
}
