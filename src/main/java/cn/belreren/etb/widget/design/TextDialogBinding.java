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
 * Binds the views of a DesignTextDialog and sends the clicks of the listed ids to onClick.
 */
public class TextDialogBinding<T extends DesignTextDialog> implements Unbinder {
  protected T target;

  private View viewDesignText16;

  private View viewDesignText18;

  private View viewDesignText20;

  private View viewDesignText22;

  private View viewDesignText24;

  private View viewDesignTextCancel;

  private View viewDesignTextSure;

  private View viewTvDesignTextNewline;

  public TextDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.designText = finder.findRequiredViewAsType(source, R.id.design_text, "field 'designText'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_design_text_cancel, "field 'designTextCancel' and method 'onClick'");
    target.designTextCancel = finder.castView(view, R.id.btn_design_text_cancel, "field 'designTextCancel'", Button.class);
    viewDesignTextCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_design_text_sure, "field 'designTextSure' and method 'onClick'");
    target.designTextSure = finder.castView(view, R.id.btn_design_text_sure, "field 'designTextSure'", Button.class);
    viewDesignTextSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_text_16, "field 'designText16' and method 'onClick'");
    target.designText16 = finder.castView(view, R.id.tv_design_text_16, "field 'designText16'", TextView.class);
    viewDesignText16 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_text_18, "field 'designText18' and method 'onClick'");
    target.designText18 = finder.castView(view, R.id.tv_design_text_18, "field 'designText18'", TextView.class);
    viewDesignText18 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_text_20, "field 'designText20' and method 'onClick'");
    target.designText20 = finder.castView(view, R.id.tv_design_text_20, "field 'designText20'", TextView.class);
    viewDesignText20 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_text_22, "field 'designText22' and method 'onClick'");
    target.designText22 = finder.castView(view, R.id.tv_design_text_22, "field 'designText22'", TextView.class);
    viewDesignText22 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_text_24, "field 'designText24' and method 'onClick'");
    target.designText24 = finder.castView(view, R.id.tv_design_text_24, "field 'designText24'", TextView.class);
    viewDesignText24 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_text_newline, "method 'onClick'");
    viewTvDesignTextNewline = view;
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

    target.designText = null;
    target.designTextCancel = null;
    target.designTextSure = null;
    target.designText16 = null;
    target.designText18 = null;
    target.designText20 = null;
    target.designText22 = null;
    target.designText24 = null;

    viewDesignText16.setOnClickListener(null);
    viewDesignText16 = null;
    viewDesignText18.setOnClickListener(null);
    viewDesignText18 = null;
    viewDesignText20.setOnClickListener(null);
    viewDesignText20 = null;
    viewDesignText22.setOnClickListener(null);
    viewDesignText22 = null;
    viewDesignText24.setOnClickListener(null);
    viewDesignText24 = null;
    viewDesignTextCancel.setOnClickListener(null);
    viewDesignTextCancel = null;
    viewDesignTextSure.setOnClickListener(null);
    viewDesignTextSure = null;
    viewTvDesignTextNewline.setOnClickListener(null);
    viewTvDesignTextNewline = null;

    this.target = null;
  }
}
