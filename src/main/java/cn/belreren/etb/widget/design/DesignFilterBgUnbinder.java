/*
 * Binds the filter-background dialog's views and click handlers from a Finder lookup, then
 * releases them on request. The constructor looks up each id in source, stores the result in the
 * matching field of the target dialog and, for the five clickable views, also keeps a private
 * reference and sets a listener that calls target.onViewClicked. unbind clears the target fields,
 * then removes those listeners through the private references, then drops the target. After one
 * unbind the object is spent, and a second call throws.
 */
package cn.belreren.etb.widget.design;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;
import cn.belreren.etb.widget.random.NRollGridView;

public class DesignFilterBgUnbinder<T extends DesignFilterBgDialog> implements Unbinder {
  /**
   * Holds the dialog from construction until unbind; a null value is what marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * The five private view fields exist because unbind nulls the dialog's fields first and still
   * needs these references afterwards to detach the click listeners.
   */
  private View viewDefaultScene;

  private View viewMineScene;

  private View viewEdsScene;

  private View viewReset;

  private View viewSubmit;

  public DesignFilterBgUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Scratch variable reused for each clickable widget: the raw view is looked up once, cast into
    // the target field, saved privately and given a listener.
    View view;
    // findRequiredViewAsType throws with the quoted field description in its message if the id is
    // not found or the view has the wrong type, so a layout mismatch surfaces here.
    target.designFilterBgTypeScene = finder.findRequiredViewAsType(source, R.id.tv_design_filter_bg_type_scene, "field 'designFilterBgTypeScene'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_design_filter_bg_default_scene, "field 'designFilterBgDefaultScene' and method 'onViewClicked'");
    target.designFilterBgDefaultScene = finder.castView(view, R.id.tv_design_filter_bg_default_scene, "field 'designFilterBgDefaultScene'", TextView.class);
    viewDefaultScene = view;
    // All five listeners call the same onViewClicked with the clicked view, so the dialog has to
    // tell the buttons apart from that view; the debouncing base class ignores rapid repeat
    // clicks.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the captured constructor parameter rather than this.target, so nulling the field
        // does not stop calls; removing the listener in unbind does.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_filter_bg_mine_scene, "field 'designFilterBgMineScene' and method 'onViewClicked'");
    target.designFilterBgMineScene = finder.castView(view, R.id.tv_design_filter_bg_mine_scene, "field 'designFilterBgMineScene'", TextView.class);
    viewMineScene = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_filter_bg_eds_scene, "field 'designFilterBgEdsScene' and method 'onViewClicked'");
    target.designFilterBgEdsScene = finder.castView(view, R.id.tv_design_filter_bg_eds_scene, "field 'designFilterBgEdsScene'", TextView.class);
    viewEdsScene = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The headings, the three NRollGridView grids and the count text are bound with no listener,
    // so they have nothing to detach later.
    target.designFilterBgSpace = finder.findRequiredViewAsType(source, R.id.tv_design_filter_bg_space, "field 'designFilterBgSpace'", TextView.class);
    target.designFilterBgSpaceGridView = finder.findRequiredViewAsType(source, R.id.ngv_design_filter_bg_space, "field 'designFilterBgSpaceGridView'", NRollGridView.class);
    target.designFilterBgStyle = finder.findRequiredViewAsType(source, R.id.tv_design_filter_bg_style, "field 'designFilterBgStyle'", TextView.class);
    target.designFilterBgStyleGridView = finder.findRequiredViewAsType(source, R.id.ngv_design_filter_bg_style, "field 'designFilterBgStyleGridView'", NRollGridView.class);
    target.designFilterBgType = finder.findRequiredViewAsType(source, R.id.tv_design_filter_bg_type, "field 'designFilterBgType'", TextView.class);
    target.designFilterBgTypeGridView = finder.findRequiredViewAsType(source, R.id.ngv_design_filter_bg_type, "field 'designFilterBgTypeGridView'", NRollGridView.class);
    target.designFilterBgCount = finder.findRequiredViewAsType(source, R.id.tv_design_filter_bg_count, "field 'designFilterBgCount'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_design_filter_bg_reset, "field 'designFilterBgReset' and method 'onViewClicked'");
    target.designFilterBgReset = finder.castView(view, R.id.tv_design_filter_bg_reset, "field 'designFilterBgReset'", TextView.class);
    viewReset = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_filter_bg_submit, "field 'designFilterBgSubmit' and method 'onViewClicked'");
    target.designFilterBgSubmit = finder.castView(view, R.id.tv_design_filter_bg_submit, "field 'designFilterBgSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // If any lookup above throws, construction stops with the fields and listeners set so far left
    // on the dialog and no unbinder to undo them.
    target.designFilterBgCondition = finder.findRequiredViewAsType(source, R.id.rl_design_filter_bg_condition, "field 'designFilterBgCondition'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls this.target at its end, so any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears all fourteen fields the constructor set, so the dialog keeps no view references once
    // unbound.
    target.designFilterBgTypeScene = null;
    target.designFilterBgDefaultScene = null;
    target.designFilterBgMineScene = null;
    target.designFilterBgEdsScene = null;
    target.designFilterBgSpace = null;
    target.designFilterBgSpaceGridView = null;
    target.designFilterBgStyle = null;
    target.designFilterBgStyleGridView = null;
    target.designFilterBgType = null;
    target.designFilterBgTypeGridView = null;
    target.designFilterBgCount = null;
    target.designFilterBgReset = null;
    target.designFilterBgSubmit = null;
    target.designFilterBgCondition = null;

    // Detaching the listeners releases the anonymous classes that capture the dialog, and nulling
    // each saved view ends this object's hold on it.
    viewDefaultScene.setOnClickListener(null);
    viewDefaultScene = null;
    viewMineScene.setOnClickListener(null);
    viewMineScene = null;
    viewEdsScene.setOnClickListener(null);
    viewEdsScene = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
