/*
 * Binds a PrePayActivity's views via Butter Knife: the constructor finds each required view by id
 * in source, casts it to the field's type and assigns it to the target. Six of them also get a
 * debouncing listener that forwards to target.onClick. Those six clickable views are held in
 * private fields so unbind can later detach their listeners; unbind nulls all twelve target fields
 * first, then the listeners, then target itself. Bind before the activity reads these fields and
 * unbind only once, since a second unbind throws IllegalStateException.
 */
package cn.belreren.etb.activity.buy;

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

public class PrePayActivityBinding<T extends PrePayActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; the null check in unbind relies on this.
     */
    protected T target;

    private View gobackBtnView;

    private View menuBtnView;

    private View payAddressView;

    private View payAddressIntentView;

    private View payAddressLayoutView;

    private View payBtnView;

    public PrePayActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Views without click handling use findRequiredViewAsType, which does lookup and cast in
        // one step and throws when the id is missing or the view has another type.
        target.scTv = finder.findRequiredViewAsType(source, R.id.sc_tv, "field 'scTv'", TextView.class);
        target.prepayRecyclerview = finder.findRequiredViewAsType(source, R.id.prepay_recyclerview, "field 'prepayRecyclerview'", RecyclerView.class);
        // Lookup and cast are split here because the untyped view is also needed for the listener
        // and the private field.
        view = finder.findRequiredView(source, R.id.pay_address, "field 'payAddress' and method 'onClick'");
        target.payAddress = finder.castView(view, R.id.pay_address, "field 'payAddress'", TextView.class);
        payAddressView = view;
        payAddressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_address_layout, "field 'payAddressLayout' and method 'onClick'");
        target.payAddressLayout = finder.castView(view, R.id.pay_address_layout, "field 'payAddressLayout'", PercentLinearLayout.class);
        payAddressLayoutView = view;
        // Both the address text and its surrounding layout forward clicks, and onClick receives
        // whichever view was tapped, so it must handle both ids.
        payAddressLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.priceSumTv = finder.findRequiredViewAsType(source, R.id.price_sum, "field 'priceSumTv'", TextView.class);
        target.paymentAmount = finder.findRequiredViewAsType(source, R.id.payment_amount, "field 'paymentAmount'", TextView.class);
        target.settlementLayout = finder.findRequiredViewAsType(source, R.id.settlement_layout, "field 'settlementLayout'", PercentLinearLayout.class);
        view = finder.findRequiredView(source, R.id.goback_btn, "field 'gobackBtn' and method 'onClick'");
        // No cast: the view is assigned as a plain View, so any widget type is accepted for this
        // id.
        target.gobackBtn = view;
        gobackBtnView = view;
        gobackBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onClick'");
        target.payBtn = finder.castView(view, R.id.pay_btn, "field 'payBtn'", Button.class);
        payBtnView = view;
        // The debouncing listener ignores clicks until the main thread re-enables it, so a fast
        // double tap on the pay button reaches onClick once.
        payBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
        target.menuBtn = view;
        menuBtnView = view;
        menuBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_address_intent_tv, "field 'payAddressIntentTv' and method 'onClick'");
        target.payAddressIntentTv = finder.castView(view, R.id.pay_address_intent_tv, "field 'payAddressIntentTv'", TextView.class);
        payAddressIntentView = view;
        payAddressIntentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Fields are cleared before listeners are detached; the private copies still point at the
        // views, so detaching works after the target's references are gone.
        target.scTv = null;
        target.prepayRecyclerview = null;
        target.payAddress = null;
        target.payAddressLayout = null;
        target.priceSumTv = null;
        target.paymentAmount = null;
        target.settlementLayout = null;
        target.gobackBtn = null;
        target.payBtn = null;
        target.menuBtn = null;
        target.payAddressIntentTv = null;
        target.bgIv = null;

        // Removing the listener drops the anonymous class's captured reference to target, so the
        // views no longer keep the activity reachable.
        gobackBtnView.setOnClickListener(null);
        gobackBtnView = null;
        menuBtnView.setOnClickListener(null);
        menuBtnView = null;
        payAddressView.setOnClickListener(null);
        payAddressView = null;
        payAddressIntentView.setOnClickListener(null);
        payAddressIntentView = null;
        payAddressLayoutView.setOnClickListener(null);
        payAddressLayoutView = null;
        payBtnView.setOnClickListener(null);
        payBtnView = null;

        // Marks this binding as cleared; any later unbind throws.
        this.target = null;
    }

}
