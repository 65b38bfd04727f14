/*
 * Fills the order detail screen's view fields on an OrderDetailActivity and sends clicks on four
 * of its views to the activity's onClick, then undoes all of it in unbind. The constructor finds
 * each view by id in source through the finder. unbind nulls every field the constructor set,
 * removes the four listeners and drops the target. The constructor runs once before unbind, and
 * unbind may run only once.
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

public class OrderDetailActivityUnbinder<T extends OrderDetailActivity> implements Unbinder {
    /**
     * Cleared at the end of unbind; a null value here is how a second unbind call is detected.
     */
    protected T target;

    /**
     * The four clickable views are also kept here, not only in the target, so unbind can still
     * reach them to remove their listeners after the target's fields are nulled.
     */
    private View cancelOrderBtnView;

    private View backBtnView;

    private View buyNowBtnView;

    private View menuBtnView;

    public OrderDetailActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        // ButterKnife's required lookup fails when the view is missing from source or has another
        // type, and the quoted description names the field in that error.
        target.orderStatusTv = finder.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
        target.orderPriceTv = finder.findRequiredViewAsType(source, R.id.order_price_tv, "field 'orderPriceTv'", TextView.class);
        // A view that is both a field and a click target is found once as a plain view and then
        // cast, so the listener goes on the same view the field holds.
        cancelOrderBtnView = finder.findRequiredView(source, R.id.cancel_order_btn, "field 'cancelOrderBtn' and method 'onClick'");
        target.cancelOrderBtn = finder.castView(cancelOrderBtnView, R.id.cancel_order_btn, "field 'cancelOrderBtn'", Button.class);
        // All four listeners forward to the same onClick with the clicked view, so that view is
        // all the activity receives to tell the four apart.
        cancelOrderBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.addDateTv = finder.findRequiredViewAsType(source, R.id.add_date_tv, "field 'addDateTv'", TextView.class);
        target.orderCodeTv = finder.findRequiredViewAsType(source, R.id.order_code_tv, "field 'orderCodeTv'", TextView.class);
        target.addressTv = finder.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
        target.orderDetailsRv = finder.findRequiredViewAsType(source, R.id.order_details_rv, "field 'orderDetailsRv'", RecyclerView.class);
        backBtnView = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
        target.backBtn = finder.castView(backBtnView, R.id.back_btn, "field 'backBtn'", ImageView.class);
        backBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        buyNowBtnView = finder.findRequiredView(source, R.id.buy_now_btn, "field 'buyNowBtn' and method 'onClick'");
        target.buyNowBtn = finder.castView(buyNowBtnView, R.id.buy_now_btn, "field 'buyNowBtn'", Button.class);
        buyNowBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.orderDetailsLl = finder.findRequiredViewAsType(source, R.id.order_details_ll, "field 'orderDetailsLl'", PercentLinearLayout.class);
        // menuBtn is declared as a plain View, so no cast is needed and the same view is stored in
        // both places.
        menuBtnView = target.menuBtn = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
        menuBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.orderPriceStringTv = finder.findRequiredViewAsType(source, R.id.order_price_string_tv, "field 'orderPriceStringTv'", TextView.class);
        target.qrCodeIv = finder.findRequiredViewAsType(source, R.id.qr_code_iv, "field 'qrCodeIv'", ImageView.class);
        target.translateIv = finder.findRequiredViewAsType(source, R.id.translate_iv, "field 'translateIv'", ImageView.class);
        target.qrCodeStrTv = finder.findRequiredViewAsType(source, R.id.qr_code_str_tv, "field 'qrCodeStrTv'", TextView.class);
        target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.orderStatusTv = null;
        target.orderPriceTv = null;
        target.cancelOrderBtn = null;
        target.addDateTv = null;
        target.orderCodeTv = null;
        target.addressTv = null;
        target.orderDetailsRv = null;
        target.backBtn = null;
        target.buyNowBtn = null;
        target.orderDetailsLl = null;
        target.menuBtn = null;
        target.orderPriceStringTv = null;
        target.qrCodeIv = null;
        target.translateIv = null;
        target.qrCodeStrTv = null;
        target.bgIv = null;

        // Removing the listeners drops the anonymous classes that capture target, and then the
        // views themselves are released.
        cancelOrderBtnView.setOnClickListener(null);
        cancelOrderBtnView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        buyNowBtnView.setOnClickListener(null);
        buyNowBtnView = null;
        menuBtnView.setOnClickListener(null);
        menuBtnView = null;

        this.target = null;
    }
}
