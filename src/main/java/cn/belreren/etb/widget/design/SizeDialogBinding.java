package cn.belreren.etb.widget.design;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

/**
 * Binds the views of a DesignSizeDialog and sends the clicks of the listed ids to onClick.
 */
public class SizeDialogBinding<T extends DesignSizeDialog> implements Unbinder {
  protected T target;

  private View viewDesignSizeMm;

  private View viewDesignSizeCm;

  private View viewDesignSizeM;

  private View viewDesignSizeCancel;

  private View viewDesignSizeSure;

  public SizeDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.designSize = finder.findRequiredViewAsType(source, R.id.design_size, "field 'designSize'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_design_size_mm, "field 'designSizeMm' and method 'onClick'");
    target.designSizeMm = finder.castView(view, R.id.tv_design_size_mm, "field 'designSizeMm'", TextView.class);
    viewDesignSizeMm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_size_cm, "field 'designSizeCm' and method 'onClick'");
    target.designSizeCm = finder.castView(view, R.id.tv_design_size_cm, "field 'designSizeCm'", TextView.class);
    viewDesignSizeCm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_size_m, "field 'designSizeM' and method 'onClick'");
    target.designSizeM = finder.castView(view, R.id.tv_design_size_m, "field 'designSizeM'", TextView.class);
    viewDesignSizeM = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_design_size_cancel, "field 'designSizeCancel' and method 'onClick'");
    target.designSizeCancel = finder.castView(view, R.id.btn_design_size_cancel, "field 'designSizeCancel'", Button.class);
    viewDesignSizeCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_design_size_sure, "field 'designSizeSure' and method 'onClick'");
    target.designSizeSure = finder.castView(view, R.id.btn_design_size_sure, "field 'designSizeSure'", Button.class);
    viewDesignSizeSure = view;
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

    target.designSize = null;
    target.designSizeMm = null;
    target.designSizeCm = null;
    target.designSizeM = null;
    target.designSizeCancel = null;
    target.designSizeSure = null;

    viewDesignSizeMm.setOnClickListener(null);
    viewDesignSizeMm = null;
    viewDesignSizeCm.setOnClickListener(null);
    viewDesignSizeCm = null;
    viewDesignSizeM.setOnClickListener(null);
    viewDesignSizeM = null;
    viewDesignSizeCancel.setOnClickListener(null);
    viewDesignSizeCancel = null;
    viewDesignSizeSure.setOnClickListener(null);
    viewDesignSizeSure = null;

    this.target = null;
  }
}
