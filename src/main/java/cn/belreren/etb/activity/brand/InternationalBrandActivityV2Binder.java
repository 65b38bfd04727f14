/*
 * Binds InternationalBrandActivityV2's recycler view, menu button, back button and tips text into
 * the target. Menu and back clicks go to target.onClick through debouncing listeners. unbind
 * clears the four fields, detaches both listeners through the views saved here, and nulls target,
 * so a second call throws.
 */
package cn.belreren.etb.activity.brand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class InternationalBrandActivityV2Binder<T extends InternationalBrandActivityV2> implements Unbinder {
  protected T target;

  /**
   * Only the two clickable views are kept, because unbind needs them to remove listeners after the
   * target fields are nulled.
   */
  private View menuBtnView;

  private View backBtnView;

  public InternationalBrandActivityV2Binder(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    menuBtnView = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
    target.menuBtn = menuBtnView;
    ((View) menuBtnView).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    backBtnView = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    // castView checks that the view already found is an ImageView; the listener is set on that
    // same view.
    target.backBtn = finder.castView(backBtnView, R.id.back_btn, "field 'backBtn'", ImageView.class);
    ((View) backBtnView).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // tipsTv gets no listener, so unbind has nothing to detach for it.
    target.tipsTv = finder.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.menuBtn = null;
    target.backBtn = null;
    target.tipsTv = null;

    ((View) menuBtnView).setOnClickListener(null);
    menuBtnView = null;
    ((View) backBtnView).setOnClickListener(null);
    backBtnView = null;

    this.target = null;
  }
}
