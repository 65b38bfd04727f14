/*
 * Binds a ContactOurActivity to its layout: twelve views go into the target's fields, and the
 * personal-center text, back button and menu button forward clicks to target.onClick. The
 * remaining views, including sellPhone, sellAddress, sellQq and the two etb text views, are only
 * looked up and stored. unbind clears all twelve fields and the three listeners, and it can be
 * called only once.
 */
package cn.belreren.etb.activity.other;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentRelativeLayout;

public class ContactOurActivityBinding<T extends ContactOurActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the click listener from this view.
     */
    private View personalCenterTvView;

    private View backBtnView;

    private View menuBtnView;

    public ContactOurActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so if personal_center_tv is
        // missing, the error reports both bindings.
        view = finder.findRequiredView(source, R.id.personal_center_tv, "field 'personalCenterTv' and method 'onClick'");
        target.personalCenterTv = finder.castView(view, R.id.personal_center_tv, "field 'personalCenterTv'", TextView.class);
        personalCenterTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // findRequiredViewAsType checks the class, so rl1 fails to bind unless the layout has a
        // PercentRelativeLayout under that id.
        target.rl1 = finder.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", PercentRelativeLayout.class);
        target.brandIv = finder.findRequiredViewAsType(source, R.id.brand_iv, "field 'brandIv'", ImageView.class);
        target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
        target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
        // menuBtn takes the raw View without a class check.
        target.menuBtn = view;
        menuBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These five text views have no listener, so unbind only nulls their fields.
        target.sellPhone = finder.findRequiredViewAsType(source, R.id.sell_phone, "field 'sellPhone'", TextView.class);
        target.sellAddress = finder.findRequiredViewAsType(source, R.id.sell_address, "field 'sellAddress'", TextView.class);
        target.sellQq = finder.findRequiredViewAsType(source, R.id.sell_qq, "field 'sellQq'", TextView.class);
        target.etbNameTv = finder.findRequiredViewAsType(source, R.id.etb_name_tv, "field 'etbNameTv'", TextView.class);
        target.etbBrandAccountTv = finder.findRequiredViewAsType(source, R.id.etb_brand_account_tv, "field 'etbBrandAccountTv'", TextView.class);
        target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Fails on reuse, because the first unbind leaves this.target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.personalCenterTv = null;
        target.rl1 = null;
        target.brandIv = null;
        target.recyclerview = null;
        target.backBtn = null;
        target.menuBtn = null;
        target.sellPhone = null;
        target.sellAddress = null;
        target.sellQq = null;
        target.etbNameTv = null;
        target.etbBrandAccountTv = null;
        target.bgIv = null;

        // Clearing the listeners drops the closures over target, so views that outlive the
        // activity cannot call onClick on it.
        personalCenterTvView.setOnClickListener(null);
        personalCenterTvView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        menuBtnView.setOnClickListener(null);
        menuBtnView = null;

        this.target = null;
    }
}
