/*
 * Attaches the product-filter screen's option views, product grid, toolbar views and go area to a
 * DesignFilterProductActivity instance via ButterKnife's Finder, and forwards clicks on the
 * clickable ones to that instance's single onClick method. Every lookup is required, so
 * construction throws if the layout lacks an id or holds a view of another type at it. The binding
 * keeps its own reference to each clickable view so unbind can detach those listeners after
 * nulling the target's fields. unbind then clears target and rejects any later call.
 */
package cn.belreren.etb.activity.design;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class DesignFilterProductActivityBinding<T extends DesignFilterProductActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone.
   */
  protected T target;

  /**
   * Untyped copies of the clickable views, read only by unbind.
   */
  private View filterProductDefaultView;

  private View filterProductPriceView;

  private View filterProductFilterView;

  private View toolbarTitleView;

  private View toolbarRightView;

  private View filterProductGoView;

  /**
   * target is final so the anonymous listeners can capture it; they call target.onClick directly,
   * not through this.target.
   */
  public DesignFilterProductActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The default, price and filter options share one onClick with every other clickable view
    // here, so that method receives the tapped View and must tell them apart itself.
    View viewDefault = finder.findRequiredView(source, R.id.tv_design_filter_product_default, "field 'designFilterProductDefault' and method 'onClick'");
    target.designFilterProductDefault = finder.castView(viewDefault, R.id.tv_design_filter_product_default, "field 'designFilterProductDefault'", TextView.class);
    filterProductDefaultView = viewDefault;
    viewDefault.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View viewPrice = finder.findRequiredView(source, R.id.tv_design_filter_product_price, "field 'designFilterProductPrice' and method 'onClick'");
    target.designFilterProductPrice = finder.castView(viewPrice, R.id.tv_design_filter_product_price, "field 'designFilterProductPrice'", TextView.class);
    filterProductPriceView = viewPrice;
    viewPrice.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View viewFilter = finder.findRequiredView(source, R.id.tv_design_filter_product_filter, "field 'designFilterProductFilter' and method 'onClick'");
    target.designFilterProductFilter = finder.castView(viewFilter, R.id.tv_design_filter_product_filter, "field 'designFilterProductFilter'", TextView.class);
    filterProductFilterView = viewFilter;
    viewFilter.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.designFilterProduct = finder.findRequiredViewAsType(source, R.id.gv_design_filter_product, "field 'designFilterProduct'", GridView.class);
    View viewTitle = finder.findRequiredView(source, R.id.tv_design_toolbar_title, "field 'designToolbarTitle' and method 'onClick'");
    target.designToolbarTitle = finder.castView(viewTitle, R.id.tv_design_toolbar_title, "field 'designToolbarTitle'", TextView.class);
    toolbarTitleView = viewTitle;
    viewTitle.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The cast checks against ImageView, the field's type, so the view with this id must be an
    // ImageView or a subclass of it.
    View viewRight = finder.findRequiredView(source, R.id.tv_design_toolbar_right, "field 'designToolbarRight' and method 'onClick'");
    target.designToolbarRight = finder.castView(viewRight, R.id.tv_design_toolbar_right, "field 'designToolbarRight'", ImageView.class);
    toolbarRightView = viewRight;
    viewRight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The toolbar itself gets no listener; only the title and right views bound above receive
    // clicks.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_design_filter_product, "field 'toolbar'", Toolbar.class);
    target.designFilterSelectProductCount = finder.findRequiredViewAsType(source, R.id.tv_design_filter_select_product_count, "field 'designFilterSelectProductCount'", TextView.class);
    View viewGo = finder.findRequiredView(source, R.id.rl_design_filter_product_go, "field 'designFilterProductGo' and method 'onClick'");
    target.designFilterProductGo = finder.castView(viewGo, R.id.rl_design_filter_product_go, "field 'designFilterProductGo'", RelativeLayout.class);
    filterProductGoView = viewGo;
    // Debounced like the others, so taps that come too close after an earlier debounced click do
    // not reach onClick.
    viewGo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Calling it twice throws IllegalStateException. The target's fields are nulled first, then each
   * listener is removed; the listeners capture target, so leaving them on the views would keep the
   * activity reachable.
   */
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.designFilterProductDefault = null;
    target.designFilterProductPrice = null;
    target.designFilterProductFilter = null;
    target.designFilterProduct = null;
    target.designToolbarTitle = null;
    target.designToolbarRight = null;
    target.toolbar = null;
    target.designFilterSelectProductCount = null;
    target.designFilterProductGo = null;

    filterProductDefaultView.setOnClickListener(null);
    filterProductDefaultView = null;
    filterProductPriceView.setOnClickListener(null);
    filterProductPriceView = null;
    filterProductFilterView.setOnClickListener(null);
    filterProductFilterView = null;
    toolbarTitleView.setOnClickListener(null);
    toolbarTitleView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    filterProductGoView.setOnClickListener(null);
    filterProductGoView = null;

    // Set last so the null check above rejects a repeat call.
    this.target = null;
  }
}
