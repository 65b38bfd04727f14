/*
 * Binds the product-detail view's six clickable children, each found by required id in source,
 * cast to its type, stored in the target view and given a debounced listener that calls
 * target.onViewClicked. Every bound view here takes clicks, so each has a private copy that unbind
 * uses to detach its listener after the target's fields are nulled. One of them is a nested
 * DesignProductParamsView, which gets its own click listener here as a whole. Unbinding twice
 * throws, because the first call leaves target null.
 */
package cn.belreren.etb.widget.design;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class DesignProductDetailViewUnbinder<T extends DesignProductDetailView> implements Unbinder {
  protected T target;

  /**
   * One private field per clickable child, six in all, matching the six listeners unbind must
   * remove.
   */
  private View viewPic;

  private View viewQrCode;

  private View viewParams;

  private View viewLogo;

  private View viewClip;

  private View viewProductParams;

  public DesignProductDetailViewUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The picture is looked up as a plain View first so the same instance can be cast, saved and
    // given a listener.
    view = finder.findRequiredView(source, R.id.iv_design_product_detail_pic, "field 'designProductDetailPic' and method 'onViewClicked'");
    target.designProductDetailPic = finder.castView(view, R.id.iv_design_product_detail_pic, "field 'designProductDetailPic'", ImageView.class);
    viewPic = view;
    // Debounced, so a quick double tap delivers one onViewClicked; the handler receives the view
    // and must branch on it.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_product_detail_qrcode, "field 'designProductDetailQrCode' and method 'onViewClicked'");
    target.designProductDetailQrCode = finder.castView(view, R.id.tv_design_product_detail_qrcode, "field 'designProductDetailQrCode'", TextView.class);
    viewQrCode = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_product_detail_params, "field 'designProductDetailParams' and method 'onViewClicked'");
    target.designProductDetailParams = finder.castView(view, R.id.tv_design_product_detail_params, "field 'designProductDetailParams'", TextView.class);
    viewParams = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_product_detail_logo, "field 'designProductDetailLogo' and method 'onViewClicked'");
    target.designProductDetailLogo = finder.castView(view, R.id.tv_design_product_detail_logo, "field 'designProductDetailLogo'", TextView.class);
    viewLogo = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_product_detail_clip, "field 'designProductDetailClip' and method 'onViewClicked'");
    target.designProductDetailClip = finder.castView(view, R.id.tv_design_product_detail_clip, "field 'designProductDetailClip'", TextView.class);
    viewClip = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Here the cast target is the custom DesignProductParamsView; a different class at this id
    // throws, and clicks on it go to the same handler as the five other views.
    view = finder.findRequiredView(source, R.id.dv_product_params, "field 'designProductParams' and method 'onViewClicked'");
    target.designProductParams = finder.castView(view, R.id.dv_product_params, "field 'designProductParams'", DesignProductParamsView.class);
    viewProductParams = view;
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
    // Reads the field into a local once; if already null the bindings were cleared and this call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulls all six target fields before the listener loop, which relies on the private copies
    // instead.
    target.designProductDetailPic = null;
    target.designProductDetailQrCode = null;
    target.designProductDetailParams = null;
    target.designProductDetailLogo = null;
    target.designProductDetailClip = null;
    target.designProductParams = null;

    // Each saved view gets its listener removed and is then dropped, so neither this object nor
    // the listener keeps the parent alive.
    viewPic.setOnClickListener(null);
    viewPic = null;
    viewQrCode.setOnClickListener(null);
    viewQrCode = null;
    viewParams.setOnClickListener(null);
    viewParams = null;
    viewLogo.setOnClickListener(null);
    viewLogo = null;
    viewClip.setOnClickListener(null);
    viewClip = null;
    viewProductParams.setOnClickListener(null);
    viewProductParams = null;

    // Clearing the target makes this unbinder single-use.
    this.target = null;
  }
}
