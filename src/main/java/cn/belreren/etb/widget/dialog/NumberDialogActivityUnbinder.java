/*
 * Binds NumberDialogActivity's views. The constructor looks up each required view, casts it into
 * the target's fields and routes clicks on the tips text and both buttons to onViewClicked through
 * debouncing listeners. unbind reverses all of it.
 */
package cn.belreren.etb.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class NumberDialogActivityUnbinder<T extends NumberDialogActivity> implements Unbinder {
  protected T target;

  private View tipsTvView;

  private View saveBtnView;

  private View cancelBtnView;

  public NumberDialogActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source. The description names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.tips_tv, "field 'tipsTv' and method 'onViewClicked'");
    target.tipsTv = finder.castView(view, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    tipsTvView = view;
    // The tips text also forwards clicks to onViewClicked, but that switch has no case for
    // tips_tv, so such clicks do nothing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // numEdt has no click binding, so its view is not kept for unbind.
    target.numEdt = finder.findRequiredViewAsType(source, R.id.num_edt, "field 'numEdt'", EditText.class);
    view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = finder.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    cancelBtnView = view;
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tipsTv = null;
    target.numEdt = null;
    target.saveBtn = null;
    target.cancelBtn = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the old activity.
    tipsTvView.setOnClickListener(null);
    tipsTvView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;

    this.target = null;
  }
}
