/*
 * Connects an InternationalBrandDetailActivityV2 to its layout. The constructor finds each
 * required view by id through the Finder and writes it into the activity's fields. The five sort
 * labels and the back, menu and search buttons also get a debouncing click listener that calls the
 * activity's onClick with the tapped view, so that one method must tell them apart by id. Each
 * clickable view is kept in a private field so unbind can remove its listener. unbind then clears
 * every activity field and the target itself.
 */
package cn.belreren.etb.activity.brand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class InternationalBrandDetailActivityV2Binding<T extends InternationalBrandDetailActivityV2> implements Unbinder {
  protected T target;

  /**
   * These eight fields mirror the eight views that receive listeners; views bound without a click
   * handler have no field here.
   */
  private View sortPriceDropView;

  private View sortPriceRiceView;

  private View sortSalesView;

  private View sortTimeView;

  private View sortDefaultView;

  private View gotoSearchView;

  private View backView;

  private View menuView;

  public InternationalBrandDetailActivityV2Binding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each clickable view follows the same steps: look it up, cast it to the field's type, keep it
    // for unbind, then attach a listener.
    view = finder.findRequiredView(source, R.id.sort_default_tv, "field 'sortDefaultTv' and method 'onClick'");
    target.sortDefaultTv = finder.castView(view, R.id.sort_default_tv, "field 'sortDefaultTv'", TextView.class);
    sortDefaultView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener routes to the same onClick, so adding a clickable view means handling its
        // id there.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sort_sales_tv, "field 'sortSalesTv' and method 'onClick'");
    target.sortSalesTv = finder.castView(view, R.id.sort_sales_tv, "field 'sortSalesTv'", TextView.class);
    sortSalesView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sort_price_rice_tv, "field 'sortPriceRiceTv' and method 'onClick'");
    target.sortPriceRiceTv = finder.castView(view, R.id.sort_price_rice_tv, "field 'sortPriceRiceTv'", TextView.class);
    sortPriceRiceView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sort_price_drop_tv, "field 'sortPriceDropTv' and method 'onClick'");
    target.sortPriceDropTv = finder.castView(view, R.id.sort_price_drop_tv, "field 'sortPriceDropTv'", TextView.class);
    sortPriceDropView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a handler are fetched and cast in one step, with no listener and no private
    // copy.
    target.classifyRv = finder.findRequiredViewAsType(source, R.id.classify_rv, "field 'classifyRv'", RecyclerView.class);
    target.view1 = finder.findRequiredViewAsType(source, R.id.view1, "field 'view1'", PercentLinearLayout.class);
    target.view2 = finder.findRequiredViewAsType(source, R.id.view2, "field 'view2'", PercentLinearLayout.class);
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
    // Assigned without a cast, so the target field accepts any View.
    target.menuBtn = view;
    menuView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sort_time_tv, "field 'sortTimeTv' and method 'onClick'");
    target.sortTimeTv = finder.castView(view, R.id.sort_time_tv, "field 'sortTimeTv'", TextView.class);
    sortTimeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.loadTipsTv = finder.findRequiredViewAsType(source, R.id.load_tips_tv, "field 'loadTipsTv'", TextView.class);
    target.relativeLayout = finder.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", PercentRelativeLayout.class);
    view = finder.findRequiredView(source, R.id.goto_search_btn, "field 'gotoSearchBtn' and method 'onClick'");
    target.gotoSearchBtn = finder.castView(view, R.id.goto_search_btn, "field 'gotoSearchBtn'", Button.class);
    gotoSearchView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // brandIv is the last lookup; if an earlier required view is absent, the constructor throws
    // before reaching it, and later fields stay unset.
    target.brandIv = finder.findRequiredViewAsType(source, R.id.brand_iv, "field 'brandIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run once; this null check turns a second call into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sortDefaultTv = null;
    target.sortSalesTv = null;
    target.sortPriceRiceTv = null;
    target.sortPriceDropTv = null;
    target.classifyRv = null;
    target.view1 = null;
    target.view2 = null;
    target.backBtn = null;
    target.menuBtn = null;
    target.sortTimeTv = null;
    target.loadTipsTv = null;
    target.relativeLayout = null;
    target.gotoSearchBtn = null;
    target.brandIv = null;

    // Listeners are removed in a different order than they were attached. Each step only needs its
    // own view, so the order does not matter.
    sortPriceDropView.setOnClickListener(null);
    sortPriceDropView = null;
    sortPriceRiceView.setOnClickListener(null);
    sortPriceRiceView = null;
    sortSalesView.setOnClickListener(null);
    sortSalesView = null;
    sortTimeView.setOnClickListener(null);
    sortTimeView = null;
    sortDefaultView.setOnClickListener(null);
    sortDefaultView = null;
    gotoSearchView.setOnClickListener(null);
    gotoSearchView = null;
    backView.setOnClickListener(null);
    backView = null;
    menuView.setOnClickListener(null);
    menuView = null;

    // Clearing target last both releases the activity and arms the check at the top.
    this.target = null;
  }
}
