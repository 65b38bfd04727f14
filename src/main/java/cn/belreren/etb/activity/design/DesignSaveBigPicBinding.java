/*
 * Binds a DesignSaveBigPicActivity to three views. It stores iv, backBtn and menuBtn in the
 * activity and routes clicks on backBtn and menuBtn to onViewClicked(View) through debounced
 * listeners. unbind nulls those fields, detaches both listeners and clears target, and throws if
 * it is called again.
 */
package cn.belreren.etb.activity.design;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class DesignSaveBigPicBinding<T extends DesignSaveBigPicActivity> implements Unbinder {
  protected T target;

  private View backBtnView;

  private View menuBtnView;

  public DesignSaveBigPicBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onViewClicked'");
    // menuBtn is assigned the uncast View, so the layout may use any view class for menu_btn.
    target.menuBtn = view;
    menuBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.backBtn = null;
    target.menuBtn = null;

    // Detaching the listeners removes the references they hold to the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    menuBtnView.setOnClickListener(null);
    menuBtnView = null;

    this.target = null;
  }
}
