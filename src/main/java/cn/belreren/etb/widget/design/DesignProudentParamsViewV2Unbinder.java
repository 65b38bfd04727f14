/*
 * Binds the DesignProudentParamsViewV2 view: delete and transform icons get debounced listeners
 * forwarding to target.onViewClicked, and the element view is stored as a TextView without one.
 * unbind nulls the three target fields, detaches both listeners through privately kept views and
 * clears the target, so it works only once.
 */
package cn.belreren.etb.widget.design;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class DesignProudentParamsViewV2Unbinder<T extends DesignProudentParamsViewV2> implements Unbinder {
  protected T target;

  /**
   * Kept so the delete icon's listener can still be removed after the target field is nulled.
   */
  private View viewTransformDel;

  private View viewTransform;

  public DesignProudentParamsViewV2Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookup; an absent id throws with the quoted field and method named in the message.
    view = finder.findRequiredView(source, R.id.iv_design_transform_del, "field 'designTransformDel' and method 'onViewClicked'");
    target.designTransformDel = finder.castView(view, R.id.iv_design_transform_del, "field 'designTransformDel'", ImageView.class);
    viewTransformDel = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only and cast to TextView; a different widget type at this id fails the cast.
    target.designTransformElement = finder.findRequiredViewAsType(source, R.id.iv_design_transform_element, "field 'designTransformElement'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_design_transform, "field 'designTransform' and method 'onViewClicked'");
    target.designTransform = finder.castView(view, R.id.iv_design_transform, "field 'designTransform'", ImageView.class);
    viewTransform = view;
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
    // Guards against a second unbind, since the first leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.designTransformDel = null;
    target.designTransformElement = null;
    target.designTransform = null;

    // Removing the listeners releases their captured reference to the view.
    viewTransformDel.setOnClickListener(null);
    viewTransformDel = null;
    viewTransform.setOnClickListener(null);
    viewTransform = null;

    this.target = null;
  }
}
