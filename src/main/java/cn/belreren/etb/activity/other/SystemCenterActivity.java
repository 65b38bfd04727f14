/*
 * Presents a settings screen that shows the app version and device IP, checks for a newer APK, and
 * routes every tap through one onClick switch to dialogs, web pages, system settings, login checks
 * and logout. A brand search field sends a server query on each keystroke and rebuilds the result
 * list; picking an entry stores the brand id and opens a home screen. The channel toggle keeps its
 * current mode in the row's tag and posts a delayed handler message, so the server call runs only
 * for the last toggle in a burst. Update handling is shared state: checkForUpdate stores
 * latestVersion and turns on the red dot, the update row trusts the dot, and the install callback
 * creates downloadDialog before downloadApk streams the file that writeApkToFile saves and hands
 * to the installer.
 */
package cn.belreren.etb.activity.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.HomeActivity;
import cn.belreren.etb.activity.supplier.BrandHomeActivity;
import cn.belreren.etb.adapter.supplier.BrandSearchAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.mine.VerificationBean;
import cn.belreren.etb.bean.other.AppVersion;
import cn.belreren.etb.bean.other.IpMessage;
import cn.belreren.etb.bean.supplier.BrandSearchBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.remote.RemoteControlManager;
import cn.belreren.etb.sys.AppGlobals;
import cn.belreren.etb.sys.LaucherApplication;
import cn.belreren.etb.sys.MediaScanner;
import cn.belreren.etb.utils.ApkInstaller;
import cn.belreren.etb.utils.AppConstants;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.EtaoSettings;
import cn.belreren.etb.utils.LogUtil;
import cn.belreren.etb.utils.Md5Utils;
import cn.belreren.etb.utils.PermissionUtils;
import cn.belreren.etb.utils.PrefsUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.SoftInputUtils;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.utils.ToastUtils;
import cn.belreren.etb.widget.CustomToast;
import cn.belreren.etb.widget.WebSocketHelper;
import cn.belreren.etb.widget.dialog.UpdateDialog;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 系统信息页面
 *
 * @ClassName SystemCenterActivity
 */
public class SystemCenterActivity extends BaseActivity {
    @BindView(R.id.edt_select_brand)
    EditText edtSelectBrand;
    @BindView(R.id.rl_root_view)
    PercentRelativeLayout rlRootView;
    @BindView(R.id.tv_select_brand)
    TextView tvSelectBrand;
    @BindView(R.id.rv_brand)
    RecyclerView rvBrand;
    @BindView(R.id.rl_select_brand)
    PercentRelativeLayout rlSelectBrand;
    /**
     * Holds the list instance last shown; showBrands compares by identity to skip rebuilding the
     * adapter for the same list object.
     */
    private List<BrandSearchBean> brandSearchResults;
    private List<String> brandNames;

    /**
     * Set to this in onCreate before initData runs, because initData, the Glide loads and every
     * ApiSubscriber read it.
     */
    private android.content.Context context;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;
    /**
     * Opened in initData on the same preferences file that onCreate reads accountType from; logout
     * reads brandId from it and clears brandId and accessToken.
     */
    private SharedPreferences prefs;
    @BindView(R.id.ip_address_tv)
    TextView ipAddressTv;
    @BindView(R.id.update_dot)
    ImageView updateDot;
    @BindView(R.id.personal_center_tv)
    TextView personalCenterTv;
    @BindView(R.id.remote_control_tv)
    TextView remoteControlTv;
    @BindView(R.id.set_sys_tv)
    TextView setSysTv;
    @BindView(R.id.help_center_rl)
    PercentRelativeLayout helpCenterRl;
    @BindView(R.id.check_update_rl)
    PercentRelativeLayout checkUpdateRl;
    @BindView(R.id.privacy_policy)
    PercentRelativeLayout privacyPolicy;
    @BindView(R.id.information_editor_center_rl)
    PercentRelativeLayout informationEditorCenterRl;
    @BindView(R.id.exit_login_rl)
    PercentRelativeLayout exitLoginRl;
    @BindView(R.id.version_name_tv)
    TextView versionNameTv;
    @BindView(R.id.remote_control_rl)
    PercentRelativeLayout remoteControlRl;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.tv_system_center_rl)
    PercentRelativeLayout tvSystemCenterRl;
    @BindView(R.id.rl1)
    PercentRelativeLayout rl1;
    @BindView(R.id.service_policy)
    PercentRelativeLayout privacyService;
    @BindView(R.id.channel_rl)
    View channelLayout;
    @BindView(R.id.channel_tv)
    TextView channelTextView;
    @BindView(R.id.tv_system_text)
    TextView systemText;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextView tv;

    /**
     * Created in initData, so any request method (checkForUpdate, searchBrands, verifyAccount)
     * must run after initData.
     */
    private MainApi apiService;
    private LoadingAction requestHelper;
    /**
     * Created in the install callbacks before downloadApk starts; writeApkToFile updates its
     * progress only when it is non-null.
     */
    private ProgressDialog downloadDialog;
    // 下载中的总字节数
    private int downloadedBytes;
    /**
     * Set only after the download has been fully written and flushed; handleBody installs only
     * when it is non-blank.
     */
    private String apkPath;
    private UpdateDialog updateDialog;
    /**
     * Version from the test endpoint, used only by the dialog that the hidden 50-click path opens.
     */
    private AppVersion newVersion;
    /**
     * Version from the normal update check; the update row reads it only while the red dot is
     * visible, and the dot is shown only after this is assigned.
     */
    private AppVersion latestVersion;
    /**
     * While it equals 1, onKeyDown swallows the back key and dispatchTouchEvent swallows every
     * touch; handleBody sets it back to 0 before installing.
     */
    private int updateLocked = 0;
    private ScreenUtils2 screenHelper;
    /**
     * One map reused for every search; it is cleared before each request, so only the current
     * brandName is sent.
     */
    private Map<String, Object> searchParams;
    /**
     * The hidden update dialog opens only on exactly the 50th tap; the counter is never reset, so
     * later taps do nothing.
     */
    private int personalCenterClickCount = 0; // 选择个人中心次数
    /**
     * Created by initMessageHandler and nulled in onDestroy; updateChannelView checks for null
     * before posting to it.
     */
    public Handler messageHandler = null;
    /**
     * Loaded from stored settings in onCreate and overwritten only when the server accepts a new
     * mode.
     */
    private int channelMode;
    private boolean initialized;
    /**
     * Sliding window of the five most recent tap times on the system text, oldest first, used by
     * showAppTypeToast.
     */
    private long[] clickTimestamps = new long[5];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_system);
        ButterKnife.bind(this);
        // requestHelper is later passed both to doOnSubscribe and to the subscriber in
        // verifyAccount.
        requestHelper = new LoadingAction(this);
        // 请求写入存储权限
        PermissionUtils.requestPermission(SystemCenterActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // accountType 1 hides the menu button and 0 shows it; any other stored value leaves the
        // layout's default visibility.
        int accountType = PrefsUtils.SpUtils.get(this, "etaobao_info", "accountType", 0);
        if (accountType == 1) {
            menuBtn.setVisibility(View.GONE);
        } else if (accountType == 0) {
            menuBtn.setVisibility(View.VISIBLE);
        }
        brandNames = new ArrayList<>();
        initialized = true;
        context = this;
        // Both button images are requested only when a header image URL is set; each target draws
        // the loaded bitmap as its button's background.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            SimpleTarget<Bitmap> headerTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    backBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.headerImageUrl, headerTarget, context);
            // The same variable is reused for a second target, so each load has its own callback
            // object.
            headerTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.menuImageUrl, headerTarget, context);
        }
        // Must follow context = this; initData builds ScreenUtils2 and the API service from it and
        // starts the update and IP requests.
        initData();
        brandSearchResults = new ArrayList<>();
        // Each text change sends a separate search with the full current text, with no delay
        // between requests.
        edtSelectBrand.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchBrands(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The handler must exist before any updateChannelView call with animates set, or that call
        // posts nothing.
        initMessageHandler();

        // The channel row is set up only when the etao switch equals defaultMode; the price switch
        // then decides whether it is visible. The stored mode is shown with animates false, so no
        // server request is sent here.
        if (EtaoSettings.getEtaoSwitch(this) == AppConstants.NavFlags.defaultMode) {
            int priceSwitch = EtaoSettings.getPriceSwitch(this);
            channelLayout.setVisibility(priceSwitch == AppConstants.NavFlags.defaultMode ? View.VISIBLE : View.GONE);
            channelMode = EtaoSettings.getModeStatus(this);
            updateChannelView(channelMode, false);
        }
    }

    private void initMessageHandler() {
        // Created on the main thread in onCreate, so handleMessage runs on the main thread's
        // looper.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only code 10000, which updateChannelView posts, is handled; an obj that is not
                // an Integer is treated as mode 0.
                if (msg.what == 10000) {
                    int mode = msg.obj instanceof Integer ? (Integer) msg.obj : 0;
                    switchChannelMode(mode);
                }
            }
        };
    }

    private void initData() {
        // Created with scale 1f; the two dialogs in onClick size themselves from its screen width
        // and height.
        screenHelper = new ScreenUtils2(context, 1f);
        prefs = getSharedPreferences("etaobao_info", Activity.MODE_PRIVATE);
        // Must be created before checkForUpdate on the next line, which sends its request through
        // it.
        apiService = new RetrofitManager().create(MainApi.class);
        checkForUpdate();
        versionNameTv.setText("(版本号:" + getVersionName(context) + ")");
        // This local variable hides the prefs field and reads a different preferences file that
        // holds only the cached IP.
        SharedPreferences prefs = getSharedPreferences("etaobao_ip", MODE_PRIVATE);
        String ip = prefs.getString("ip", "");
        // A cached IP is shown directly; otherwise it is fetched from the server and only
        // displayed, not written back to the cache.
        if (StringUtils.isNotBlank(ip)) {
            ipAddressTv.setText("(" + ip + ")");
        } else {
            apiService.getSaveAddressIp()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber(context) {
                        @Override
                        public void onNext(Object value) {
                            showIp((IpMessage) value);
                        }

                        public void showIp(IpMessage ipMessage) {
                            ipAddressTv.setText("(" + ipMessage.getIp() + ")");
                        }
                    });
        }
    }

    /**
     * Returns the versionName of this package, or an empty string if the lookup throws, which
     * gives a label with nothing after the colon.
     */
    public String getVersionName(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 判断更新
     */
    private void checkForUpdate() {
        // TV builds query the Android version endpoint and other builds the pad endpoint; both
        // responses are handled the same way.
        if (!ApkInstaller.getTvMode()) {
            apiService.getPadAppVersion()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber(context) {
                        @Override
                        public void onNext(Object value) {
                            handleVersion((AppVersion) value);
                        }

                        public void handleVersion(AppVersion value) {
                            AppVersion version = value;
                            // latestVersion is stored before the version-code check, so it is set
                            // even when the installed code cannot be read.
                            latestVersion = version;
                            int currentCode = ScreenUtils2.getVersionCode(context);
                            // A current code of 0 leaves the dot unchanged, so nothing is offered.
                            if (currentCode == 0) {
                                return;
                            }
                            version.getTinkerInfo();
                            // Only a strictly higher server code shows the dot; for example,
                            // server 12 against installed 11 shows it, and 11 against 11 hides it.
                            if (version.getVersionCode() > currentCode) {
                                updateDot.setVisibility(View.VISIBLE);
                            } else {
                                updateDot.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        } else {
            apiService.getAndroidAppVersion()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber(context) {
                        @Override
                        public void onNext(Object value) {
                            handleVersion((AppVersion) value);
                        }

                        public void handleVersion(AppVersion value) {
                            AppVersion version = value;
                            // Same handling as the branch above: store the version first, leave
                            // the dot alone on code 0, and show it only for a higher code.
                            latestVersion = version;
                            int currentCode = ScreenUtils2.getVersionCode(context);
                            if (currentCode == 0) {
                                return;
                            }
                            version.getTinkerInfo();
                            if (version.getVersionCode() > currentCode) {
                                updateDot.setVisibility(View.VISIBLE);
                            } else {
                                updateDot.setVisibility(View.GONE);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * 判断更新
     */
    private void showHiddenUpdateDialog() {
        // Uses the test endpoint and opens the update dialog at once instead of setting the red
        // dot; an equal or lower version only shows a toast.
        apiService.getTestAppVersion()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object value) {
                        handleHiddenVersion((AppVersion) value);
                    }

                    public void handleHiddenVersion(AppVersion value) {
                        AppVersion version = value;
                        newVersion = version;
                        int currentCode = ScreenUtils2.getVersionCode(context);
                        if (currentCode == 0) {
                            return;
                        }
                        if (version.getVersionCode() > currentCode) {
                            updateDialog = new UpdateDialog(context);
                            updateDialog.show();
                            // Size is in bytes and integer-divided twice by 1024; for example,
                            // 15728640 bytes shows 15MB, and anything under 1 MiB shows 0MB.
                            updateDialog.setSize(newVersion.getSize()/1024/1024 + "MB");
                            updateDialog.setUpdateText(newVersion.getUpdataInfo());
                            updateDialog.setListener(new UpdateDialog.Listener() {
                                @Override
                                public void onInstall(int installType) {
                                    // Only install type 0 starts a download; any other type leaves
                                    // the dialog open and does nothing.
                                    switch (installType) {
                                        case 0:
                                            // The progress dialog is created and its maximum is
                                            // set to the byte size before downloadApk starts, so
                                            // writeApkToFile has a target for its byte-count
                                            // progress.
                                            downloadDialog = new ProgressDialog(context);
                                            downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置樣式
                                            downloadDialog.setMessage("正在下载");
                                            downloadDialog.setMax(newVersion.getSize());
                                            downloadApk(newVersion.getApkURL());
                                            updateDialog.dismiss();
                                            downloadDialog.show();
                                            break;
                                    }
                                }
                            });
                        } else {
                            CustomToast.showToast("此版本为最新版本");
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.back_btn, R.id.menu_btn, R.id.personal_center_tv, R.id.remote_control_rl, R.id.tv_system_center_rl,
            R.id.help_center_rl, R.id.check_update_rl, R.id.privacy_policy, R.id.information_editor_center_rl,
            R.id.exit_login_rl, R.id.edt_select_brand, R.id.tv_select_brand, R.id.rl_root_view,
            R.id.ll_function, R.id.service_policy, R.id.channel_rl, R.id.tv_system_text})
    public void onClick(View v) {
        // Most cases call ClickUtils.handleClick with the view first; the personal center,
        // password dialog, search and system-text cases do not.
        switch (v.getId()) {
            case R.id.back_btn:
                ClickUtils.handleClick(v, context);
                finish();
                break;
            case R.id.menu_btn:
                ClickUtils.handleClick(v, context);
                openMenu();
                break;
            case R.id.remote_control_rl:
                ClickUtils.handleClick(v, context);
                RemoteControlManager.getInstance().open((Activity) this);
                break;
            case R.id.personal_center_tv:
                // Counts taps toward the hidden update dialog; see the field for why only the 50th
                // tap opens it.
                personalCenterClickCount++;
                if (personalCenterClickCount == 50) {
                    showHiddenUpdateDialog();
                }
                break;
            case R.id.check_update_rl:
                ClickUtils.handleClick(v, context);
                // A visible dot means handleVersion has stored a newer latestVersion, so it is
                // non-null here; otherwise the user only gets the up-to-date toast.
                if (updateDot.getVisibility() == View.VISIBLE) {
                    updateDialog = new UpdateDialog(context);
                    updateDialog.show();
                    updateDialog.setSize(latestVersion.getSize()/1024/1024 + "MB");
                    updateDialog.setUpdateText(latestVersion.getUpdataInfo());
                    updateDialog.setListener(new UpdateDialog.Listener() {
                        @Override
                        public void onInstall(int installType) {
                            switch (installType) {
                                case 0:
                                    downloadDialog = new ProgressDialog(context);
                                    downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置樣式
                                    downloadDialog.setMessage("正在下载");
                                    // Same sequence as the hidden dialog: create the progress
                                    // dialog with a byte maximum, start the download, then swap
                                    // the dialogs.
                                    downloadDialog.setMax(latestVersion.getSize());
                                    downloadApk(latestVersion.getApkURL());
                                    updateDialog.dismiss();
                                    downloadDialog.show();
                                    break;
                            }
                        }
                    });
                } else {
                    CustomToast.showToast("此版本为最新版本");
                }
                break;
            case R.id.privacy_policy:
                ClickUtils.handleClick(v, context);
                WikiBelreRenActivity.start(this, "https://static.example/resource/policy.html");
                break;
            case R.id.service_policy:
                ClickUtils.handleClick(v, context);
                WikiBelreRenActivity.start(this, "https://static.example/resource/service.html");
                break;
            case R.id.tv_system_center_rl:
                ClickUtils.handleClick(v, context);
                // Opens the system settings screen.
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
            case R.id.help_center_rl:
                ClickUtils.handleClick(v, context);
                WikiBelreRenActivity.start(this, "http://wiki.example/?cat=3589");
                break;
            case R.id.information_editor_center_rl:
                // Password dialog that guards the information editor.
                RelativeLayout relativeLayout1 = (RelativeLayout) LayoutInflater.from(context).inflate(
                        R.layout.dialog_input_pw, null);
                final Dialog dialog = new AlertDialog.Builder(context).create();

                // Sized to 55% of screen width and 30% of height; for example, 1920x1080 gives
                // 1056x324.
                dialog.getWindow().setLayout((int) (screenHelper.getScreenWidth() * 0.55f),
                        (int) (screenHelper.getScreenHeight() * 0.3f));
                // The content view is set after show, on the window the shown dialog uses.
                dialog.show();
                dialog.getWindow().setContentView(relativeLayout1);
                Button cancelPay = (Button) relativeLayout1.findViewById(R.id.again_pay);
                Button surePay = (Button) relativeLayout1.findViewById(R.id.sure_btn);
                final EditText passwordEt = (EditText) relativeLayout1.findViewById(R.id.pw_et);
                // An AlertDialog window by default keeps the soft keyboard away from inputs;
                // clearing these two flags lets the password field bring it up.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                cancelPay.setText("取消");
                surePay.setText("确定");
                cancelPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                surePay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String password = passwordEt.getText().toString();
                        Map<String, Object> params = new HashMap<>();
                        String account = PrefsUtils.SpUtils.get(SystemCenterActivity.this, "etaobao_info", "accessAccount", "");

                        // The stored account is checked before the password, so with no saved
                        // account the user is told to log in again even if a password was typed.
                        if (account.equals("")) {
                            CustomToast.showToast("请退出登录后重新登录设置E淘宝信息");
                            return;
                        }
                        if (StringUtils.isBlank(password)) {
                            CustomToast.showToast("请先输入密码");
                            return;
                        }
                        // Only the MD5 hash of the password is sent, together with the account,
                        // the device code from WebSocketHelper and the user token.
                        String md5 = Md5Utils.md5(password);
                        params.put("account", account);
                        params.put("password", md5);
                        params.put("etaobaoCode", WebSocketHelper.getPadCode2(SystemCenterActivity.this));
                        params.put("uuid", AppGlobals.app.userToken);
                        verifyAccount(params);
                        // The dialog closes as soon as the request is sent; the result is handled
                        // in verifyAccount.
                        dialog.dismiss();
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
                break;
            case R.id.exit_login_rl:
                ClickUtils.handleClick(v, context);
                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
                        R.layout.dialog_cancel_pay, null);
                final Dialog dialog1 = new AlertDialog.Builder(context).create();
                dialog1.getWindow().setLayout((int) (screenHelper.getScreenWidth() * 0.55f),
                        (int) (screenHelper.getScreenHeight() * 0.3f));
                dialog1.show();
                dialog1.getWindow().setContentView(relativeLayout);
                Button cancelPay1 = (Button) relativeLayout.findViewById(R.id.again_pay);
                Button surePay1 = (Button) relativeLayout.findViewById(R.id.sure_btn);
                TextView tipsName = (TextView) relativeLayout.findViewById(R.id.tips_tv);
                cancelPay1.setText("取消");
                surePay1.setText("确定");
                tipsName.setText("您确定要退出登录吗？\n退出E淘宝后触屏与鼠标功能将不可使用，仅支持遥控器！");
                // Focus starts on the cancel button, so a confirm key pressed at once cancels
                // instead of logging out.
                cancelPay1.setFocusableInTouchMode(true);
                cancelPay1.requestFocus();
                cancelPay1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
                surePay1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes right after the logout request is sent;
                        // verifyAndLogout logs out locally whatever the server answers.
                        verifyAndLogout();
                        dialog1.dismiss();
                    }
                });
                break;

            case R.id.ll_function:
            // Tapping the background collapses an open search: it hides the list and keyboard,
            // copies non-blank trimmed text into the label (an empty field keeps the old label),
            // and swaps the field back for the label.
            case R.id.rl_root_view:
                if (edtSelectBrand.getVisibility() == View.VISIBLE) {
                    rvBrand.setVisibility(View.GONE);
                    SoftInputUtils.hideKeyboard(edtSelectBrand,context);
                    if(StringUtils.isNotBlank(edtSelectBrand.getText().toString().trim())){
                        tvSelectBrand.setText(edtSelectBrand.getText().toString().trim());
                    }
                    edtSelectBrand.setVisibility(View.GONE);
                    tvSelectBrand.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.edt_select_brand:
            case R.id.tv_select_brand:
                // Opening the search shows the field and the list, then searches with an empty
                // string so default brands appear before any typing.
                edtSelectBrand.setVisibility(View.VISIBLE);
                tvSelectBrand.setVisibility(View.GONE);
                rvBrand.setVisibility(View.VISIBLE);
                SoftInputUtils.showKeyboard(edtSelectBrand,context);
                searchBrands("");
                break;

            case R.id.channel_rl:
                ClickUtils.handleClick(v, context);
                // The current mode is kept in the row's tag by updateChannelView and flipped
                // between 0 and 1; a missing or non-Integer tag counts as 0 and becomes 1.
                int mode = v.getTag() instanceof Integer ? (int) v.getTag() : 0;
                mode = mode == 0 ? 1 : 0;
                // animates true posts the delayed server call; the label changes at once, before
                // the server has answered.
                updateChannelView(mode, true);
                break;
            case R.id.tv_system_text:
                showAppTypeToast();
                break;
            default:
                break;
        }
    }

    private void showAppTypeToast() {
        // Shifts the window left by one and appends the current time, so index 0 holds the fifth
        // most recent tap.
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
        // Shows the build type when five taps fall within one second; for example, taps at 10000,
        // 10200, 10400, 10600 and 10800 ms pass because 10000 is at least 10800 minus 1000. The
        // initial zeros fail this test once uptime passes one second, so five real taps are
        // needed.
        if (clickTimestamps[0] >= (SystemClock.uptimeMillis() - 1000)) {
            ToastUtils.show("该app包是" + (ApkInstaller.getTvMode() ? "tv版" : "pad版"));
        }
    }

    /**
     * 查询用户品牌列表
     */
    private void searchBrands(String brandName) {
        // The map is created on first use and then reused for later searches.
        if (searchParams == null) {
            searchParams = new HashMap<>();
        }
        searchParams.clear();
        searchParams.put("brandName", brandName);
        Subscription subscription = apiService.searchUserBrands(searchParams)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object value) {
                        showBrands((List<BrandSearchBean>) value);
                    }

                    public void showBrands(List<BrandSearchBean> value) {
                        List<BrandSearchBean> list = value;
                        // A null list or the same list object keeps the current adapter; any other
                        // list replaces it, even when empty.
                        if (brandSearchResults == list || list == null) {
                            return;
                        }

                        brandSearchResults = list;
                        // 没有是输入文字也应该展示默认的可选品牌
                        BrandSearchAdapter adapter = new BrandSearchAdapter(context, list);
                        rvBrand.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
                        rvBrand.setAdapter(adapter);
                        adapter.setOnItemClickListener(new BrandSearchAdapter.ItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                int clickedPosition = position;
                                // The first entry with the label 全部 clears the stored brandId and
                                // opens HomeActivity with the isBrand extra; any other entry
                                // stores its brandId and opens BrandHomeActivity with action
                                // isBrand.
                                if (clickedPosition == 0 && "全部".equals(adapter.getBrandList().get(clickedPosition).brandName)) {
                                    PrefsUtils.SpUtils.put(SystemCenterActivity.this, "etaobao_info", "brandId", "");
                                    Intent intent = new Intent(context, HomeActivity.class);
                                    intent.putExtra("isBrand",true);
                                    startActivity(intent);
                                } else {
                                    BrandSearchBean searchBean = adapter.getBrandList().get(clickedPosition);
                                    PrefsUtils.SpUtils.put(SystemCenterActivity.this, "etaobao_info", "brandId", searchBean.brandId);
                                    Intent intent = new Intent(context, BrandHomeActivity.class);
                                    intent.setFlags(0);
                                    intent.setAction("isBrand");
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                });
        // Added to the subscriptions collection inherited from BaseActivity.
        subscriptions.add(subscription);
    }

    /**
     * 校验账户
     *
     * @param params
     */
    private void verifyAccount(Map<String, Object> params) {
        // requestHelper runs when the request is subscribed and is also passed to the subscriber.
        Subscription subscription = apiService.verifyTvLogin(params)
                .doOnSubscribe(requestHelper)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(requestHelper, context) {
                    @Override
                    public void onNext(Object value) {
                        handleVerification((VerificationBean) value);
                    }

                    public void handleVerification(VerificationBean value) {
                        VerificationBean bean = value;
                        // The response is stored in AppGlobals.app.session before
                        // InformationEditorActivity starts; a null response opens nothing.
                        if (bean != null) {
                            AppGlobals.app.session = bean;
                            startActivity(new Intent(context, InformationEditorActivity.class));
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 通知服务端登出，无论结果如何都退出登录
     */
    private void verifyAndLogout(){
        // Results are delivered on an IO thread, and logout runs both on success and on error, so
        // the local logout happens whatever the server returns.
        apiService.tvLogout(AppGlobals.app.userToken)
                .observeOn(Schedulers.io())
                .subscribe(new ApiSubscriber(SystemCenterActivity.this){
                    @Override
                    public void onNext(Object value) {
                        logout();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        logout();
                    }
                });
    }

    private void logout(){
        // Sets LaucherApplication.debugEnabled to true before any other logout step.
        LaucherApplication.debugEnabled = true;
        // Logout needs a non-blank accessToken; without one the user only gets the not-logged-in
        // toast and nothing is cleared.
        String userId = PrefsUtils.SpUtils.get(SystemCenterActivity.this, "etaobao_info", "accessToken", "");
        if (StringUtils.isNotBlank(userId)) {
            SharedPreferences.Editor edit = prefs.edit();
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // brandId is read before the editor clears it, which picks BrandHomeActivity when a
            // brand was selected and HomeActivity otherwise.
            if (StringUtils.isNotBlank(prefs.getString("brandId", ""))) {
                intent.setClass(SystemCenterActivity.this, BrandHomeActivity.class);
            } else {
                intent.setClass(SystemCenterActivity.this, HomeActivity.class);
            }
            // Clears only brandId and accessToken; apply writes them asynchronously, and the next
            // screen starts with FLAG_ACTIVITY_CLEAR_TOP while this one finishes.
            edit.putString("brandId", "");
            edit.putString("accessToken", "");
            edit.apply();
            startActivity(intent);
            finish();
        } else {
            CustomToast.showToast("尚未登录!!");
        }
    }

    private void downloadApk(String url) {
        // The response body is handled on an IO thread, so the file write in writeApkToFile runs
        // off the main thread.
        apiService.downloadStreamingResource(url)
                .observeOn(Schedulers.io())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object value) {
                        handleBody((ResponseBody) value);
                    }

                    public void handleBody(ResponseBody body) {
                        // An empty name selects the full-package file name; the return value is
                        // not used, and apkPath carries the result.
                        writeApkToFile(body, "");
                        LogUtil.logError("appPosition" + apkPath);
                        // On success updateLocked returns to 0, the installer is started with the
                        // saved file, and this screen closes.
                        if (StringUtils.isNotBlank(apkPath)) {
                            updateLocked = 0;
                            ScreenUtils2.installApk(context, apkPath);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Saves the body in the app's private files directory and returns the absolute path, or an
     * empty string on any failure. A blank name writes etaobao.apk and any other name writes
     * etaobao_patch.apk; an existing file of that name is deleted first.
     */
    private String writeApkToFile(ResponseBody body, String name) {
        try {

            // 创建一个目录
            File dir = new File(this.getFilesDir().getAbsolutePath());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // 写入到文件中
            File appFile = null;
            if (StringUtils.isBlank(name)) {
                appFile = new File(dir, "etaobao.apk");
            } else {
                appFile = new File(dir, "etaobao_patch.apk");
            }
            if (appFile.exists()) {
                appFile.delete();
            }
            InputStream is = null;
            byte[] buf = new byte[1024];
            FileOutputStream fos = null;
            // The byte counter restarts for each download because it is a field shared with the
            // progress dialog.
            downloadedBytes = 0;
            try {
                is = body.byteStream();
                // 读取到buf中，然后写入到fos中去
                fos = new FileOutputStream(appFile);
                // Copies in 1024-byte chunks and adds each chunk's length; for example, a
                // 3000-byte body reads 1024, 1024 and 952 bytes, leaving progress at 3000, which
                // matches the maximum set from the version's byte size.
                while (true) {
                    int read = is.read(buf);
                    if (read == -1) {
                        break;
                    }
                    fos.write(buf, 0, read);
                    downloadedBytes += read;
                    if (downloadDialog != null) {
                        downloadDialog.setProgress(downloadedBytes);
                    }
                }
                fos.flush();
                // apkPath is set only after the whole stream is written and flushed, so a failed
                // read leaves it unchanged.
                apkPath = appFile.getAbsolutePath();
                MediaScanner scanner = new MediaScanner(context, appFile);
                // 修改apk文件权限
                String command = "chmod " + "644" + " " + appFile.getAbsolutePath();
                Runtime runtime = Runtime.getRuntime();
                runtime.exec(command);
                return appFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            } finally {
                // Both streams are closed on every path; if closing throws, the outer catch
                // returns an empty string.
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While updateLocked is 1 the back key is consumed so the screen cannot be left; otherwise
        // the key is handled normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && updateLocked == 1) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While updateLocked is 1 every touch is consumed before it reaches any view.
        if (updateLocked == 1) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void switchChannelMode(int mode) {
        // Sends the device code from WebSocketHelper and the requested mode.
        HashMap<String, Object> params = new HashMap<>();
        params.put("etaobaoCode", WebSocketHelper.getPadCode2(this));
        params.put("mode", mode);
        apiService.setMode(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object value) {
                        // Only a successful reply updates channelMode; both success and error save
                        // the mode to settings, so on error the stored value and channelMode can
                        // differ.
                        channelMode = mode;
                        EtaoSettings.setModeStatus(SystemCenterActivity.this, mode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        EtaoSettings.setModeStatus(SystemCenterActivity.this, mode);
                    }
                });
    }

    private void updateChannelView(int mode, boolean animates) {
        // The tag carries the mode into the next channel_rl click, which flips it.
        channelLayout.setTag(mode);
        // Formats the channel_switch string with one word for mode 1 and another for every other
        // mode.
        channelTextView.setText(String.format(getResources().getString(R.string.channel_switch), mode == 1 ? "已打开" : "已关闭"));
        final Handler handler = messageHandler;
        if (handler != null && animates) {
            // Removing pending messages first means rapid toggles send only the last mode; for
            // example, turning it on and off within 300 ms sends only mode 0.
            handler.removeCallbacksAndMessages(null);
            handler.sendMessageDelayed(handler.obtainMessage(10000, mode), 300);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending mode message and nulls the handler, so a later updateChannelView posts
        // nothing.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }
}
