/*
 * Wires a NumberDialog's views through ButterKnife: the constructor looks up the tips text, the
 * number field and the save and cancel buttons in source, stores them on the target, and unbind
 * reverses this. The tips text and both buttons share one click path into target.onViewClicked,
 * each through a DebouncingOnClickListener that drops rapid repeat clicks. Their views are also
 * kept here so unbind can detach those listeners. unbind may run only once per binding.
 */
package cn.belreren.etb.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class NumberDialogBinding<T extends NumberDialog> implements Unbinder {
  protected T target;

  private View tipsView;

  private View saveView;

  private View cancelView;

  /**
   * findRequiredView fails when the id is absent from source and castView fails on a wrong view
   * type, so a layout mismatch surfaces here rather than on first use.
   */
  public NumberDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.tips_tv, "field 'tipsTv' and method 'onViewClicked'");
    target.tipsTv = finder.castView(view, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    tipsView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.numEdt = finder.findRequiredViewAsType(source, R.id.num_edt, "field 'numEdt'", EditText.class);
    view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = finder.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
    saveView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    cancelView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tipsTv = null;
    target.numEdt = null;
    target.saveBtn = null;
    target.cancelBtn = null;

    // The kept views are needed here because the target's fields were nulled just above.
    tipsView.setOnClickListener(null);
    tipsView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }

}
