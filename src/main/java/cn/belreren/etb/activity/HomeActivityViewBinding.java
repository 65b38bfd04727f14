/*
 * Connects a HomeActivity instance to its layout and routes its clicks. The constructor looks up
 * each view by resource ID through the Finder and stores it in the activity's field. It attaches a
 * debouncing listener to fourteen views, and all fourteen forward to the activity's single
 * onClick(View). Those fourteen views are also kept in private fields here, because unbind() must
 * detach their listeners after it has already nulled the activity's fields. unbind() reverses the
 * constructor and may run only once, since it clears the stored target as its last step.
 */
package cn.belreren.etb.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;
import cn.belreren.etb.ui.NoScrollViewPager;

import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * The type parameter lets any subclass of HomeActivity reuse this binding, because only members
 * reachable through HomeActivity are touched.
 */
public class HomeActivityViewBinding<T extends HomeActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() treats a null here as proof that it
     * already ran.
     */
    protected T target;
    /**
     * Raw views of every clickable element, one per listener, so unbind() can still reach them
     * once the activity's own fields are null.
     */
    private View homeLeftView;
    private View homeRightView;
    private View navigationTvView;
    private View navigationFestivalView;
    private View num1View;
    private View num2View;
    private View num3View;
    private View num4View;
    private View num1CustomizedView;
    private View navigationTvCustomizedView;
    private View num3CustomizedView;
    private View num4CustomizedView;
    private View refreshBtnView;
    private View messageLayoutView;

    /**
     * Binds every view eagerly in one pass. If a required ID is absent from source, or its view
     * has the wrong class, the Finder throws, and the quoted description goes into that error to
     * name the failing field or method.
     */
    public HomeActivityViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType finds and casts in one step; it is used for views that need no
        // listener, so no raw reference is kept for them.
        target.crStoreDingzhi = finder.findRequiredViewAsType(source, R.id.cr_main_dizhi, "field 'crStoreDingzhi'", ConstraintLayout.class);
        target.mainDingzhiLogo = finder.findRequiredViewAsType(source, R.id.main_logo_dinzhi, "field 'mainDingzhiLogo'", ImageView.class);
        target.etbTvDingzhiStoreName = finder.findRequiredViewAsType(source, R.id.tv_store_name_dingzhi, "field 'etbTvDingzhiStoreName'", TextView.class);
        target.llShopInfo = finder.findRequiredViewAsType(source, R.id.ll_shop_info, "field 'llShopInfo'", PercentRelativeLayout.class);
        target.llMainLogo = finder.findRequiredViewAsType(source, R.id.ll_main_logo, "field 'llMainLogo'", LinearLayout.class);
        target.etbTvStoreName = finder.findRequiredViewAsType(source, R.id.etb_name_tv, "field 'etbTvStoreName'", TextView.class);
        target.mainLogo = finder.findRequiredViewAsType(source, R.id.main_logo, "field 'mainLogo'", ImageView.class);
        target.mainBtnLayout = finder.findRequiredViewAsType(source, R.id.main_btn_layout, "field 'mainBtnLayout'", PercentRelativeLayout.class);
        // A clickable view that also needs a typed field is found untyped first, then cast with
        // castView. The same View object can then get a listener now and lose it again in
        // unbind().
        homeLeftView = finder.findRequiredView(source, R.id.home_left_imageview, "field 'homeLeftImageview' and method 'onClick'");
        target.homeLeftImageview = finder.castView(homeLeftView, R.id.home_left_imageview, "field 'homeLeftImageview'", ImageView.class);
        // The listener only forwards the clicked view to target.onClick. ButterKnife's
        // DebouncingOnClickListener drops further clicks until it re-enables itself on a later
        // main-thread pass, so a quick double tap reaches onClick once.
        homeLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        homeRightView = finder.findRequiredView(source, R.id.home_right_imageview, "field 'homeRightImageview' and method 'onClick'");
        target.homeRightImageview = finder.castView(homeRightView, R.id.home_right_imageview, "field 'homeRightImageview'", ImageView.class);
        homeRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.homeLayout = finder.findRequiredViewAsType(source, R.id.home_layout, "field 'homeLayout'", LinearLayout.class);
        target.viewBottomCustom = finder.findRequiredViewAsType(source, R.id.view_bottom_custom, "field 'viewBottomCustom'", PercentLinearLayout.class);
        target.viewBottomCustomized = finder.findRequiredViewAsType(source, R.id.view_bottom_customized, "field 'viewBottomCustomized'", PercentLinearLayout.class);
        // The chained assignment stores the same untyped View in both the activity field and the
        // private field. No cast is made here, unlike homeLeftImageview above.
        navigationTvView = target.navigationTv = finder.findRequiredView(source, R.id.navigation_tv, "field 'navigationTv' and method 'onClick'");
        navigationTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        navigationFestivalView = finder.findRequiredView(source, R.id.navigation_festival, "field 'navigationFestival' and method 'onClick'");
        target.navigationFestival = finder.castView(navigationFestivalView, R.id.navigation_festival, "field 'navigationFestival'", ImageView.class);
        navigationFestivalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // num1 to num4 all forward to the same target.onClick, so the View argument is the only
        // thing that tells them apart.
        num1View = target.num1 = finder.findRequiredView(source, R.id.num1, "field 'num1' and method 'onClick'");
        num1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        num2View = target.num2 = finder.findRequiredView(source, R.id.num2, "field 'num2' and method 'onClick'");
        num2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        num3View = target.num3 = finder.findRequiredView(source, R.id.num3, "field 'num3' and method 'onClick'");
        num3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.shopPic = finder.findRequiredViewAsType(source, R.id.shop_pic, "field 'shopPic'", ImageView.class);
        target.tispTv = finder.findRequiredViewAsType(source, R.id.tisp_tv, "field 'tispTv'", TextView.class);
        num4View = target.num4 = finder.findRequiredView(source, R.id.num4, "field 'num4' and method 'onClick'");
        num4View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Same pattern as num1 to num4 for the customized counterparts; each one also gets its own
        // private reference for unbind().
        num1CustomizedView = target.num1Customized = finder.findRequiredView(source, R.id.num1_customized, "field 'num1Customized' and method 'onClick'");
        num1CustomizedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        navigationTvCustomizedView = target.navigationTvCustomized = finder.findRequiredView(source, R.id.navigation_tv_customized, "field 'navigationTvCustomized' and method 'onClick'");
        navigationTvCustomizedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        num3CustomizedView = target.num3Customized = finder.findRequiredView(source, R.id.num3_customized, "field 'num3Customized' and method 'onClick'");
        num3CustomizedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        num4CustomizedView = target.num4Customized = finder.findRequiredView(source, R.id.num4_customized, "field 'num4Customized' and method 'onClick'");
        num4CustomizedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // refreshBtn is cast to Button before its listener is attached. An ID that points at a
        // non-Button view therefore fails while binding, not later on click.
        refreshBtnView = finder.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onClick'");
        target.refreshBtn = finder.castView(refreshBtnView, R.id.refresh_btn, "field 'refreshBtn'", Button.class);
        refreshBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field name and the layout ID differ here (noDataView against view_bg2), so search
        // the layout for view_bg2 when changing this view.
        target.noDataView = finder.findRequiredViewAsType(source, R.id.view_bg2, "field 'noDataView'", PercentLinearLayout.class);
        target.bg = finder.findRequiredViewAsType(source, R.id.bg, "field 'bg'", RelativeLayout.class);
        target.advIv = finder.findRequiredViewAsType(source, R.id.adv_iv, "field 'advIv'", ImageView.class);
        target.advVp = finder.findRequiredViewAsType(source, R.id.adv_vp, "field 'advVp'", NoScrollViewPager.class);
        target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
        // Bound without a type, so seckillLayout receives a plain View and no class check is made
        // for it.
        target.seckillLayout = finder.findRequiredView(source, R.id.ll_seckill, "field 'seckillLayout'");
        target.seckillShowTextView = finder.findRequiredViewAsType(source, R.id.tv_seckill_time, "field 'seckillShowTextView'", TextView.class);
        target.seckillDayTextView = finder.findRequiredViewAsType(source, R.id.tv_seckill_day, "field 'seckillDayTextView'", TextView.class);
        target.seckillHourTextView = finder.findRequiredViewAsType(source, R.id.tv_seckill_hour, "field 'seckillHourTextView'", TextView.class);
        target.seckillMinuteTextView = finder.findRequiredViewAsType(source, R.id.tv_seckill_minute, "field 'seckillMinuteTextView'", TextView.class);
        target.seckillSecondTextView = finder.findRequiredViewAsType(source, R.id.tv_seckill_second, "field 'seckillSecondTextView'", TextView.class);
        // The last clickable view; its listener forwards to the same onClick as all the others.
        messageLayoutView = target.messageLayout = finder.findRequiredView(source, R.id.ll_message, "field 'messageLayout' and method 'onClick'");
        messageLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.messageNumberTextView = finder.findRequiredViewAsType(source, R.id.tv_message_number, "field 'messageNumberTextView'", TextView.class);
        target.messageTextView = finder.findRequiredViewAsType(source, R.id.tv_massage, "field 'messageTextView'", TextView.class);
    }

    /**
     * Call at most once per binding; a second call throws IllegalStateException because the first
     * call cleared this.target.
     */
    @Override
    public void unbind() {
        // Reads the field into a local so the null check and every write below go through one
        // reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity fields are cleared first, in constructor order, so the activity stops
        // holding views of the old layout.
        target.crStoreDingzhi = null;
        target.mainDingzhiLogo = null;
        target.etbTvDingzhiStoreName = null;
        target.llShopInfo = null;
        target.llMainLogo = null;
        target.etbTvStoreName = null;
        target.mainLogo = null;
        target.mainBtnLayout = null;
        target.homeLeftImageview = null;
        target.viewpager = null;
        target.homeRightImageview = null;
        target.homeLayout = null;
        target.viewBottomCustom = null;
        target.viewBottomCustomized = null;
        target.navigationTv = null;
        target.navigationFestival = null;
        target.num1 = null;
        target.num2 = null;
        target.num3 = null;
        target.shopPic = null;
        target.tispTv = null;
        target.num4 = null;
        target.num1Customized = null;
        target.navigationTvCustomized = null;
        target.num3Customized = null;
        target.num4Customized = null;
        target.refreshBtn = null;
        target.noDataView = null;
        target.bg = null;
        target.advIv = null;
        target.advVp = null;
        target.bgIv = null;
        target.seckillLayout = null;
        target.seckillShowTextView = null;
        target.seckillDayTextView = null;
        target.seckillHourTextView = null;
        target.seckillMinuteTextView = null;
        target.seckillSecondTextView = null;
        target.messageLayout = null;
        target.messageNumberTextView = null;
        target.messageTextView = null;

        // Listeners are removed through the private references because the matching activity
        // fields are already null above. Removing them also drops each anonymous listener's hold
        // on target.
        homeLeftView.setOnClickListener(null);
        homeLeftView = null;
        homeRightView.setOnClickListener(null);
        homeRightView = null;
        navigationTvView.setOnClickListener(null);
        navigationTvView = null;
        navigationFestivalView.setOnClickListener(null);
        navigationFestivalView = null;
        num1View.setOnClickListener(null);
        num1View = null;
        num2View.setOnClickListener(null);
        num2View = null;
        num3View.setOnClickListener(null);
        num3View = null;
        num4View.setOnClickListener(null);
        num4View = null;
        num1CustomizedView.setOnClickListener(null);
        num1CustomizedView = null;
        navigationTvCustomizedView.setOnClickListener(null);
        navigationTvCustomizedView = null;
        num3CustomizedView.setOnClickListener(null);
        num3CustomizedView = null;
        num4CustomizedView.setOnClickListener(null);
        num4CustomizedView = null;
        refreshBtnView.setOnClickListener(null);
        refreshBtnView = null;
        messageLayoutView.setOnClickListener(null);
        messageLayoutView = null;

        // Cleared last, so the guard at the top trips only after every field and listener above
        // has been released.
        this.target = null;
    }
}
