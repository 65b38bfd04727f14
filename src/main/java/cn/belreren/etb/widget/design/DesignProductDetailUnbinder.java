/*
 * Binds the product-detail dialog's views: the constructor resolves each required id in source,
 * writes the typed view into the target dialog and wires the four clickable ones to
 * target.onViewClicked through debounced listeners. References to those four are kept in private
 * fields for unbind, which nulls the dialog's six fields, detaches the listeners through the saved
 * references and then clears the target. The object can be unbound once only.
 */
package cn.belreren.etb.widget.design;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class DesignProductDetailUnbinder<T extends DesignProductDetailDialog> implements Unbinder {
  protected T target;

  private View viewParams;

  private View viewImages;

  private View viewSame;

  private View viewClose;

  public DesignProductDetailUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Title and main layout are display-only: bound without a listener, so unbind only nulls them.
    target.designDetailTitle = finder.findRequiredViewAsType(source, R.id.tv_design_detail_title, "field 'designDetailTitle'", TextView.class);
    target.designDetailMain = finder.findRequiredViewAsType(source, R.id.ll_design_detail_main, "field 'designDetailMain'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_design_detail_params, "field 'designDetailParams' and method 'onViewClicked'");
    target.designDetailParams = finder.castView(view, R.id.tv_design_detail_params, "field 'designDetailParams'", TextView.class);
    viewParams = view;
    // Each listener passes the clicked view to the shared onViewClicked, which must distinguish
    // params, images, same and close from it.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_detail_images, "field 'designDetailImages' and method 'onViewClicked'");
    target.designDetailImages = finder.castView(view, R.id.tv_design_detail_images, "field 'designDetailImages'", TextView.class);
    viewImages = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_detail_same, "field 'designDetailSame' and method 'onViewClicked'");
    target.designDetailSame = finder.castView(view, R.id.tv_design_detail_same, "field 'designDetailSame'", TextView.class);
    viewSame = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike the three text views, the close control is cast to ImageView; a different widget type
    // under this id throws during the cast.
    view = finder.findRequiredView(source, R.id.iv_design_detail_close, "field 'designDetailClose' and method 'onViewClicked'");
    target.designDetailClose = finder.castView(view, R.id.iv_design_detail_close, "field 'designDetailClose'", ImageView.class);
    viewClose = view;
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
    // A null target means unbind already ran, and a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.designDetailTitle = null;
    target.designDetailMain = null;
    target.designDetailParams = null;
    target.designDetailImages = null;
    target.designDetailSame = null;
    target.designDetailClose = null;

    // The private view copies are still set here even though the dialog fields were just nulled,
    // which is why the two sets are kept apart.
    viewParams.setOnClickListener(null);
    viewParams = null;
    viewImages.setOnClickListener(null);
    viewImages = null;
    viewSame.setOnClickListener(null);
    viewSame = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    // Clearing the target last makes any further unbind fail the check above.
    this.target = null;
  }
}
