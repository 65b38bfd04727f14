/*
 * Looks up the web view, the back button and the menu button in the given source by resource id,
 * stores them in the target activity's fields, and routes clicks on both buttons to the activity's
 * onViewClicked with the clicked view. The constructor does all the binding; unbind reverses it
 * once and throws on a second call.
 */
package cn.belreren.etb.activity.other;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class H5ActivityBinding<T extends H5Activity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still detach this button's click listener after the target's own field has
   * been set to null.
   */
  private View viewBackBtn;

  private View viewMenuBtn;

  public H5ActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.helpWb = finder.findRequiredViewAsType(source, R.id.web_view, "field 'helpWb'", WebView.class);
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = target.menuBtn = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onViewClicked'");
    viewMenuBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.helpWb = null;
    target.backBtn = null;
    target.menuBtn = null;

    // Removing the listeners means the views no longer hold listener objects that call back into
    // the activity.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewMenuBtn.setOnClickListener(null);
    viewMenuBtn = null;

    this.target = null;
  }
}
