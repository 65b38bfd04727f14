/*
 * Binds the login screen's views into fields of a LoginActivity and sends their clicks to that
 * activity's single onClick(View) method, then undoes all of it on request. The constructor finds
 * each view by resource id through the given Finder, casts it to the field's type and stores it on
 * the target. Thirteen views also get a debouncing click listener, and those views are kept in
 * this class's private fields so the listeners can be detached later. unbind() may run once after
 * construction: it clears the target's view fields, detaches every stored listener and drops the
 * target, so a second call throws.
 */
package cn.belreren.etb.activity.index;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * The type parameter lets the same unbinder serve LoginActivity or a subclass, whose inherited
 * view fields are written directly.
 */
public class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind(); a null value is how unbind()
     * detects that bindings were already cleared.
     */
    protected T target;
    /**
     * Each of these fields holds a view that received a click listener, so unbind() can reach it
     * after the target's own field has been nulled.
     */
    private View sureBtnView;
    private View gobackBtnView;
    private View enterBtnView;
    private View goToEtbBtnView;
    private View userProtocolsView;
    private View loginCheckView;
    private View shopNameLayout2View;
    private View loginBtnView;
    private View shopNameLayout1View;
    private View bindingBtnView;
    private View viewBgView;
    private View registerView;
    private View serviceProtocolsView;

    /**
     * Every lookup is a required one, so if the layout behind source lacks any of these ids,
     * Finder throws and binding stops partway, with later fields left unset.
     */
    public LoginActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType combines lookup and cast; the quoted string only names the field
        // in the error message if the view is missing or of the wrong type.
        target.bindSuccessTv = finder.findRequiredViewAsType(source, R.id.bind_success_tv, "field 'bindSuccessTv'", TextView.class);
        target.bindSuccessInfo = finder.findRequiredViewAsType(source, R.id.bind_success_info, "field 'bindSuccessInfo'", TextView.class);
        target.bindSuccessTime = finder.findRequiredViewAsType(source, R.id.bind_success_time, "field 'bindSuccessTime'", TextView.class);
        // Views that need both a field and a click handler are looked up untyped first, so the
        // same View can be stored for listener removal and then cast for the field.
        enterBtnView = finder.findRequiredView(source, R.id.enter_btn, "field 'enterBtn' and method 'onClick'");
        // castView fails if the found view is not a Button, which means the layout and the field
        // type must change together.
        target.enterBtn = finder.castView(enterBtnView, R.id.enter_btn, "field 'enterBtn'", Button.class);
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on this button
        // reaches onClick only once.
        enterBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All handlers call the same target.onClick, so the activity must tell buttons
                // apart by the view's id.
                target.onClick(view);
            }
        });
        target.successLayout = finder.findRequiredViewAsType(source, R.id.success_layout, "field 'successLayout'", PercentLinearLayout.class);
        target.loginTv = finder.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextView.class);
        target.qrcoreIv = finder.findRequiredViewAsType(source, R.id.qrcore_iv, "field 'qrcoreIv'", ImageView.class);
        target.scanningTv = finder.findRequiredViewAsType(source, R.id.scanning_tv, "field 'scanningTv'", TextView.class);
        // Bound without a type check, so any View subclass at this id is accepted.
        target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
        target.nameIv = finder.findRequiredViewAsType(source, R.id.name_iv, "field 'nameIv'", TextView.class);
        target.nameEdt = finder.findRequiredViewAsType(source, R.id.name_edt, "field 'nameEdt'", EditText.class);
        target.remakeIv = finder.findRequiredViewAsType(source, R.id.remake_iv, "field 'remakeIv'", TextView.class);
        target.remakeEdt = finder.findRequiredViewAsType(source, R.id.remake_edt, "field 'remakeEdt'", EditText.class);
        bindingBtnView = finder.findRequiredView(source, R.id.binding_btn, "field 'bindingBtn' and method 'onClick'");
        target.bindingBtn = finder.castView(bindingBtnView, R.id.binding_btn, "field 'bindingBtn'", Button.class);
        bindingBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.bingLayout = finder.findRequiredViewAsType(source, R.id.bing_layout, "field 'bingLayout'", PercentLinearLayout.class);
        target.icon1Iv = finder.findRequiredViewAsType(source, R.id.icon1_iv, "field 'icon1Iv'", ImageView.class);
        target.accountEt = finder.findRequiredViewAsType(source, R.id.account_edt, "field 'accountEt'", EditText.class);
        target.icon2Iv = finder.findRequiredViewAsType(source, R.id.icon2_iv, "field 'icon2Iv'", ImageView.class);
        target.passwordEt = finder.findRequiredViewAsType(source, R.id.password_edt, "field 'passwordEt'", EditText.class);
        loginBtnView = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
        target.loginBtn = finder.castView(loginBtnView, R.id.login_btn, "field 'loginBtn'", Button.class);
        loginBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.loginLayout = finder.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", PercentLinearLayout.class);
        target.inputLayout = finder.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", PercentRelativeLayout.class);
        // Although this is a FrameLayout, it is clickable here and its taps go to the same onClick
        // as the buttons.
        viewBgView = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg' and method 'onClick'");
        target.viewBg = finder.castView(viewBgView, R.id.view_bg, "field 'viewBg'", FrameLayout.class);
        viewBgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.oldNameTv = finder.findRequiredViewAsType(source, R.id.old_name_tv, "field 'oldNameTv'", TextView.class);
        target.newNameTv = finder.findRequiredViewAsType(source, R.id.new_name_tv, "field 'newNameTv'", TextView.class);
        target.newAccountEdt = finder.findRequiredViewAsType(source, R.id.new_account_edt, "field 'newAccountEdt'", EditText.class);
        target.newRemakeEdt = finder.findRequiredViewAsType(source, R.id.new_remake_edt, "field 'newRemakeEdt'", EditText.class);
        target.changeBindLayout = finder.findRequiredViewAsType(source, R.id.change_bind_layout, "field 'changeBindLayout'", PercentLinearLayout.class);
        gobackBtnView = finder.findRequiredView(source, R.id.goback_btn, "field 'gobackBtn' and method 'onClick'");
        target.gobackBtn = finder.castView(gobackBtnView, R.id.goback_btn, "field 'gobackBtn'", Button.class);
        gobackBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        sureBtnView = finder.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onClick'");
        target.sureBtn = finder.castView(sureBtnView, R.id.sure_btn, "field 'sureBtn'", Button.class);
        sureBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.changeNameTv = finder.findRequiredViewAsType(source, R.id.change_name_tv, "field 'changeNameTv'", TextView.class);
        target.changeSucssfulTimeTv = finder.findRequiredViewAsType(source, R.id.change_sucssful_time_tv, "field 'changeSucssfulTimeTv'", TextView.class);
        target.changeRemark = finder.findRequiredViewAsType(source, R.id.change_remark, "field 'changeRemark'", TextView.class);
        goToEtbBtnView = finder.findRequiredView(source, R.id.go_to_etb_btn, "field 'goToEtbBtn' and method 'onClick'");
        target.goToEtbBtn = finder.castView(goToEtbBtnView, R.id.go_to_etb_btn, "field 'goToEtbBtn'", Button.class);
        goToEtbBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.changeSucssfulLayout = finder.findRequiredViewAsType(source, R.id.change_sucssful_layout, "field 'changeSucssfulLayout'", PercentLinearLayout.class);
        target.shopNameTv2 = finder.findRequiredViewAsType(source, R.id.shop_name_tv2, "field 'shopNameTv2'", TextView.class);
        // The shop-name rows are click targets as whole layouts, and the text views inside them
        // are bound separately just for display.
        shopNameLayout2View = finder.findRequiredView(source, R.id.shop_name_layout2, "field 'shopNameLayout2' and method 'onClick'");
        target.shopNameLayout2 = finder.castView(shopNameLayout2View, R.id.shop_name_layout2, "field 'shopNameLayout2'", PercentLinearLayout.class);
        shopNameLayout2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.shopNameTv1 = finder.findRequiredViewAsType(source, R.id.shop_name_tv1, "field 'shopNameTv1'", TextView.class);
        shopNameLayout1View = finder.findRequiredView(source, R.id.shop_name_layout1, "field 'shopNameLayout1' and method 'onClick'");
        target.shopNameLayout1 = finder.castView(shopNameLayout1View, R.id.shop_name_layout1, "field 'shopNameLayout1'", PercentLinearLayout.class);
        shopNameLayout1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Clicks on this CheckBox reach onClick; its checked state still toggles through the
        // CheckBox itself.
        loginCheckView = finder.findRequiredView(source, R.id.login_check, "field 'loginCheck' and method 'onClick'");
        target.loginCheck = finder.castView(loginCheckView, R.id.login_check, "field 'loginCheck'", CheckBox.class);
        loginCheckView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // This CheckBox is only bound as a field; none of its clicks are routed to the activity.
        target.agreeCheck = finder.findRequiredViewAsType(source, R.id.cb_agree, "field 'agreeCheck'", CheckBox.class);
        target.qrCodeIv = finder.findRequiredViewAsType(source, R.id.qr_code_iv, "field 'qrCodeIv'", ImageView.class);
        target.codeEdt = finder.findRequiredViewAsType(source, R.id.code_edt, "field 'codeEdt'", EditText.class);
        target.checkPadLoginLl = finder.findRequiredViewAsType(source, R.id.check_pad_login_ll, "field 'checkPadLoginLl'", PercentLinearLayout.class);
        target.surePadBtn = finder.findRequiredViewAsType(source, R.id.sure_pad_btn, "field 'surePadBtn'", TextView.class);
        target.macTv = finder.findRequiredViewAsType(source, R.id.mac_tv, "field 'macTv'", TextView.class);
        target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
        // The register TextView takes clicks like a button, and its id differs from its field
        // name.
        registerView = finder.findRequiredView(source, R.id.tv_register, "field 'register' and method 'onClick'");
        target.register = finder.castView(registerView, R.id.tv_register, "field 'register'", TextView.class);
        registerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.linearLayoutRegister = finder.findRequiredViewAsType(source, R.id.linear_layout_register, "field 'linearLayoutRegister'", LinearLayout.class);
        // The two protocol links get a click listener but no field on the target, which is why
        // only their views are stored here.
        userProtocolsView = finder.findRequiredView(source, R.id.tv_user_protocols, "method 'onClick'");
        userProtocolsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        serviceProtocolsView = finder.findRequiredView(source, R.id.tv_service_protocols, "method 'onClick'");
        serviceProtocolsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the null check and the field clearing both use the same reference.
        T target = this.target;
        // Guards against a second unbind(): after the first call target is null, so repeating it
        // fails at once and nothing gets cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the activity's view fields lets the view tree be collected even though the
        // activity object lives on.
        target.bindSuccessTv = null;
        target.bindSuccessInfo = null;
        target.bindSuccessTime = null;
        target.enterBtn = null;
        target.successLayout = null;
        target.loginTv = null;
        target.qrcoreIv = null;
        target.scanningTv = null;
        target.view = null;
        target.nameIv = null;
        target.nameEdt = null;
        target.remakeIv = null;
        target.remakeEdt = null;
        target.bindingBtn = null;
        target.bingLayout = null;
        target.icon1Iv = null;
        target.accountEt = null;
        target.icon2Iv = null;
        target.passwordEt = null;
        target.loginBtn = null;
        target.loginLayout = null;
        target.inputLayout = null;
        target.viewBg = null;
        target.oldNameTv = null;
        target.newNameTv = null;
        target.newAccountEdt = null;
        target.newRemakeEdt = null;
        target.changeBindLayout = null;
        target.gobackBtn = null;
        target.sureBtn = null;
        target.changeNameTv = null;
        target.changeSucssfulTimeTv = null;
        target.changeRemark = null;
        target.goToEtbBtn = null;
        target.changeSucssfulLayout = null;
        target.shopNameTv2 = null;
        target.shopNameLayout2 = null;
        target.shopNameTv1 = null;
        target.shopNameLayout1 = null;
        target.loginCheck = null;
        target.agreeCheck = null;
        target.qrCodeIv = null;
        target.codeEdt = null;
        target.checkPadLoginLl = null;
        target.surePadBtn = null;
        target.macTv = null;
        target.bgIv = null;
        target.register = null;
        target.linearLayoutRegister = null;

        // Each listener holds the final target captured by the constructor, so removing it breaks
        // the view-to-activity link; the view is then dropped from this class too.
        sureBtnView.setOnClickListener(null);
        sureBtnView = null;
        gobackBtnView.setOnClickListener(null);
        gobackBtnView = null;
        enterBtnView.setOnClickListener(null);
        enterBtnView = null;
        goToEtbBtnView.setOnClickListener(null);
        goToEtbBtnView = null;
        userProtocolsView.setOnClickListener(null);
        userProtocolsView = null;
        loginCheckView.setOnClickListener(null);
        loginCheckView = null;
        shopNameLayout2View.setOnClickListener(null);
        shopNameLayout2View = null;
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
        shopNameLayout1View.setOnClickListener(null);
        shopNameLayout1View = null;
        bindingBtnView.setOnClickListener(null);
        bindingBtnView = null;
        viewBgView.setOnClickListener(null);
        viewBgView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        serviceProtocolsView.setOnClickListener(null);
        serviceProtocolsView = null;

        // Cleared last, after every step that needs the target, and this is what arms the check at
        // the top.
        this.target = null;
    }
}
