/*
 * Runs the terminal's login screen: each resume first makes sure storage access is granted
 * (outside TV mode), then reports the device's pad code to the server and shows either the account
 * login panel or an authorization panel that takes an 8-character code. An account login returns
 * the store, a mall list and any existing binding, and the response handler picks one path: start
 * a forced upgrade download, bind to a store, change a binding, or rebind silently and open
 * HomeActivity. Messages pushed through WebSocketHelper can also finish login directly by saving a
 * token and opening HomeActivity. login() fills authRequest, storeId, storeName, mallId and
 * etaobaoId, which bindShop() reads later, so a bind only works after a successful login.
 * Remembered accounts, the remember flag and saved tokens all live in the "etaobao_info"
 * preferences.
 */
package cn.belreren.etb.activity.index;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TvManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.HomeActivity;
import cn.belreren.etb.activity.other.TvInfoActivity;
import cn.belreren.etb.activity.other.WikiBelreRenActivity;
import cn.belreren.etb.adapter.other.ShopListAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.RespMsg;
import cn.belreren.etb.bean.login.BindInfo;
import cn.belreren.etb.bean.login.BindResponse;
import cn.belreren.etb.bean.login.LoginAuthRequest;
import cn.belreren.etb.bean.login.LoginAuthResponse;
import cn.belreren.etb.bean.login.LoginTokenRequest;
import cn.belreren.etb.bean.login.LoginTokenResponse;
import cn.belreren.etb.bean.login.PathPadMessage;
import cn.belreren.etb.bean.mine.VerificationBean;
import cn.belreren.etb.bean.order.MachineBean;
import cn.belreren.etb.bean.other.WebSocketPresenter;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideHelper;
import cn.belreren.etb.sys.MediaScanner;
import cn.belreren.etb.utils.ApkInstaller;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.FileUtils;
import cn.belreren.etb.utils.LogUtil;
import cn.belreren.etb.utils.MachineInfo;
import cn.belreren.etb.utils.Md5Utils;
import cn.belreren.etb.utils.PermissionUtils;
import cn.belreren.etb.utils.QrCodeUtils;
import cn.belreren.etb.utils.ScreenUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.SoftInputUtils;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.utils.ToastUtils;
import cn.belreren.etb.utils.prefs.SpUtils;
import cn.belreren.etb.widget.ActivityRefs;
import cn.belreren.etb.widget.CustomToast;
import cn.belreren.etb.widget.WebSocketHelper;

import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 功能:登录
 */
public class LoginActivity extends BaseActivity implements WebSocketPresenter {


    /**
     * Retrofit service built in onCreate; every server call on this screen (authPad, checkPad,
     * tvLogin, tvBind, sendSms and the rest) goes through it.
     */
    private MainApi apiService;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.login_check)
    CheckBox loginCheck;
    @BindView(R.id.agree_check)
    CheckBox agreeCheck;
    @BindView(R.id.ed_name)
    EditText accountEt;
    @BindView(R.id.ed_password)
    EditText passwordEt;
    /**
     * Authorization panel, shown by showBindTip when the server does not accept this pad; it is
     * hidden again once checkPad or authPad reports success.
     */
    @BindView(R.id.check_pad_login_ll)
    PercentLinearLayout checkPadLoginLl;
    @BindView(R.id.ed_code)
    EditText codeEdt;
    @BindView(R.id.sure_pad_btn)
    TextView surePadBtn;
    @BindView(R.id.qr_code_iv)
    ImageView qrCodeIv;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.qrcore_iv)
    ImageView qrcoreIv;
    @BindView(R.id.mac_tv)
    TextView macTv;
    /**
     * Holds the WebSocket connection that delivers doOnUI callbacks; it also provides the pad code
     * sent with authPad and tvLogin, and the appId drawn as a QR code.
     */
    WebSocketHelper padHelper;
    @BindView(R.id.login_layout)
    PercentLinearLayout loginLayout;
    @BindView(R.id.input_layout)
    PercentRelativeLayout inputLayout;
    @BindView(R.id.linearLayout_register)
    LinearLayout linearLayoutRegister;
    @BindView(R.id.tv_register)
    TextView register;
    /**
     * Panel for a first binding or a rebinding, shown by the login handler when the account has no
     * binding or the server gave no mall id.
     */
    @BindView(R.id.binding_layout)
    PercentLinearLayout bingLayout;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.ed_name_auto)
    EditText nameEdt;
    @BindView(R.id.shop_name_layout1)
    PercentLinearLayout shopNameLayout1;
    @BindView(R.id.shop_name_tv1)
    TextView shopNameTv1;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.ed_remake_auto)
    EditText remakeEdt;
    @BindView(R.id.view_bg)
    FrameLayout viewBg;
    @BindView(R.id.view)
    View view;
    /**
     * Shown after bindShop succeeds with isbind true; its enter button leads to HomeActivity.
     */
    @BindView(R.id.success_layout)
    PercentLinearLayout successLayout;
    @BindView(R.id.icon1)
    ImageView icon1Iv;
    @BindView(R.id.binding_btn)
    Button bindingBtn;
    @BindView(R.id.icon2)
    ImageView icon2Iv;
    @BindView(R.id.remake_tv)
    TextView remakeIv;
    @BindView(R.id.name_tv)
    TextView nameIv;
    @BindView(R.id.bind_success_info_tv)
    TextView bindSuccessInfo;
    @BindView(R.id.bind_success_time)
    TextView bindSuccessTime;
    @BindView(R.id.bind_success_remake)
    TextView bindSuccessTv;
    @BindView(R.id.enter_btn)
    Button enterBtn;
    /**
     * Change-binding panel, shown when the account's existing binding points to a store other than
     * the one the server now reports.
     */
    @BindView(R.id.change_bind_layout)
    PercentLinearLayout changeBindLayout;
    @BindView(R.id.old_name_tv)
    TextView oldNameTv;
    @BindView(R.id.shop_name_layout2)
    PercentLinearLayout shopNameLayout2;
    @BindView(R.id.shop_name_tv2)
    TextView shopNameTv2;
    @BindView(R.id.old_remake_tv)
    TextView changeRemark;
    @BindView(R.id.new_name_tv)
    TextView newNameTv;
    @BindView(R.id.name_edt1)
    EditText newAccountEdt;
    @BindView(R.id.go_to_etb_btn)
    Button goToEtbBtn;
    @BindView(R.id.surePadBtn)
    TextView scanningTv;
    @BindView(R.id.goback_btn)
    Button gobackBtn;
    /**
     * Result panel for a changed binding; bindShop fills its texts when isChange is true and
     * isbind is false.
     */
    @BindView(R.id.change_sucssful_layout)
    PercentLinearLayout changeSucssfulLayout;
    @BindView(R.id.change_name_tv)
    TextView changeNameTv;
    @BindView(R.id.change_sucssful_time_tv)
    TextView changeSucssfulTimeTv;
    @BindView(R.id.remake_edt1)
    EditText newRemakeEdt;
    /**
     * Store picker popup; showShopList builds it on the first call and only re-anchors it after
     * that.
     */
    PopupWindow shopPopup;
    /**
     * Seconds left in the SMS resend countdown; the code button resets it to 60 before each send,
     * and the countdown Handler lowers it by one per tick.
     */
    int countdown = 60;  // 倒计时时间 单位秒
    /**
     * The SMS code button only sends a request in state 0 or 2; state 1 means the countdown is
     * still running and clicks are ignored.
     */
    int codeState = 0;//0 默认重发 1 60秒未到 2 重发
    /**
     * Malls returned by tvLogin; the store pickers and the first-mall defaults in the login
     * handler read from this list.
     */
    private List<VerificationBean.MallBean> mallList;
    private String storeId;
    private String mallName;
    /**
     * Mall the binding will target; set from the login response, the first list entry or a picker
     * click, and required non-blank before binding_btn or sure_btn will call bindShop.
     */
    private String mallId;//新的商铺id
    private String accessToken;
    private String storeName;
    /**
     * Cleared when the progress dialog is dismissed and when downloadApk finishes or fails.
     */
    boolean downloading = false; //是否正在下载
    private ProgressDialog progressDialog;
    /**
     * Id of the account's existing binding, copied from the login response and passed along in
     * BindInfo so the server can tell which binding to change.
     */
    private String etaobaoId; //已绑定的id
    /**
     * Account that last logged in successfully; bindShop saves it as the access account once a
     * token comes back.
     */
    private String account; //登录账号
    private boolean bindMode; //是否处于绑定模式
    private boolean checked;
    private Context context;
    /**
     * Built by login() and sent again by bindShop with a BindInfo attached, so bindShop must not
     * run before a login has happened.
     */
    private LoginAuthRequest authRequest;
    /**
     * Counts KEYCODE_0 key events in dispatchKeyEvent; it opens the info screen after ten.
     */
    private int keyPressCount = 0;

    private String etbImageUrl = "https://img.vendor.example/ETao/etb/etbRe/etbRe.png";
    /**
     * Running byte total for the download; downloadApk resets it to 0 and feeds it to the progress
     * dialog.
     */
    private int downloadedBytes;
    /**
     * Absolute path of the last completed download; the install step only runs when this is
     * non-blank.
     */
    private String apkPath;
    /**
     * Set from the login response; a value of 1 forces the upgrade download instead of the normal
     * bind flow.
     */
    private int qdbUpgradeAccount;
    private int customUserEtb;//是否etb用户
    /**
     * Store name of the previous binding, shown in the change-success text; goback_btn clears it.
     */
    String oldShopName; //之前的绑定店铺名称
    private String newShopName;//新的店铺名称
    /**
     * Passed to doOnSubscribe and to ApiSubscriber, and used for the loading indicator around
     * login, pad authorization and binding calls.
     */
    private LoadingAction lifecycle;//loading

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginv2);
        ButterKnife.bind(this);
        GlideHelper.loadResource(R.drawable.bg2_v2, bgIv);
        // padHelper and apiService have to exist before the listeners below run, because the
        // authorization click and the QR code both read from padHelper.
        padHelper = new WebSocketHelper();
        context = this;
        lifecycle = new LoadingAction(context);
        apiService = new RetrofitManager().create(MainApi.class);
        // In TV mode the register link is hidden, so showFakeRegisterDialog can only be opened
        // outside TV mode.
        if (ApkInstaller.getTvMode()) {
            linearLayoutRegister.setVisibility(View.GONE);
        } else {
            linearLayoutRegister.setVisibility(View.VISIBLE);
        }

        codeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            // The confirm button is made clickable and given its listener only when the code is
            // exactly 8 characters long; codes filled in by the scanner in onActivityResult come
            // through here too.
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.toString().length() == 8) {
                    surePadBtn.setClickable(true);
                    surePadBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The pad code comes from padHelper.getPadCode2, which this screen
                            // calls only once READ_PHONE_STATE is granted; if it is missing, the
                            // permission is requested and the user has to tap again.
                            if (PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                                Map<String, Object> maps = new HashMap<>();
                                maps.put("padCode", padHelper.getPadCode2(LoginActivity.this));
                                maps.put("authCode", codeEdt.getText().toString().trim());
                                apiService.authPad(maps)
                                        .doOnSubscribe(lifecycle)
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new ApiSubscriber(lifecycle, context) {
                                            @Override
                                            public void onNext(Object o) {
                                                PathPadMessage message = (PathPadMessage) o;
                                                handleResult(message);
                                            }

                                            public void handleResult(PathPadMessage
                                                                             message) {
                                                // Status "200" or "205" counts as authorized and
                                                // moves to the login panel; any other status keeps
                                                // the authorization panel. The server message is
                                                // toasted in every case.
                                                if ("200".equals(message.status) || "205".equals(message.status)) {
                                                    checkPadLoginLl.setVisibility(View.GONE);
                                                    loginLayout.setVisibility(View.VISIBLE);
                                                }
                                                // Concatenating with "" turns a null message into
                                                // the text "null" rather than throwing.
                                                CustomToast.showToast("" + message.message);
                                            }
                                        });
                            } else {
                                PermissionUtils.requestPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE);
                            }
                        }
                    });
                    surePadBtn.setBackgroundColor(Color.parseColor("#ff6600"));
                }
            }


            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        Resources resources = this.getResources();
        // The QR code is a square 20% of the screen width; for example, a 1920-pixel-wide display
        // gives 1920 * 20 / 100 = 384 pixels per side.
        int minSize = (resources.getDisplayMetrics().widthPixels) * 20 / 100;
        if (StringUtils.isNotBlank(padHelper.appId)) {
            qrcoreIv.setImageBitmap(QrCodeUtils.encodeQrCode(padHelper.appId, minSize, minSize, null));
        }
        // When the remember flag (login_check) was on last time, the last account and password
        // written by saveAccount are filled back in.
        SharedPreferences preferences = getSharedPreferences("etaobao_info", MODE_PRIVATE);
        Boolean checked = preferences.getBoolean("isChecked", false);
        if (checked) {
            String account = preferences.getString("account", "");
            String password = preferences.getString("password", "");
            if (account.equals("") && password.equals("")) {
                accountEt.setText("");
                passwordEt.setText("");
            } else {
                accountEt.setText(account);
                passwordEt.setText(password);
            }
        }
        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Entries in "accounts" are stored as "account,password" by saveAccount. Scanning
            // stops at the first entry whose account equals the typed text, filling its password
            // and ticking remember; each non-matching entry visited before that clears the
            // password. For example, with {"a,1","b,2"} and "b" typed, the password ends up as "2"
            // whichever order the set is walked in.
            @Override
            public void afterTextChanged(Editable s) {
                Set<String> accounts1 = preferences.getStringSet("accounts", null);
                if (accounts1 == null) {
                    return;
                }
                for (String accounts2 : accounts1) {
                    String[] split = accounts2.split(",");
                    if (accountEt.getText().toString().equals(split[0])) {
                        // An empty account never autofills, even if a stored entry begins with an
                        // empty account.
                        if (!accountEt.getText().toString().equals("")) {
                            passwordEt.setText(split[1]);
                            loginCheck.setChecked(true);
                            return;
                        }
                    } else {
                        passwordEt.setText("");
                    }
                }
            }
        });

        // Opens the QR scanner with request code 0 when the camera permission is held;
        // onActivityResult puts the result into the code field.
        qrCodeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PermissionUtils.hasPermission(context, Manifest.permission.CAMERA)) {
                    Intent intent = new Intent(LoginActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    PermissionUtils.requestPermission(LoginActivity.this, Manifest.permission.CAMERA);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the QR scanner. Only result_type 1 is used, and setting the text triggers
        // the code watcher, so a scanned 8-character code enables confirm straight away.
        if (requestCode == 0) {
            if (data == null) {
                return;
            }
            Bundle extras = data.getExtras();
            if (extras == null) {
                return;
            }
            if (extras.getInt("result_type") == 1) {
                String qrrcode = extras.getString("result_string");
                codeEdt.setText(qrrcode);
            } else {
                extras.getInt("result_type");
            }
        } else if (requestCode == 1001) {
            if (android.os.Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()) {
                checkAuthorization();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The socket connects with auto-reconnect each time the screen starts; onDestroy turns
        // reconnect off.
        padHelper.startWithReconnect(this, true);
        // Token handed over by the caller; handleLoginResult compares it with a pushed token to
        // detect the same session logging in again.
        accessToken = getIntent().getStringExtra("accessToken");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The remember box is ticked again on every resume, so saveAccount keeps the password
        // unless the user unticks it after returning.
        loginCheck.setChecked(true);
        // Runs on every resume, so the pad check runs again whenever the user comes back from a
        // settings screen or another activity.
        checkPermissions();
    }

    /**
     * Picks the storage route by platform: TV mode skips it entirely; API 30 and above need
     * all-files access granted in settings; API 23 to 29 ask at runtime for whichever of the two
     * storage permissions are missing (request code 1002); older versions go straight to
     * checkAuthorization. Only once access is in place does checkAuthorization run.
     */
    private void checkPermissions() {
        if (ApkInstaller.getTvMode()) {
            checkAuthorization();
        } else {
            if (android.os.Build.VERSION.SDK_INT >= 30) {
                if (!Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    startActivityForResult(intent, 1001);
                } else {
                    checkAuthorization();
                }
            } else {
                List<String> permissionList = Arrays.asList(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"});
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    List<String> requestList = new ArrayList<>();
                    for (String perm : permissionList) {
                        if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                            requestList.add(perm);
                        }
                    }

                    int requestCount = requestList.size();
                    if (requestCount > 0) {
                        String[] requestPermissions = requestList.toArray(new String[requestCount]);
                        ActivityCompat.requestPermissions(this, requestPermissions, 1002);
                    } else {
                        checkAuthorization();
                    }
                } else {
                    checkAuthorization();
                }
            }
        }
    }

    /**
     * Outside TV mode, collects a pad code and the screen size into a MachineBean and sends it to
     * checkPad; the reply chooses between the login panel and the authorization panel. In TV mode
     * the login panel is shown without asking the server.
     */
    private void checkAuthorization() {
        if (!ApkInstaller.getTvMode()) {
            final MachineBean bean = new MachineBean();
            final SharedPreferences spUtils = getSharedPreferences("app_sys_auto_mac", MODE_PRIVATE);
            try {
                // First source of the pad code is the "tv_manager" system service. A non-empty
                // serial other than 02:00:00:00:00:00 is used with type 0; an empty serial or that
                // exact value leaves the bean's pad code unset.
                TvManager manager = (TvManager) getSystemService("tv_manager");
                String serial = (String) manager.invoke("GetSerialCode", String.class);
                ToastUtils.show("Check PadCode:" + serial);
                if (!TextUtils.isEmpty(serial) && !serial.equals("02:00:00:00:00:00")) {
                    bean.setPadCode(serial);
                    bean.setType(0);
                }
            } catch (Exception e) {
                // Any exception from the service lookup, the cast or the invoke falls back to the
                // code saved in "app_sys_auto_mac", keeping its saved type. If nothing is saved,
                // 02:00:00:00:00:00 with type 1 is used and stored, and the chosen code is also
                // written to padcode.txt.
                String saveCode = spUtils.getString("app_sys_auto_mac_addr", "");
                FileUtils.readFromSdCard(this, "padcode.txt");
                int type = spUtils.getInt("app_sys_auto_mac_type", 0);
                if (!TextUtils.isEmpty(saveCode)) {
                    bean.setPadCode(saveCode);
                    bean.setType(type);
                    FileUtils.saveToSdCard(getApplicationContext(), saveCode, "padcode.txt");
                } else {
                    bean.setPadCode("02:00:00:00:00:00");
                    bean.setType(1);
                    spUtils.edit().putString("app_sys_auto_mac_addr", bean.getPadCode()).commit();
                    spUtils.edit().putInt("app_sys_auto_mac_type", 1).commit();
                    FileUtils.saveToSdCard(this, bean.getPadCode(), "padcode.txt");
                }
                ToastUtils.show("Check Exception PadCode:" + bean.getPadCode());
            }

            // Screen width, height and diagonal are sent with the pad code in the checkPad
            // request.
            bean.getScreenformat().setWidth(ScreenUtils.getScreenWidth(this));
            bean.getScreenformat().setHeight(ScreenUtils.getScreenHeight(this));
            bean.setPingMuSize(ScreenUtils.getScreenDiagonal(this));
            apiService.checkPad(bean)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber(context) {
                        @Override
                        public void onNext(Object o) {
                            PathPadMessage message = (PathPadMessage) o;
                            handleResult(message);
                        }

                        public void handleResult(PathPadMessage
                                                         message) {
                            SharedPreferences spUtils = getSharedPreferences("app_sys_auto_mac", MODE_PRIVATE);

                            // A pad code in the reply replaces the stored one and is marked type
                            // 1, so the fallback path above reuses the code the server assigned.
                            String code = message.padCode;
                            LogUtil.logDebug("etb_data", "checkAuthorization code=" + code);
                            if (!TextUtils.isEmpty(code)) {
                                spUtils.edit().putString("app_sys_auto_mac_addr", code).commit();
                                spUtils.edit().putInt("app_sys_auto_mac_type", 1).commit();
                                FileUtils.saveToSdCard(getApplicationContext(), code, "padcode.txt");
                            }

                            // Only status "200" or "203" unlocks the login panel. Any other
                            // status, or a failed request (onError), shows the authorization
                            // panel.
                            if ("200".equals(message.status) || "203".equals(message.status)) {
                                loginTv.setText("登录绑定");
                                checkPadLoginLl.setVisibility(View.GONE);
                                loginLayout.setVisibility(View.VISIBLE);
                                loginTv.requestFocus();
                            } else {
                                showBindTip(message.message);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showBindTip("未授权");
                        }
                    });
        } else {
            loginTv.setText("登陆绑定");
            checkPadLoginLl.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            loginTv.requestFocus();
        }
    }

    /**
     * The MAC shown to the user comes from MachineInfo.getMachineBean, not from the bean built in
     * checkAuthorization.
     */
    private void showBindTip(String message) {
        loginTv.setText("终端授权2.4.83");
        MachineBean bean = MachineInfo.getMachineBean(this);
        String macAddr = "本机MAC地址:" + bean.getPadCode();
        macTv.setText("2、点击下方“扫一扫”扫描授权码或输入授权码，对这台Pad进行绑定授权。" + "(" + macAddr + ")");
        checkPadLoginLl.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.GONE);
        CustomToast.showToast(message);
    }

    /**
     * Callback for pushed socket messages. LOGIN_SUCCESS and BIND are handled the same way, other
     * actions are ignored, and malformed JSON is caught and only printed.
     */
    @Override
    public void doOnUI(String msg) {
        try {
            JSONObject object = new JSONObject(msg);
            String doAction = object.getString("action");
            switch (doAction) {
                case "LOGIN_SUCCESS":
                    handleLoginResult(object.getJSONObject("data"));
                    break;
                case "BIND":
                    handleLoginResult(object.getJSONObject("data"));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each getString throws JSONException when its key is missing, so the data must carry
     * accessToken, account, etaobaoName and userName; otherwise nothing is saved and the screen
     * stays. The values are read before the UI work is posted with runOnUiThread.
     */
    private void handleLoginResult(JSONObject data) {
        try {
            final String newAccessToken = data.getString("accessToken");
            final String newAccount = data.getString("account");
            data.getString("etaobaoName");
            final String agentName = data.getString("userName");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If the pushed token equals the one this activity was started with, the login
                    // is treated as a reconnect and a 10-second repeating notice is shown in place
                    // of the plain success toast.
                    if (newAccessToken.equals(accessToken)) {
                        CustomToast.showRepeatingToast("手机端处于链接状态,自动登录,如要更换账号请刷新手机页面再重新登录", 10 * 1000);
                    } else {
                        CustomToast.showToast("登录成功");
                    }
                    saveAccessToken(newAccessToken);
                    saveAccessAccount(newAccount);
                    saveAgent(agentName);
                    CustomToast.showToast("登录成功");
                    Intent intent = new Intent(context, HomeActivity.class);
                    startActivity(intent);
                    LoginActivity.this.finish();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps at most one "account,password" entry per account: entries whose account matches the
     * field are removed, and the current pair is added back only while remember is ticked. For
     * example, {"u1,p1"} becomes {"u1,p2"} after u1 logs in with p2. The last account is always
     * written, but its password is stored as "" when remember is off.
     */
    public void saveAccount() {
        SharedPreferences preferences = getSharedPreferences("etaobao_info", MODE_PRIVATE);
        Set<String> accounts = preferences.getStringSet("accounts", null);
        if (null == accounts) {
            accounts = new HashSet<>();
        }
        SharedPreferences.Editor edit = preferences.edit();
        if (accounts.size() > 0) {
            Iterator<String> iterator = accounts.iterator();
            while (iterator.hasNext()) {
                String[] split = iterator.next().split(",");
                if (accountEt.getText().toString().equals(split[0])) {
                    iterator.remove();
                }
            }
        }
        if (loginCheck.isChecked()) {
            accounts.add(accountEt.getText().toString() + "," + passwordEt.getText().toString());
            edit.putStringSet("accounts", accounts);
        }
        edit.putString("account", accountEt.getText().toString());
        edit.putString("password", loginCheck.isChecked() ? passwordEt.getText().toString() : "");
        edit.commit();
    }

    /**
     * Socket error callback from WebSocketPresenter; it posts an empty runnable, so errors change
     * nothing on screen.
     */
    @Override
    public void onErron() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turning reconnect off stops the helper that onStart started from reconnecting after this
        // screen is destroyed.
        padHelper.setAutoReconnect(false);
    }

    /**
     * One handler for every clickable view bound by ButterKnife; each case matches the view's id.
     */
    @OnClick({R.id.login_btn, R.id.login_check, R.id.binding_btn, R.id.enter_btn, R.id.view_bg, R.id.shop_name_layout1, R.id.sure_btn, R.id.shop_name_layout2, R.id.tv_register, R.id.go_to_etb_btn, R.id.tv_user_protocols, R.id.tv_service_protocols, R.id.goback_btn})
    public void onClick(View view) {
        SharedPreferences preferences1 = getSharedPreferences("etaobao_info", MODE_PRIVATE);
        SharedPreferences.Editor edit;
        switch (view.getId()) {
            case R.id.login_btn:
                ClickUtils.onClick(view, context);//登陆
                login();
                break;
            case R.id.login_check:
                // Stores the remember flag that onCreate reads to decide whether to restore the
                // saved account and password.
                checked = loginCheck.isChecked();//记住密码
                edit = preferences1.edit();
                if (checked) {
                    edit.putBoolean("isChecked", true);
                } else {
                    edit.putBoolean("isChecked", false);
                }
                edit.commit();
                break;
            case R.id.binding_btn:
                ClickUtils.onClick(view, context);
                // A first binding needs a mall id; without one the tip dialog is shown instead.
                // isChange and isbind are both true, so bindShop finishes on the bind-success
                // panel.
                if (StringUtils.isNotBlank(mallId)) {
                    bindShop(true, nameEdt.getText().toString().trim(), remakeEdt.getText().toString().trim(), true);
                } else {
                    showTipDialog();
                }
                break;
            case R.id.shop_name_layout1://选择店铺
                if (mallList != null && mallList.size() != 0) {
                    showShopList(shopNameLayout1, shopNameTv1);
                } else {
                    showTipDialog();
                }
                break;
            case R.id.enter_btn:
                ClickUtils.onClick(view, context);
                // If a personal center activity is recorded in ActivityRefs, it is finished and
                // the reference cleared before HomeActivity opens.
                if (ActivityRefs.getPersonalCenterActivity() != null) {
                    ActivityRefs.getPersonalCenterActivity().finish();
                    ActivityRefs.setPersonalCenterActivity(null);
                }
                Intent intent = new Intent(context, HomeActivity.class);
                startActivity(intent);
                LoginActivity.this.finish();
                break;
            case R.id.view_bg:
                SoftInputUtils.hideKeyboard(nameEdt, context);
                SoftInputUtils.hideKeyboard(remakeEdt, context);
                SoftInputUtils.hideKeyboard(accountEt, context);
                SoftInputUtils.hideKeyboard(passwordEt, context);
                break;
            case R.id.sure_btn://修改店铺绑定
                // The new mall field must not be empty or still showing the relation_etao text.
                // isbind false makes bindShop finish on the change-success panel.
                if (TextUtils.isEmpty(shopNameTv2.getText()) || getString(R.string.relation_etao).equals(shopNameTv2.getText())) {
                    showTipDialog();
                } else if (StringUtils.isNotBlank(mallId)) {
                    bindShop(true, newAccountEdt.getText().toString().trim(), newRemakeEdt.getText().toString().trim(), false);
                } else {
                    showTipDialog();
                }
                break;
            case R.id.shop_name_layout2:
                if (mallList.size() != 0) {
                    showShopList(shopNameLayout2, shopNameTv2);
                } else {
                    showTipDialog();
                }
                break;
            case R.id.tv_register:
                showFakeRegisterDialog();
                break;
            case R.id.go_to_etb_btn:
                ClickUtils.onClick(view, context);
                if (ActivityRefs.getPersonalCenterActivity() != null) {
                    ActivityRefs.getPersonalCenterActivity().finish();
                    ActivityRefs.setPersonalCenterActivity(null);
                }
                Intent intent1 = new Intent(context, HomeActivity.class);
                startActivity(intent1);
                LoginActivity.this.finish();
                break;
            case R.id.tv_user_protocols:
                WikiBelreRenActivity.start(this, "https://img.vendor.example/ROOT/ETao/resource/policy.html");
                break;
            case R.id.tv_service_protocols:
                WikiBelreRenActivity.start(this, "https://img.vendor.example/ROOT/ETao/resource/service.html");
                break;
            case R.id.goback_btn:
                // Clears the login fields and the old store name, then returns from the
                // change-binding panel to the login input.
                newAccountEdt.setText("");
                newRemakeEdt.setText("");
                accountEt.setText("");
                passwordEt.setText("");
                oldShopName = null;
                changeBindLayout.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);

                break;
        }
    }

    /***
     * 提示登录失败绑定
     */
    private void showTipDialog() {
        // The tip dialog covers 80% of the screen width and 70% of its height; 1920x1080, for
        // example, gives 1536x756. The dialog has to be shown first, because its window is only
        // ready for setLayout and setContentView after show().
        ScreenUtils2 utils = new ScreenUtils2(context, 1.0F);
        double screenWidth = utils.getWidth() * 0.8;
        double screenHight = utils.getHeight() * 0.7;
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.popupwindow_tip, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setLayout((int) screenWidth, (int) screenHight);
        dialog.getWindow().setContentView(inflate);
        View view = inflate.findViewById(R.id.view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 展示虚假注册页面
     */
    private void showFakeRegisterDialog() {
        // The registration dialog is 48% of the screen width and as tall as its content.
        ScreenUtils2 utils = new ScreenUtils2(context, 1.0F);
        double screenWidth = utils.getWidth() * 0.48;
        ConstraintLayout inflate = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.popupwindow_fake_register, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setLayout((int) screenWidth, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setContentView(inflate);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditTexts in this custom AlertDialog content
        // bring up the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        EditText mPhoneEt = inflate.findViewById(R.id.ed_register_phone);
        EditText mCodeEt = inflate.findViewById(R.id.ed_register_code);
        mPhoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
        mCodeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        TextView mCodeBt = inflate.findViewById(R.id.tv_rigister_get_code);
        TextView mConfirmBt = inflate.findViewById(R.id.tv_register_confirm);
        TextView mGiveUpTv = inflate.findViewById(R.id.tv_gigister_giveup);
        TextView mRegister = inflate.findViewById(R.id.tv_user_protocols);
        TextView mPrivacy = inflate.findViewById(R.id.tv_service_protocols);
        // Message 1 is one countdown tick: while countdown is above 0 it shows the seconds left,
        // lowers the count and schedules the next tick 1 second later; at 0 it switches to state 2
        // and offers a resend. Any other message puts the button back in state 0. Starting from
        // 60, the labels run 60S to 1S, and the next tick shows the resend text. countdown and
        // codeState are activity fields, so they carry over between openings of this dialog.
        Handler countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    if (countdown > 0) {
                        codeState = 1;
                        mCodeBt.setText(countdown + "S后重发");
                        countdown--;
                        sendEmptyMessageDelayed(1, 1000);
                    } else {
                        codeState = 2;
                        mCodeBt.setText("再次获取");
                    }
                } else {
                    codeState = 0;
                    mCodeBt.setText("获取验证码");
                }
            }
        };
        //获取验证码
        mCodeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone number must be exactly 11 characters long; no other format check is
                // done here.
                String phone1 = mPhoneEt.getText().toString();
                if (TextUtils.isEmpty(phone1)) {
                    CustomToast.showToast("请输入手机号码");
                    return;
                }
                if (phone1.length() != 11) {
                    CustomToast.showToast("请输入正确的手机号码");
                    return;
                }
                // Only states 0 and 2 send a request, so repeat taps during a countdown do
                // nothing. A 200 reply starts the countdown one second later; any other code or an
                // error resets the button after 20 ms.
                if (codeState == 0 || codeState == 2) {
                    countdown = 60;
                    Map<String, Object> maps = new HashMap<>();
                    maps.put("phone", phone1);
                    apiService.sendSms(maps)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiSubscriber(context) {
                                @Override
                                public void onNext(Object o) {
                                    RespMsg<Object> message = (RespMsg) o;
                                    handleSmsResult(message);
                                }

                                public void handleSmsResult(RespMsg<
                                                                    Object> message) {
                                    CustomToast.showToast(message.getMessage());
                                    if (message.getCode() == 200) {
                                        countdownHandler.sendEmptyMessageDelayed(1, 1 * 1000);
                                    } else {
                                        countdownHandler.sendEmptyMessageDelayed(2, 1 * 20);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    countdownHandler.sendEmptyMessageDelayed(2, 1 * 20);
                                }
                            });
                }
            }
        });

        //个人信息认证
        mConfirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are checked before registerSuccess is called. A 200 reply closes
                // this dialog and opens the result dialog; a failure only resets the code button.
                String phone2 = mPhoneEt.getText().toString();
                String code2 = mCodeEt.getText().toString();
                if (TextUtils.isEmpty(phone2)) {
                    CustomToast.showToast("请输入手机号码");
                    return;
                }
                if (phone2.length() != 11) {
                    CustomToast.showToast("请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(code2)) {
                    CustomToast.showToast("请输入验证码");
                    return;
                }
                Map<String, Object> maps = new HashMap<>();
                maps.put("phone", phone2);
                maps.put("code", code2);
                apiService.registerSuccess(maps)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber(context) {
                            @Override
                            public void onNext(Object o) {
                                RespMsg<Object> message = (RespMsg) o;
                                handleRegisterResult(message);
                            }

                            public void handleRegisterResult(RespMsg<
                                                                     Object> message) {
                                if (message.getCode() == 200) {
                                    CustomToast.showToast(message.getMessage());
                                    dialog.dismiss();
                                    showRegisterResultDialog();
                                } else {
                                    CustomToast.showToast(message.getMessage());
                                    countdownHandler.sendEmptyMessageDelayed(2, 0);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                countdownHandler.sendEmptyMessageDelayed(2, 0);
                            }
                        });
            }
        });

        //放弃
        mGiveUpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        //关闭
        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });

        mRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WikiBelreRenActivity.start(context, "https://img.vendor.example/ROOT/ETao/resource/policy.html");
            }
        });

        mPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WikiBelreRenActivity.start(context, "https://img.vendor.example/ROOT/ETao/resource/service.html");
            }
        });
    }

    /**
     * 展示注册结果
     */
    private void showRegisterResultDialog() {
        // The result dialog is 48% of the screen width by 50% of its height, and its confirm
        // button only closes it.
        ScreenUtils2 utils = new ScreenUtils2(context, 1.0F);
        double screenWidth = utils.getWidth() * 0.48;
        double screenHight = utils.getHeight() * 0.5;
        ConstraintLayout inflate = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.popupwindow_fake_register_result, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setLayout((int) screenWidth, (int) screenHight);
        dialog.getWindow().setContentView(inflate);
        inflate.findViewById(R.id.tv_register_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 绑定商铺
     */
    private void bindShop(boolean isChange, final String name, final String remake, boolean isbind) {
        // A blank name stops here with a toast, before any request is sent.
        if (StringUtils.isBlank(name)) {
            CustomToast.showToast("名字不能为空哦");
            return;
        }
        // The BindInfo combines the pad code with storeId, storeName, etaobaoId and mallId left by
        // the last login response, and it is sent inside that login's authRequest.
        MachineBean bean = MachineInfo.getMachineBean(this);
        BindInfo bindInfo = new BindInfo();
        bindInfo.setEtaobaoName(name);
        bindInfo.setEtaobaoCode(bean.getPadCode());
        bindInfo.setStoreId(storeId);
        bindInfo.setStoreName(storeName);
        bindInfo.setRemark(remake);
        bindInfo.setEtaobaoId(etaobaoId);
        bindInfo.setEtaomallId(mallId);
        authRequest.setBind(bindInfo);
        // Two calls run in sequence: tvBind returns a one-time code, which flatMap exchanges for a
        // token through requestLoginToken. The agent name is saved as soon as the bind succeeds,
        // before the token arrives.
        apiService.tvBind(authRequest).flatMap(new Func1<BindResponse, Observable<LoginTokenResponse>>() {
            @Override
            public Observable<LoginTokenResponse> call(BindResponse bindResponse) {
                if (null != bindResponse && StringUtils.isNotBlank(bindResponse.getCode())) {
                    saveAgent(bindResponse.getUserName());
                    LoginTokenRequest tokenRequest = new LoginTokenRequest(bindResponse.getCode());
                    return apiService.requestLoginToken(tokenRequest);
                } else {
                    // A missing response or a blank code becomes a synthesized HTTP 500 error with
                    // a JSON body, so the failure reaches ApiSubscriber's error handling like a
                    // server error would.
                    ResponseBody body = ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"status\":500,\"message\":\"程序猿已在开车，请稍后再试\"}");
                    return Observable.error(new HttpException(Response.error(500, body)));
                }
            }
        }).doOnSubscribe(lifecycle)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(lifecycle, context) {
                    @Override
                    public void onNext(Object o) {
                        LoginTokenResponse respMsg = (LoginTokenResponse) o;
                        handleBindResult(respMsg);
                    }

                    public void handleBindResult(LoginTokenResponse
                                                         respMsg) {
                        // Nothing happens unless a non-blank token comes back. isChange true with
                        // isbind false shows the change-success panel; isChange with isbind true
                        // shows the bind-success panel; isChange false goes straight to
                        // HomeActivity. In every case the account and token are saved afterwards.
                        if (null != respMsg && StringUtils.isNotBlank(respMsg.getAccessToken())) {
                            if (isChange) {//切换绑定
                                if (!isbind) { //修改绑定
                                    inputLayout.setVisibility(View.GONE);
                                    changeBindLayout.setVisibility(View.GONE);
                                    changeSucssfulLayout.setVisibility(View.VISIBLE);
                                    changeNameTv.setText(getString(R.string.change_shop_name, oldShopName));
                                    // This date uses the device's default time zone, while the
                                    // bind-success time below is fixed to GMT+8.
                                    SimpleDateFormat simpledateformat1 = new SimpleDateFormat("yyyy年MM月dd日");
                                    Date date = new Date(System.currentTimeMillis());
                                    String time = simpledateformat1.format(date);
                                    changeSucssfulTimeTv.setText(time + "从" + oldShopName + "更换到" + newShopName);
                                    changeRemark.setText(remake);
                                } else { //绑定成功
                                    inputLayout.setVisibility(View.GONE);
                                    bindingBtn.setVisibility(View.GONE);
                                    successLayout.setVisibility(View.VISIBLE);
                                    enterBtn.requestFocus();
                                    bindSuccessInfo.setText("E淘宝" + name + "已成功绑定到您的门店" + storeName);
                                    SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
                                    simpledateformat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                                    Date date = new Date(System.currentTimeMillis());
                                    String time = simpledateformat.format(date);
                                    bindSuccessTime.setText(time);
                                }
                            } else {
                                Intent intent = new Intent(context, HomeActivity.class);
                                startActivity(intent);
                                LoginActivity.this.finish();
                            }
                            saveAccessAccount(account);
                            saveAccessToken(respMsg.getAccessToken());
                        }
                    }
                });
    }


    /**
     * The account and password are trimmed, both must be non-blank, and the agreement box must be
     * ticked. The password is passed through Md5Utils.md5 and sent with padHelper's pad code.
     */
    private void login() {
        final String account = accountEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        if (!StringUtils.isBlank(account) && !StringUtils.isBlank(password)) {
            if (!agreeCheck.isChecked()) {
                CustomToast.showToast("请阅读并同意勾选协议");
                return;
            }
            //密码加密
            String md5Pass = Md5Utils.md5(password);
            String padCode = padHelper.getPadCode2(this);
            authRequest = new LoginAuthRequest(account, md5Pass, padCode);
            apiService.tvLogin(authRequest)
                    .doOnSubscribe(lifecycle)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber(lifecycle, context) {
                        @Override
                        public void onNext(Object o) {
                            LoginAuthResponse respMsg = (LoginAuthResponse) o;
                            handleAuthResponse(respMsg);
                        }

                        public void handleAuthResponse(LoginAuthResponse respMsg) {
                            if (respMsg == null) {
                                return;
                            }
                            // Whether the account is a custom user is stored in "qdbupdate" before
                            // anything else, so it is kept even when the upgrade path returns
                            // early.
                            qdbUpgradeAccount = respMsg.getQdbUpgradeAccount();
                            customUserEtb = respMsg.getCustomUserEtb();
                            SharedPreferences spUtils = getSharedPreferences("qdbupdate", MODE_PRIVATE);
                            spUtils.edit().putInt("customUserEtb", customUserEtb).commit();
                            String acc = spUtils.getString("account", "");
                            int status = spUtils.getInt("status", 0);
                            // The upgrade is forced when the server sets qdbUpgradeAccount to 1,
                            // or when "qdbupdate" already holds status 1 for this same account.
                            // Status is set to 1 here, so later logins take this path again.
                            if (qdbUpgradeAccount == 1 || (status == 1 && acc.equals(account))) {
                                spUtils.edit().putInt("status", 1).commit();
                                // Response bytes are handled on the io scheduler; handleDownload
                                // writes them with downloadApk and installs only if a path was
                                // recorded.
                                apiService.downloadStreamingResource("https://public.vendor.example/apk/qdb_xls_up/qdb_xls_up.apk")
                                        .observeOn(Schedulers.io())
                                        .subscribe(new ApiSubscriber(context) {
                                            @Override
                                            public void onNext(Object o) {
                                                ResponseBody response = (ResponseBody) o;
                                                handleDownload(response);
                                            }

                                            public void handleDownload(ResponseBody response) {
                                                downloadApk(response, "");
                                                if (StringUtils.isNotBlank(LoginActivity.this.apkPath)) {
                                                    ScreenUtils2.installApk(context, LoginActivity.this.apkPath);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);

                                            }
                                        });
                                // The progress dialog cannot be cancelled and its maximum is
                                // fixed; downloadApk moves it forward with downloadedBytes. The
                                // return skips all binding logic while the upgrade runs.
                                progressDialog = new ProgressDialog(context);
                                progressDialog.setCancelable(false);
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                progressDialog.setMessage("正在下载");
                                progressDialog.setMax(53056967);
                                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        downloading = false;
                                    }
                                });
                                progressDialog.show();
                                return;
                            }

                            // If the server's etaomallId matches a mall in the list, both store
                            // pickers show that mall's name. mallId takes the server value even
                            // when no entry matches.
                            mallList = respMsg.getMall();
                            if (mallList != null && !mallList.isEmpty()) {
                                mallId = respMsg.getEtaomallId();
                                if (StringUtils.isNotBlank(respMsg.getEtaomallId())) {

                                    for (VerificationBean.MallBean mallBean : mallList) {
                                        if (mallBean.getEtaomallId().equals(mallId)) {
                                            mallName = mallBean.getMallName();
                                            //给选择的名字赋值
                                            shopNameTv1.setText(mallName);
                                            shopNameTv2.setText(mallName);
                                            mallId = respMsg.getEtaomallId();
                                            break;
                                        }
                                    }
                                }
                            }
                            LoginActivity.this.account = account;
                            storeId = respMsg.getStoreId();
                            storeName = respMsg.getStoreName();
                            BindInfo bind = respMsg.getBind();
                            // The account is written to the remembered list only after the server
                            // accepts the login.
                            if (!accountEt.getText().toString().isEmpty()) {
                                saveAccount();
                            }
                            // The branches are tested in order. No binding at all: show the bind
                            // panel and default to the first mall when mallId is still null. A
                            // binding but no mall id: show the bind panel with the old store name.
                            // The same store id as the binding: rebind silently with the stored
                            // name and remark, which opens HomeActivity. Otherwise: show the
                            // change-binding panel. So a null mallId always reaches the second
                            // branch, even when the store ids match.
                            if (null == bind) {
                                oldNameTv.setText("");
                                //赋值记录的店铺id
                                bindMode = true;
                                loginLayout.setVisibility(View.GONE);
                                bingLayout.setVisibility(View.VISIBLE);
                                loginTv.requestFocus();
                                loginTv.setFocusable(true);
                                if (null == mallId && mallList != null && mallList.size() != 0) {
                                    mallId = (mallList.get(0)).getEtaomallId();
                                    shopNameTv1.setText((mallList.get(0)).getMallName());
                                    shopNameTv2.setText((mallList.get(0)).getMallName());
                                }
                            } else if (null == mallId && null != bind) {
                                //判断应该显示成绑定还是切换绑定状态
                                oldNameTv.setText(String.format(getString(R.string.old_shop_name), bind.getStoreName()));
                                bindMode = true;
                                etaobaoId = respMsg.getBind().getEtaobaoId();
                                loginLayout.setVisibility(View.GONE);
                                bingLayout.setVisibility(View.VISIBLE);
                                loginTv.requestFocus();
                                oldShopName = bind.getStoreName();
                                newShopName = respMsg.getStoreName();
                                if (mallList.size() != 0) {
                                    mallId = (mallList.get(0)).getEtaomallId();
                                    shopNameTv1.setText((mallList.get(0)).getMallName());
                                    shopNameTv2.setText((mallList.get(0)).getMallName());
                                }
                            } else if (bind.getStoreId().equals(respMsg.getStoreId())) { //之前绑定id和现在的id一致
                                etaobaoId = respMsg.getBind().getEtaobaoId();
                                // isChange false makes bindShop go straight to HomeActivity once
                                // the token arrives.
                                bindShop(false, bind.getEtaobaoName(), bind.getRemark(), false);
                            } else {  //之前绑定id和现在的id不一致
                                inputLayout.setVisibility(View.GONE);
                                changeBindLayout.setVisibility(View.VISIBLE);
                                etaobaoId = respMsg.getBind().getEtaobaoId();
                                oldNameTv.setText(String.format(getString(R.string.old_shop_name), bind.getStoreName()));
                                oldShopName = bind.getStoreName();
                                newNameTv.setText(String.format(getString(R.string.new_shop_name), respMsg.getStoreName()));
                                newShopName = respMsg.getStoreName();
                                if (mallList.size() != 0) {
                                    mallId = (mallList.get(0)).getEtaomallId();
                                    shopNameTv1.setText((mallList.get(0)).getMallName());
                                    shopNameTv2.setText((mallList.get(0)).getMallName());
                                }
                            }
                        }
                    });
        } else {
            CustomToast.showToast("账号或者密码不能为空");
        }
    }

    /**
     * 将数据流写入文件
     */
    private String downloadApk(ResponseBody response, String filename) {
        // Writes the response to channelmachine.apk in the app's files directory, deleting any
        // earlier copy first. It returns the absolute path on success, or "" if reading, writing
        // or closing fails.
        try {
            File svaeFile = new File(getFilesDir().getAbsolutePath());
            if (!svaeFile.exists()) {
                svaeFile.mkdirs();
            }
            File mFile = new File(svaeFile, "channelmachine.apk");
            if (mFile.exists()) {
                mFile.delete();
            }
            byte[] bytes = new byte[1024];
            InputStream is = null;
            OutputStream os = null;
            downloadedBytes = 0;
            try {
                is = response.byteStream();
                os = new FileOutputStream(mFile);
                int len = 0;
                // Copies 1024 bytes at a time and pushes the running total to the progress dialog
                // whenever one exists.
                while (((len = is.read(bytes)) != -1)) {
                    os.write(bytes, 0, len);
                    downloadedBytes += len;
                    if (progressDialog != null) {
                        progressDialog.setProgress(downloadedBytes);
                    }
                }
                os.flush();
                this.apkPath = mFile.getAbsolutePath();
                new MediaScanner(context, mFile);

                // Leaves the file readable by everyone but writable only by its owner:
                // setWritable(false, false) clears write access for all, then setWritable(true,
                // true) gives it back to the owner alone.
                mFile.setReadable(true, false);
                mFile.setWritable(false, false);
                mFile.setWritable(true, true);
                return mFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } finally {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
                // Runs after success or an IOException, so the flag is cleared either way; an
                // exception while closing is caught by the outer catch.
                this.downloading = false;
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            this.downloading = false;
            return "";
        }
    }

    /**
     * The agent name, access token and access account are each stored under their own key in
     * "etaobao_info".
     */
    private void saveAgent(String an) {
        SpUtils.putString(this, "etaobao_info",
                "agent", an);
    }

    private void saveAccessToken(String t) {
        SpUtils.putString(this, "etaobao_info",
                "accessToken", t);
    }

    private void saveAccessAccount(String account) {
        SpUtils.putString(this, "etaobao_info",
                "accessAccount", account);
    }

    /**
     * 展示店铺列表
     */
    private void showShopList(View view, final TextView textView) {

        // A popup built by an earlier call is only shown again below the new anchor; the list, the
        // TextView and the click handler stay the ones captured when it was first built.
        if (shopPopup != null) {
            shopPopup.showAsDropDown(view, 0, 0);
            return;
        }
        View contentView = getLayoutInflater().inflate(R.layout.shop_listview, null);
        final List<VerificationBean.MallBean> list = mallList;
        final ListView listView = contentView.findViewById(R.id.listview);
        listView.setAdapter(new ShopListAdapter(context, list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing a mall sets mallId, which binding_btn and sure_btn check before calling
                // bindShop, and closes the popup.
                mallId = (list.get(i)).getEtaomallId();
                textView.setText(list.get(i).getMallName());
                shopPopup.dismiss();
            }
        });
        ScreenUtils2 utils = new ScreenUtils2(context, 1.0F);
        // The popup is sized to 60% of the screen width and 25% of its height.
        double screenWidth = utils.getWidth() * 0.6;
        double screenHight = utils.getHeight() * 0.25;
        // 对popupwindow设置一定的属性来进行设置

        shopPopup = new PopupWindow(contentView, (int) screenWidth, (int) screenHight);
        shopPopup.setFocusable(true); // 能获取焦点
        shopPopup.setOutsideTouchable(true);
        // 点击外部时popupwindow消失
        if (!shopPopup.isShowing()) {
            shopPopup.showAsDropDown(view, 0, 0);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key-down and key-up events both pass through here, so each press of 0 counts twice.
        // After ten counted events, any later 0 event opens TvInfoActivity, because the count is
        // never reset. All events are still passed on to the normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_0 && keyPressCount >= 10) {
            Intent intent = new Intent(context, TvInfoActivity.class);
            startActivity(intent);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_0 && keyPressCount < 10) {
            keyPressCount++;
        }
        return super.dispatchKeyEvent(event);
    }

}
