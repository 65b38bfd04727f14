/*
 * Binds the take-picture screen's views to the activity T and sends clicks on three image views to
 * its onClick; unbind reverses this and may run only once. The view at iv_take_picture gets only a
 * listener and no target field, so the binder's own reference is the only handle unbind has to
 * detach it.
 */
package cn.belreren.etb.activity.design;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class DesignTakePictureActivityBinder<T extends DesignTakePictureActivity> implements Unbinder {
  protected T target;

  private View takeSelectBgView;

  private View selectProductView;

  private View takePictureView;

  public DesignTakePictureActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // mainLayout is looked up and stored only; it gets no listener.
    target.mainLayout = finder.findRequiredViewAsType(source, R.id.fl_design_take_make, "field 'mainLayout'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.iv_take_select_bg, "field 'takeSelectBg' and method 'onClick'");
    target.takeSelectBg = finder.castView(view, R.id.iv_take_select_bg, "field 'takeSelectBg'", ImageView.class);
    takeSelectBgView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_take_select_product, "field 'selectProduct' and method 'onClick'");
    target.selectProduct = finder.castView(view, R.id.iv_take_select_product, "field 'selectProduct'", ImageView.class);
    selectProductView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up for its click alone: the description names only the method, and no target field
    // receives this view.
    view = finder.findRequiredView(source, R.id.iv_take_picture, "method 'onClick'");
    takePictureView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Second and later calls throw, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainLayout = null;
    target.takeSelectBg = null;
    target.selectProduct = null;

    takeSelectBgView.setOnClickListener(null);
    takeSelectBgView = null;
    selectProductView.setOnClickListener(null);
    selectProductView = null;
    // takePictureView must be detached here, since the activity holds no field for this view.
    takePictureView.setOnClickListener(null);
    takePictureView = null;

    this.target = null;
  }
}
