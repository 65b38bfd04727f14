/*
 * Finds the back and menu buttons in a source, stores them on an InternationalBrandActivity, and
 * sends clicks on either one to its onClick, which receives the clicked view. unbind clears both
 * fields, detaches both listeners, and may be called only once.
 */
package cn.belreren.etb.activity.other;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class InternationalBrandActivityBinding<T extends InternationalBrandActivity> implements Unbinder {
  protected T target;

  private View viewBackBtn;

  private View viewMenuBtn;

  public InternationalBrandActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The menu view is assigned to the target without castView, so any View type with this id is
    // accepted; the back button, by contrast, must be an ImageView.
    view = target.menuBtn = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
    viewMenuBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.menuBtn = null;

    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewMenuBtn.setOnClickListener(null);
    viewMenuBtn = null;

    this.target = null;
  }
}
