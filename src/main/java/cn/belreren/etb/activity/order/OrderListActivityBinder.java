/*
 * Connects an order-list screen to the views in its layout and routes their clicks to the screen's
 * onClick handler. The constructor looks up each required view by id, stores it in the target's
 * fields, and keeps its own reference to every clickable view so it can detach the listener later.
 * Eight of those views get a debouncing listener, which filters rapid repeat taps before
 * forwarding the view to target.onClick. unbind reverses all of this and may be called only once
 * per binder, after construction has finished.
 */
package cn.belreren.etb.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;

public class OrderListActivityBinder<T extends OrderListActivity> implements Unbinder {
  /**
   * The bound screen, or null once unbind has run; unbind uses null to detect a second call.
   */
  protected T target;

  /**
   * Each private View field below holds a clickable view so unbind can remove its listener without
   * going back through the target's fields, which it has already nulled by then.
   */
  private View backView;

  private View cancelView;

  private View finishView;

  private View nonDeliveryView;

  private View nonPaymentView;

  private View allOrdersView;

  private View menuView;

  private View gotoSearchView;

  /**
   * Throws from the finder if any required id is missing from the source, so every listed id must
   * exist in the layout being bound.
   */
  public OrderListActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.orderDetailsRv = finder.findRequiredViewAsType(source, R.id.order_details_rv, "field 'orderDetailsRv'", RecyclerView.class);
    View view;
    // A view that is both a field and a click source is found once, cast to the field's type, and
    // then reused as the listener holder.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backView = view;
    // All eight listeners call the same target.onClick, so the screen tells the buttons apart by
    // the id of the view passed in.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.personalCenterTv = finder.findRequiredViewAsType(source, R.id.personal_center_tv, "field 'personalCenterTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.order_cancel_tv, "field 'orderCancelTv' and method 'onClick'");
    target.orderCancelTv = finder.castView(view, R.id.order_cancel_tv, "field 'orderCancelTv'", TextView.class);
    cancelView = view;
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.order_finish_tv, "field 'orderFinishTv' and method 'onClick'");
    target.orderFinishTv = finder.castView(view, R.id.order_finish_tv, "field 'orderFinishTv'", TextView.class);
    finishView = view;
    finishView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.order_non_delive_tv, "field 'orderNonDeliveTv' and method 'onClick'");
    target.orderNonDeliveTv = finder.castView(view, R.id.order_non_delive_tv, "field 'orderNonDeliveTv'", TextView.class);
    nonDeliveryView = view;
    nonDeliveryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.order_non_payment_tv, "field 'orderNonPaymentTv' and method 'onClick'");
    target.orderNonPaymentTv = finder.castView(view, R.id.order_non_payment_tv, "field 'orderNonPaymentTv'", TextView.class);
    nonPaymentView = view;
    nonPaymentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.order_all_tv, "field 'orderAllTv' and method 'onClick'");
    target.orderAllTv = finder.castView(view, R.id.order_all_tv, "field 'orderAllTv'", TextView.class);
    allOrdersView = view;
    allOrdersView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
    // menuBtn is declared as a plain View, so it is stored without a cast.
    target.menuBtn = view;
    menuView = view;
    menuView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tipsTv = finder.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.goto_search_btn, "field 'gotoSearchBtn' and method 'onClick'");
    target.gotoSearchBtn = finder.castView(view, R.id.goto_search_btn, "field 'gotoSearchBtn'", Button.class);
    gotoSearchView = view;
    gotoSearchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewBg = finder.findRequiredViewAsType(source, R.id.view_bg, "field 'viewBg'", PercentLinearLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy is read first so the null check and the field clearing below work on the same
    // reference.
    T target = this.target;
    // A second unbind call lands here because the last step of unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderDetailsRv = null;
    target.backBtn = null;
    target.personalCenterTv = null;
    target.orderCancelTv = null;
    target.orderFinishTv = null;
    target.orderNonDeliveTv = null;
    target.orderNonPaymentTv = null;
    target.orderAllTv = null;
    target.menuBtn = null;
    target.tipsTv = null;
    target.bgIv = null;
    target.gotoSearchBtn = null;
    target.viewBg = null;

    // Each listener is removed before its reference is dropped; otherwise a view could keep
    // calling onClick on a screen whose fields are already null.
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    nonDeliveryView.setOnClickListener(null);
    nonDeliveryView = null;
    nonPaymentView.setOnClickListener(null);
    nonPaymentView = null;
    allOrdersView.setOnClickListener(null);
    allOrdersView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    gotoSearchView.setOnClickListener(null);
    gotoSearchView = null;

    // Clearing the target last is what turns any later unbind call into an error.
    this.target = null;
  }
}
