/*
 * Binds the system center screen's views from a source through a Finder into the activity's fields
 * and sends clicks on seventeen views to the activity's single onClick. The constructor looks up
 * each id in a fixed order and attaches a debouncing listener to every clickable view. It also
 * records each clickable view in a private field of its own. unbind uses those private fields to
 * detach the listeners after nulling the activity's fields, then drops the target. A second unbind
 * throws an exception.
 */
package cn.belreren.etb.activity.other;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentRelativeLayout;

public class SystemCenterActivityBinder<T extends SystemCenterActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled as the last step of unbind; the null value is what lets
   * unbind reject a repeated call.
   */
  protected T target;

  /**
   * These private fields exist only for the constructor and unbind. They let unbind reach every
   * view that has a listener, including the two that have no field on the activity.
   */
  private View helpCenterView;

  private View checkUpdateView;

  private View privacyPolicyView;

  private View privacyServiceView;

  private View personalCenterView;

  private View exitLoginView;

  private View backBtnView;

  private View menuBtnView;

  private View tvSystemCenterView;

  private View remoteControlView;

  private View informationEditorView;

  private View edtSelectBrandView;

  private View tvSelectBrandView;

  /**
   * This binder field has the same name as the activity's rlRootView field. Inside the binder, a
   * bare rlRootView refers to this private View.
   */
  private View rlRootView;

  private View channelView;

  private View llFunctionView;

  private View tvSystemTextView;

  /**
   * A required id missing from the layout makes the constructor throw partway through, leaving
   * earlier fields set and earlier listeners attached.
   */
  public SystemCenterActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string appears only in the exception message when the lookup or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.help_center_rl, "field 'helpCenterRl' and method 'onClick'");
    target.helpCenterRl = finder.castView(view, R.id.help_center_rl, "field 'helpCenterRl'", PercentRelativeLayout.class);
    helpCenterView = view;
    // Each listener captures the constructor's final target rather than this.target, so it keeps
    // reaching the activity until unbind removes it.
    helpCenterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.check_update_rl, "field 'checkUpdateRl' and method 'onClick'");
    target.checkUpdateRl = finder.castView(view, R.id.check_update_rl, "field 'checkUpdateRl'", PercentRelativeLayout.class);
    checkUpdateView = view;
    checkUpdateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_policy, "field 'privacyPolicy' and method 'onClick'");
    target.privacyPolicy = finder.castView(view, R.id.privacy_policy, "field 'privacyPolicy'", PercentRelativeLayout.class);
    privacyPolicyView = view;
    privacyPolicyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.service_policy, "field 'privacyService' and method 'onClick'");
    // The id service_policy is stored in the field privacyService, so the id name and the field
    // name differ.
    target.privacyService = finder.castView(view, R.id.service_policy, "field 'privacyService'", PercentRelativeLayout.class);
    privacyServiceView = view;
    privacyServiceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound through findRequiredViewAsType get no listener and no private copy; unbind only
    // nulls them on the activity.
    target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.personal_center_tv, "field 'personalCenterTv' and method 'onClick'");
    target.personalCenterTv = finder.castView(view, R.id.personal_center_tv, "field 'personalCenterTv'", TextView.class);
    personalCenterView = view;
    personalCenterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl1 = finder.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", PercentRelativeLayout.class);
    target.tv = finder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    view = finder.findRequiredView(source, R.id.exit_login_rl, "field 'exitLoginRl' and method 'onClick'");
    target.exitLoginRl = finder.castView(view, R.id.exit_login_rl, "field 'exitLoginRl'", PercentRelativeLayout.class);
    exitLoginView = view;
    exitLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    backBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
    // menuBtn receives the found view without castView, so nothing checks its type.
    target.menuBtn = view;
    menuBtnView = view;
    menuBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.versionNameTv = finder.findRequiredViewAsType(source, R.id.version_name_tv, "field 'versionNameTv'", TextView.class);
    target.setSysTv = finder.findRequiredViewAsType(source, R.id.set_sys_tv, "field 'setSysTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_system_center_rl, "field 'tvSystemCenterRl' and method 'onClick'");
    target.tvSystemCenterRl = finder.castView(view, R.id.tv_system_center_rl, "field 'tvSystemCenterRl'", PercentRelativeLayout.class);
    tvSystemCenterView = view;
    tvSystemCenterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.remoteControlTv = finder.findRequiredViewAsType(source, R.id.remote_control_tv, "field 'remoteControlTv'", TextView.class);
    target.ipAddressTv = finder.findRequiredViewAsType(source, R.id.ip_address_tv, "field 'ipAddressTv'", TextView.class);
    target.updateDot = finder.findRequiredViewAsType(source, R.id.update_dot, "field 'updateDot'", ImageView.class);
    view = finder.findRequiredView(source, R.id.remote_control_rl, "field 'remoteControlRl' and method 'onClick'");
    target.remoteControlRl = finder.castView(view, R.id.remote_control_rl, "field 'remoteControlRl'", PercentRelativeLayout.class);
    remoteControlView = view;
    remoteControlView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.information_editor_center_rl, "field 'informationEditorCenterRl' and method 'onClick'");
    target.informationEditorCenterRl = finder.castView(view, R.id.information_editor_center_rl, "field 'informationEditorCenterRl'", PercentRelativeLayout.class);
    informationEditorView = view;
    informationEditorView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.edt_select_brand, "field 'edtSelectBrand' and method 'onClick'");
    // This EditText gets a click listener like the layouts do, so taps on the text field also go
    // to onClick.
    target.edtSelectBrand = finder.castView(view, R.id.edt_select_brand, "field 'edtSelectBrand'", EditText.class);
    edtSelectBrandView = view;
    edtSelectBrandView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlSelectBrand = finder.findRequiredViewAsType(source, R.id.rl_select_brand, "field 'rlSelectBrand'", PercentRelativeLayout.class);
    // Only the RecyclerView is bound here; nothing in the binder sets its adapter or layout
    // manager.
    target.rvBrand = finder.findRequiredViewAsType(source, R.id.rv_brand, "field 'rvBrand'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.tv_select_brand, "field 'tvSelectBrand' and method 'onClick'");
    target.tvSelectBrand = finder.castView(view, R.id.tv_select_brand, "field 'tvSelectBrand'", TextView.class);
    tvSelectBrandView = view;
    tvSelectBrandView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_root_view, "field 'rlRootView' and method 'onClick'");
    target.rlRootView = finder.castView(view, R.id.rl_root_view, "field 'rlRootView'", PercentRelativeLayout.class);
    rlRootView = view;
    // The rlRootView on this line is the binder's private field, which was just given the same
    // view that the activity's rlRootView holds.
    rlRootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.channel_rl, "field 'channelLayout' and method 'onClick'");
    // channelLayout is stored uncast, the same as menuBtn.
    target.channelLayout = view;
    channelView = view;
    channelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.channelTextView = finder.findRequiredViewAsType(source, R.id.tv_channel, "field 'channelTextView'", TextView.class);
    // This id and tv_system_text have no field on the activity; their only binding is the
    // listener, which is why unbind handles them only through the private fields.
    view = finder.findRequiredView(source, R.id.ll_function, "method 'onClick'");
    llFunctionView = view;
    llFunctionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_system_text, "method 'onClick'");
    tvSystemTextView = view;
    tvSystemTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first call ends by setting target to null, so a repeated call stops here before it
    // touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's fields are cleared first; the listener removal below does not depend on them,
    // because it reads only the binder's private fields.
    target.helpCenterRl = null;
    target.checkUpdateRl = null;
    target.privacyPolicy = null;
    target.privacyService = null;
    target.iv = null;
    target.personalCenterTv = null;
    target.rl1 = null;
    target.tv = null;
    target.exitLoginRl = null;
    target.backBtn = null;
    target.menuBtn = null;
    target.versionNameTv = null;
    target.setSysTv = null;
    target.tvSystemCenterRl = null;
    target.remoteControlTv = null;
    target.ipAddressTv = null;
    target.updateDot = null;
    target.remoteControlRl = null;
    target.informationEditorCenterRl = null;
    target.bgIv = null;
    target.edtSelectBrand = null;
    target.rlSelectBrand = null;
    target.rvBrand = null;
    target.tvSelectBrand = null;
    target.rlRootView = null;
    target.channelLayout = null;
    target.channelTextView = null;

    // Removing the listeners matters because each one holds the activity. Without this step, a
    // click arriving after unbind would still call onClick on fields that are now null.
    helpCenterView.setOnClickListener(null);
    helpCenterView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    privacyServiceView.setOnClickListener(null);
    privacyServiceView = null;
    personalCenterView.setOnClickListener(null);
    personalCenterView = null;
    exitLoginView.setOnClickListener(null);
    exitLoginView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    menuBtnView.setOnClickListener(null);
    menuBtnView = null;
    tvSystemCenterView.setOnClickListener(null);
    tvSystemCenterView = null;
    remoteControlView.setOnClickListener(null);
    remoteControlView = null;
    informationEditorView.setOnClickListener(null);
    informationEditorView = null;
    edtSelectBrandView.setOnClickListener(null);
    edtSelectBrandView = null;
    tvSelectBrandView.setOnClickListener(null);
    tvSelectBrandView = null;
    // At this point the activity's rlRootView is already null. This line uses the binder's own
    // field of the same name, so it still reaches the view.
    rlRootView.setOnClickListener(null);
    rlRootView = null;
    channelView.setOnClickListener(null);
    channelView = null;
    llFunctionView.setOnClickListener(null);
    llFunctionView = null;
    tvSystemTextView.setOnClickListener(null);
    tvSystemTextView = null;

    // Clearing the target last means the guard above fails on any later call.
    this.target = null;
  }


}
