/*
 * Binds four image views of a DesignToolSelectDialog target by id into its designTool1 to
 * designTool4 fields, and sends their clicks to the target's one onClick method through debouncing
 * listeners. The constructor does every lookup and listener setup. unbind undoes both and may run
 * only once: it clears target last, so a second call finds null and throws.
 */
package cn.belreren.etb.widget.design;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

/**
 * Binds the views of a DesignToolSelectDialog and sends the clicks of the listed ids to onClick.
 */
public class ToolSelectDialogBinding<T extends DesignToolSelectDialog> implements Unbinder {
  /**
   * Held until unbind. A null value means the bindings are already cleared.
   */
  protected T target;

  /**
   * Kept apart from the target's field so unbind can still reach the view to remove its listener.
   */
  private View viewDesignTool1;

  private View viewDesignTool2;

  private View viewDesignTool3;

  private View viewDesignTool4;

  public ToolSelectDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent. The text names the field and method for that
    // error message.
    view = finder.findRequiredView(source, R.id.iv_design_tool_1, "field 'designTool1' and method 'onClick'");
    target.designTool1 = finder.castView(view, R.id.iv_design_tool_1, "field 'designTool1'", ImageView.class);
    viewDesignTool1 = view;
    // All four views share target.onClick, so onClick must tell them apart by v's id. The
    // debouncing base drops repeat clicks until the next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_tool_2, "field 'designTool2' and method 'onClick'");
    target.designTool2 = finder.castView(view, R.id.iv_design_tool_2, "field 'designTool2'", ImageView.class);
    viewDesignTool2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_tool_3, "field 'designTool3' and method 'onClick'");
    target.designTool3 = finder.castView(view, R.id.iv_design_tool_3, "field 'designTool3'", ImageView.class);
    viewDesignTool3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_tool_4, "field 'designTool4' and method 'onClick'");
    target.designTool4 = finder.castView(view, R.id.iv_design_tool_4, "field 'designTool4'", ImageView.class);
    viewDesignTool4 = view;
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
    // Guards against a second unbind, since the fields below were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.designTool1 = null;
    target.designTool2 = null;
    target.designTool3 = null;
    target.designTool4 = null;

    // The listener is removed before the reference is dropped; otherwise the view would keep the
    // target reachable through the listener's captured target.
    viewDesignTool1.setOnClickListener(null);
    viewDesignTool1 = null;
    viewDesignTool2.setOnClickListener(null);
    viewDesignTool2 = null;
    viewDesignTool3.setOnClickListener(null);
    viewDesignTool3 = null;
    viewDesignTool4.setOnClickListener(null);
    viewDesignTool4 = null;

    this.target = null;
  }
}
