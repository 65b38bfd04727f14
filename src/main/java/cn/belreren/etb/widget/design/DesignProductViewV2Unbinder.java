/*
 * Binds the V2 product view's transform controls: delete and transform icons get debounced
 * listeners that call target.onViewClicked, while the element, left, right and transfer images are
 * only stored in the target. The constructor resolves every id as required, so any missing or
 * mistyped view throws before the unbinder exists. unbind nulls all six target fields, removes the
 * two listeners through the saved views and then clears the target so it runs once.
 */
package cn.belreren.etb.widget.design;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class DesignProductViewV2Unbinder<T extends DesignProductViewV2> implements Unbinder {
  protected T target;

  /**
   * Only the two clickable views get private copies; the four display-only images need none.
   */
  private View viewTransformDel;

  private View viewTransform;

  public DesignProductViewV2Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_design_transform_del, "field 'designTransformDel' and method 'onViewClicked'");
    target.designTransformDel = finder.castView(view, R.id.iv_design_transform_del, "field 'designTransformDel'", ImageView.class);
    viewTransformDel = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Cast to ImageView here, so the layout under this id must supply an image view.
    target.designTransformElement = finder.findRequiredViewAsType(source, R.id.iv_design_transform_element, "field 'designTransformElement'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_design_transform, "field 'designTransform' and method 'onViewClicked'");
    target.designTransform = finder.castView(view, R.id.iv_design_transform, "field 'designTransform'", ImageView.class);
    viewTransform = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Left, right and transfer are bound with no listener, so unbind only nulls their fields.
    target.designTransformLeft = finder.findRequiredViewAsType(source, R.id.iv_design_transform_left, "field 'designTransformLeft'", ImageView.class);
    target.designTransformRight = finder.findRequiredViewAsType(source, R.id.iv_design_transform_right, "field 'designTransformRight'", ImageView.class);
    target.designTransformTransfer = finder.findRequiredViewAsType(source, R.id.iv_design_transform_transfer, "field 'designTransformTransfer'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.designTransformDel = null;
    target.designTransformElement = null;
    target.designTransform = null;
    target.designTransformLeft = null;
    target.designTransformRight = null;
    target.designTransformTransfer = null;

    // Listener removal uses the private copies because the target fields were cleared just above.
    viewTransformDel.setOnClickListener(null);
    viewTransformDel = null;
    viewTransform.setOnClickListener(null);
    viewTransform = null;

    this.target = null;
  }
}
