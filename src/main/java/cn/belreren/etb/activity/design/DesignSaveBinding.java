/*
 * Binds a DesignSaveActivity to its save screen. The constructor requires six views by id and
 * assigns them to activity fields. Only designSave is clickable: its debounced listener forwards
 * to the activity's onClick(View), and the raw view is kept for unbind. unbind nulls all six
 * fields, removes that listener and clears target, after which a repeat call throws.
 */
package cn.belreren.etb.activity.design;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;
import cn.belreren.etb.widget.random.NRollGridView;

public class DesignSaveBinding<T extends DesignSaveActivity> implements Unbinder {
  protected T target;

  /**
   * Kept uncast so unbind can remove the click listener.
   */
  private View designSaveView;

  public DesignSaveBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The save text view is fetched first as a View for the listener, then cast to TextView for
    // the activity field. If tv_design_save is missing or not a TextView, the Finder throws here
    // before any later field is set.
    view = finder.findRequiredView(source, R.id.tv_design_save, "field 'designSave' and method 'onClick'");
    target.designSave = finder.castView(view, R.id.tv_design_save, "field 'designSave'", TextView.class);
    designSaveView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_design_save, "field 'toolbar'", Toolbar.class);
    target.designTitle = finder.findRequiredViewAsType(source, R.id.edit_design_title, "field 'designTitle'", EditText.class);
    // Both style and space grids must be NRollGridView instances in the layout, or the cast
    // throws.
    target.designStyleGrid = finder.findRequiredViewAsType(source, R.id.ngv_design_style, "field 'designStyleGrid'", NRollGridView.class);
    target.designSpaceGrid = finder.findRequiredViewAsType(source, R.id.ngv_design_space, "field 'designSpaceGrid'", NRollGridView.class);
    target.designRemark = finder.findRequiredViewAsType(source, R.id.edit_design_remark, "field 'designRemark'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.designSave = null;
    target.toolbar = null;
    target.designTitle = null;
    target.designStyleGrid = null;
    target.designSpaceGrid = null;
    target.designRemark = null;

    designSaveView.setOnClickListener(null);
    designSaveView = null;

    this.target = null;
  }
}
