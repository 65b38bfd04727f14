/*
 * Binds the V2 params view: a delete icon and a transform icon, each given a debounced listener
 * calling target.onViewClicked, plus an element view bound as a TextView with no listener. The two
 * clickable views are saved privately so unbind can remove their listeners after nulling the
 * target's three fields; the object is single-use.
 */
package cn.belreren.etb.widget.design;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class DesignProductParamsViewV2Unbinder<T extends DesignProductParamsViewV2> implements Unbinder {
  protected T target;

  private View viewTransformDel;

  private View viewTransform;

  public DesignProductParamsViewV2Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Found as a raw View so it can be cast into the target field and also kept for listener
    // removal.
    view = finder.findRequiredView(source, R.id.iv_design_transform_del, "field 'designTransformDel' and method 'onViewClicked'");
    target.designTransformDel = finder.castView(view, R.id.iv_design_transform_del, "field 'designTransformDel'", ImageView.class);
    viewTransformDel = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Cast to TextView here; any other widget type under this id throws at bind time.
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
    // A repeat unbind throws since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.designTransformDel = null;
    target.designTransformElement = null;
    target.designTransform = null;

    // Only the two clickable views need detaching; the element view had no listener.
    viewTransformDel.setOnClickListener(null);
    viewTransformDel = null;
    viewTransform.setOnClickListener(null);
    viewTransform = null;

    this.target = null;
  }
}
