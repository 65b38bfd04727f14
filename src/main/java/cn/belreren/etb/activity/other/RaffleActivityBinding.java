/*
 * Binds an image view, a start button and the root layout from a source to a RaffleActivity, and
 * calls the activity's argument-free onViewClicked when the start button is tapped. unbind clears
 * the three fields and the one listener, once only.
 */
package cn.belreren.etb.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class RaffleActivityBinding<T extends RaffleActivity> implements Unbinder {
  protected T target;

  /**
   * The start button is the only view with a listener, so it is the only one kept here for unbind.
   */
  private View viewStartBtn;

  public RaffleActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.start_btn, "field 'startBtn' and method 'onViewClicked'");
    target.startBtn = finder.castView(view, R.id.start_btn, "field 'startBtn'", Button.class);
    viewStartBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, since onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
    target.activityMain = finder.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.startBtn = null;
    target.activityMain = null;

    viewStartBtn.setOnClickListener(null);
    viewStartBtn = null;

    this.target = null;
  }
}
