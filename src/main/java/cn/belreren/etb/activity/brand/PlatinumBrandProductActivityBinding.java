/*
 * Connects a PlatinumBrandProductActivity to its layout through the Finder. The five sort labels
 * are looked up, cast to TextView, kept in private fields and given debouncing listeners that call
 * the activity's onViewClicked with the tapped view. The logo, product list, loading view, brand
 * name, back button and menu view are bound without listeners. unbind clears every activity field,
 * detaches the five listeners and releases the target, and can run only once.
 */
package cn.belreren.etb.activity.brand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;
import cn.belreren.etb.widget.LoadingView;

public class PlatinumBrandProductActivityBinding<T extends PlatinumBrandProductActivity> implements Unbinder {
  protected T target;

  /**
   * Only the five sort labels are kept here, since they are the only views with listeners to
   * detach.
   */
  private View sortTimeView;

  private View sortPriceDropView;

  private View sortPriceRiceView;

  private View sortSalesView;

  private View sortDefaultView;

  public PlatinumBrandProductActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ivLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    // The description string reports both the field and the handler if the view is missing.
    view = finder.findRequiredView(source, R.id.sort_default_tv, "field 'sortDefaultTv' and method 'onViewClicked'");
    target.sortDefaultTv = finder.castView(view, R.id.sort_default_tv, "field 'sortDefaultTv'", TextView.class);
    sortDefaultView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five labels share onViewClicked and pass in the tapped view.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sort_sales_tv, "field 'sortSalesTv' and method 'onViewClicked'");
    target.sortSalesTv = finder.castView(view, R.id.sort_sales_tv, "field 'sortSalesTv'", TextView.class);
    sortSalesView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sort_price_rice_tv, "field 'sortPriceRiceTv' and method 'onViewClicked'");
    target.sortPriceRiceTv = finder.castView(view, R.id.sort_price_rice_tv, "field 'sortPriceRiceTv'", TextView.class);
    sortPriceRiceView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sort_price_drop_tv, "field 'sortPriceDropTv' and method 'onViewClicked'");
    target.sortPriceDropTv = finder.castView(view, R.id.sort_price_drop_tv, "field 'sortPriceDropTv'", TextView.class);
    sortPriceDropView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sort_time_tv, "field 'sortTimeTv' and method 'onViewClicked'");
    target.sortTimeTv = finder.castView(view, R.id.sort_time_tv, "field 'sortTimeTv'", TextView.class);
    sortTimeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvProduct = finder.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    // The loadingView field is bound from the id loading, not from an id that matches its name.
    target.loadingView = finder.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", LoadingView.class);
    target.tvBrandName = finder.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
    // back_btn and menu_btn are bound without listeners in this binding.
    target.backBtn = finder.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    // Left as a plain View with no cast.
    target.menuBtn = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLogo = null;
    target.sortDefaultTv = null;
    target.sortSalesTv = null;
    target.sortPriceRiceTv = null;
    target.sortPriceDropTv = null;
    target.sortTimeTv = null;
    target.rvProduct = null;
    target.loadingView = null;
    target.tvBrandName = null;
    target.backBtn = null;
    target.menuBtn = null;

    // Detaching the listeners releases their captured reference to the activity.
    sortTimeView.setOnClickListener(null);
    sortTimeView = null;
    sortPriceDropView.setOnClickListener(null);
    sortPriceDropView = null;
    sortPriceRiceView.setOnClickListener(null);
    sortPriceRiceView = null;
    sortSalesView.setOnClickListener(null);
    sortSalesView = null;
    sortDefaultView.setOnClickListener(null);
    sortDefaultView = null;

    this.target = null;
  }
}
