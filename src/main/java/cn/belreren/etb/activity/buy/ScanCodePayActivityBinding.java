/*
 * Connects a ScanCodePayActivity to its layout with Butter Knife: the constructor fetches fifteen
 * required views from source by id and stores each in the target. It also attaches debouncing
 * click listeners to the back and menu buttons that forward to target.onClick. unbind reverses
 * this by nulling every target field, detaching both listeners and clearing target, and it throws
 * if called again.
 */
package cn.belreren.etb.activity.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class ScanCodePayActivityBinding<T extends ScanCodePayActivity> implements Unbinder {
    protected T target;

    /**
     * Only the two clickable views need private copies; they let unbind remove listeners after the
     * target fields are cleared.
     */
    private View backBtnView;

    private View menuBtnView;

    public ScanCodePayActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Each lookup throws when its id is absent, so the layout must contain every one of these
        // ids or construction fails.
        target.payScanCodeTv = finder.findRequiredViewAsType(source, R.id.pay_scan_code_tv, "field 'payScanCodeTv'", TextView.class);
        target.priceAndOrderidTv = finder.findRequiredViewAsType(source, R.id.price_and_orderid_tv, "field 'priceAndOrderidTv'", TextView.class);
        target.nameAndAddressTv = finder.findRequiredViewAsType(source, R.id.name_and_address_tv, "field 'nameAndAddressTv'", TextView.class);
        target.aliPay = finder.findRequiredViewAsType(source, R.id.ali_pay, "field 'aliPay'", ImageView.class);
        target.timeHouseTv = finder.findRequiredViewAsType(source, R.id.time_house_tv, "field 'timeHouseTv'", TextView.class);
        target.timeMinuteTv = finder.findRequiredViewAsType(source, R.id.time_minute_tv, "field 'timeMinuteTv'", TextView.class);
        target.timeSecondTv = finder.findRequiredViewAsType(source, R.id.time_second_tv, "field 'timeSecondTv'", TextView.class);
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
        target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
        backBtnView = view;
        // Debouncing ignores further clicks until the main thread re-enables it, so a quick double
        // tap reaches onClick once.
        backBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.linearLayout = finder.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayout'", PercentLinearLayout.class);
        target.wechatPay = finder.findRequiredViewAsType(source, R.id.wechat_pay, "field 'wechatPay'", ImageView.class);
        target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
        target.wechatPayText = finder.findRequiredViewAsType(source, R.id.wechat_pay_text, "field 'wechatPayText'", TextView.class);
        // Looked up without a type, so any View subclass with this id is accepted.
        target.vview = finder.findRequiredView(source, R.id.vview, "field 'vview'");
        view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
        target.menuBtn = view;
        menuBtnView = view;
        menuBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Back and menu share onClick, which must branch on the clicked view's id.
                target.onClick(v);
            }
        });
        // The target's field named view is distinct from the local variable view used above; only
        // the target field is set here.
        target.view = finder.findRequiredViewAsType(source, R.id.view, "field 'view'", PercentRelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.payScanCodeTv = null;
        target.priceAndOrderidTv = null;
        target.nameAndAddressTv = null;
        target.aliPay = null;
        target.timeHouseTv = null;
        target.timeMinuteTv = null;
        target.timeSecondTv = null;
        target.backBtn = null;
        target.linearLayout = null;
        target.wechatPay = null;
        target.bgIv = null;
        target.wechatPayText = null;
        target.vview = null;
        target.menuBtn = null;
        target.view = null;

        // Detaching drops the listeners' captured reference to target, so the views no longer keep
        // the activity reachable.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        menuBtnView.setOnClickListener(null);
        menuBtnView = null;

        this.target = null;
    }

}
