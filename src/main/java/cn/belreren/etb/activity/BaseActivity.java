/*
 * Base screen for the app's activities: each instance joins the app's activity pool in onCreate
 * and gets an idle countdown that opens a screensaver, a network-status popup and an optional
 * floating ad. onResume attaches the remote-control and network-speed callbacks and starts the
 * countdown and overlays; onPause detaches them, stops the countdown and hides the overlays;
 * onDestroy dismisses and releases what is left. Network readings arrive through netBack, are kept
 * in fields, and a handler message then redraws the popup icon on the handler's thread. Subclasses
 * hook in through onNetworkChanged, onPowerOn, initTitleBar, showMenuDialog, keyLock and the
 * subscriptions list.
 */
package cn.belreren.etb.activity;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.index.IndexActivity;
import cn.belreren.etb.activity.other.ScreensaverActivityV8;
import cn.belreren.etb.activity.other.SystemCenterActivity;
import cn.belreren.etb.activity.product.ProductListActivity;
import cn.belreren.etb.bean.RespMsg;
import cn.belreren.etb.bean.other.WebSocketPresenter;
import cn.belreren.etb.bean.statistics.PowerBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.TvSettingApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.player.IdleTimer;
import cn.belreren.etb.player.TimeoutListener;
import cn.belreren.etb.remote.RemoteControlManager;
import cn.belreren.etb.sys.AppGlobals;
import cn.belreren.etb.sys.LaucherApplication;
import cn.belreren.etb.utils.ApkInstaller;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.DebugLog;
import cn.belreren.etb.utils.EtaoSettings;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.network.NetworkSpeedMonitor;
import cn.belreren.etb.utils.network.NetworkUtils;
import cn.belreren.etb.utils.prefs.SpUtils;
import cn.belreren.etb.widget.dialog.MenuDialog;
import cn.belreren.etb.widget.dialog.RefreshDialog;
import cn.belreren.etb.widget.popup.FloatingAdWindow;

import com.bumptech.glide.Glide;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 基类窗口
 */
public class BaseActivity extends Activity implements ComponentCallbacks2, WebSocketPresenter, TimeoutListener,
        RemoteControlManager.Callback, NetworkSpeedMonitor.NetListener {

    /**
     * Idle countdown, created lazily in onResume and released and set to null in onDestroy; when
     * it runs out it calls onTimeout.
     */
    public IdleTimer screensaver;
    /**
     * Re-read from the sv_switch preferences before most checks; its switch key, true by default,
     * turns the idle countdown on. onPause reads it before refreshing it, relying on onResume
     * having set it first.
     */
    private SharedPreferences prefs;
    public RefreshDialog loadingDialog;
    /**
     * Rx subscriptions that subclasses add; unsubscribeAll cancels them when the activity is
     * destroyed.
     */
    protected List<Subscription> subscriptions;
    private Context context;
    /**
     * Cancelled in onDestroy if set, either by a subclass or through setProgressDialog.
     */
    protected SpotsDialog progressDialog;
    protected LaucherApplication app;
    protected Handler handler;
    private MenuDialog menuDialog;
    protected LoadingAction presenter;
    /**
     * When 1, onKeyDown swallows the back key; any other value lets it through.
     */
    protected int keyLock = 0;
    protected boolean enabled = true;

    /**
     * Floating ad window, built once in onResume when ads are enabled and hidden in every onPause.
     */
    private FloatingAdWindow netStateOverlay;//悬浮框

    private PopupWindow netPopup;//网络状态弹出对话框
    private View popupParent;
    /**
     * Network mode last seen; -1 until onCreate stores the current mode, then compared in
     * checkNetworkType on each resume.
     */
    protected int networkType = -1;
    private ImageView wifiIcon;
    private TextView topText;
    private TextView bottomText;
    private String wifiName;
    private String wifiInfo;
    private int signalLevel;
    private String mobileName;
    private String mobileInfo;
    /**
     * True from the posted show of the network popup until the next onPause; updateNetIcon does
     * nothing while it is false.
     */
    private boolean popupShown = false;
    protected int retryLimit = 3;
    /**
     * Popup offset, computed once when the popup is built and reused for each later show.
     */
    private int popupX, popupY;

    public void setProgressDialog(SpotsDialog spotsDialog) {
        this.progressDialog = spotsDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        presenter = new LoadingAction(context);
        app.launchCounter = 1;
        if (handler == null) {
            // Created without a Looper argument, so it binds to the thread running onCreate;
            // message 100000 is the network-state signal that netBack posts.
            handler = new Handler() {
                @Override
                public void dispatchMessage(Message msg) {
                    super.dispatchMessage(msg);
                    switch (msg.what) {
                        case 100000://网络状态改变
                            updateNetIcon();
                            break;
                    }

                }
            };
        }
        // The null checks keep a list or handler that a subclass assigned before calling
        // super.onCreate.
        if (subscriptions == null) {
            subscriptions = new ArrayList<>();
        }
        if (app == null) {
            app = AppGlobals.app;
        }
        //存入Activity池
        AppGlobals.app.pushActivity(this);
        // Stored so checkNetworkType in onResume can tell whether the mode changed while this
        // screen was away.
        networkType = EtaoSettings.getModeStatus(this);
        DebugLog.info("etb_activity", "onCreate----activity---->>" + getClass().getName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        DebugLog.info("etb_activity", "onStop----activity---->>" + getClass().getName());
    }

    @Override
    protected void onResume() {
        // Remote-control and network-speed callbacks point at whichever activity resumed last;
        // onPause clears both.
        RemoteControlManager.getInstance().setCallback(this);
        super.onResume();
        NetworkSpeedMonitor.getInstance(getApplicationContext()).setListener(this);
        app.enterBackground();
        // When the layout has a menu_btn it is made focusable so it can take key focus.
        if (this.findViewById(R.id.menu_btn) != null) {
            this.findViewById(R.id.menu_btn).setFocusable(true);
        }
        prefs = getSharedPreferences("sv_switch", 0);
        boolean isCanSV = prefs.getBoolean("switch", true);
        String accessToken = SpUtils.getString(this, "etaobao_info", "accessToken", "");
        DebugLog.debug("etb_data", "准备启动屏保倒计时。。。。。");
        // The countdown runs only when the switch preference is on, a non-empty access token is
        // stored, and the screen is neither IndexActivity nor ScreensaverActivityV8.
        if (isCanSV && !TextUtils.isEmpty(accessToken) && !isHomeScreen()) {
            DebugLog.debug("etb_data", "启动屏保倒计时。。。");
            if (screensaver == null) {
                screensaver = new IdleTimer(this);
            }
            screensaver.start();
        }

        // Names are matched by substring of getClass().toString(), so any class whose name
        // contains one of these strings skips the network popup; a name ending in
        // DesignProductActivityV4 already fails the first test.
        if (!getClass().toString().contains("DesignProductActivity")) {
            if (!getClass().toString().contains("DesignProductActivityV4")) {
                if (!getClass().toString().contains("DesignSceneActivity")) {
                    if (!getClass().toString().contains("DesignShoppingCartActivity")) {
                        if (!getClass().toString().contains("BrandProjectActivity")) {
                            if (!getClass().toString().contains("BrandActivity")) {
                                if (!getClass().toString().contains("FindActivity")) {
                                    showNetPopup();
                                }
                            }
                        }
                    }
                }
            }
        }


        if (!this.getClass().toString().contains("DesignProductActivityV4")) {
            if (!this.getClass().toString().contains("DesignSceneActivity")) {
                if (!this.getClass().toString().contains("DesignShoppingCartActivity")) {
                    if (!this.getClass().toString().contains("HomeActivity")) {
                        if (!this.getClass().toString().contains("IndexActivity")) {
                            if (!this.getClass().toString().contains("LoginActivity")) {
                                if (!this.getClass().toString().contains("LoadingDouble11Activity")) {
                                    // The ad shows only outside the listed screens and when
                                    // AppConfig holds a non-empty ad list with floatingAdSwitch
                                    // equal to 1; otherwise an existing window is hidden.
                                    if (AppConfig.floatingAds != null && !AppConfig.floatingAds.isEmpty() && AppConfig.floatingAdSwitch == 1) {
                                        View decorView = getWindow().getDecorView();
                                        final View contentView = decorView.findViewById(android.R.id.content);
                                        if (netStateOverlay == null) {
                                            netStateOverlay = new FloatingAdWindow(AppGlobals.context, contentView, AppConfig.floatingAds);
                                        }

                                        // Posting to the content view delays the show until that
                                        // view is attached; any exception from show is swallowed.
                                        contentView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    netStateOverlay.show();
                                                } catch (Exception e) {
                                                    // ignored
                                                }

                                            }
                                        });

                                        netStateOverlay.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Tapping the ad opens HomeActivity with
                                                // launchCounter reset to 0.
                                                Intent intent = new Intent(context, HomeActivity.class);
                                                app.launchCounter = 0;
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        if (netStateOverlay != null) netStateOverlay.hide();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


        // Compares against the mode stored in onCreate or at the previous resume.
        checkNetworkType();
    }

    private boolean isHomeScreen() {
        return this instanceof IndexActivity || this instanceof ScreensaverActivityV8;
    }

    /**
     * Fires onNetworkChanged once per change: stored mode A with current mode B stores B and
     * fires; a later resume still in B fires nothing.
     */
    private void checkNetworkType() {
        int curNetworkType = EtaoSettings.getModeStatus(this);
        if (networkType == curNetworkType) return;
        networkType = curNetworkType;
        onNetworkChanged();
    }

    /**
     * Hook for subclasses, called from onResume when the network mode differs from the one last
     * stored; empty here.
     */
    protected void onNetworkChanged() {

    }

    @Override
    protected void onDestroy() {
        // Removes this activity from the pool it joined in onCreate, then releases the dialog,
        // countdown, popup, pending handler messages and subscriptions.
        AppGlobals.app.finishActivity(this);
        super.onDestroy();
        if (progressDialog != null) progressDialog.cancel();
        if (screensaver != null) {
            screensaver.release();
            screensaver = null;
        }
        if (netPopup != null) {
            netPopup.dismiss();
            netPopup = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // With the handler null, netBack only stores readings and posts no redraw.
            handler = null;
        }
        unsubscribeAll();
    }

    @Override
    protected void onPause() {
        RemoteControlManager.getInstance().setCallback((RemoteControlManager.Callback) null);
        super.onPause();
        // The countdown is stopped only when the switch preference is on, matching the condition
        // that started it.
        if (prefs.getBoolean("switch", true)) {
            if (screensaver != null) screensaver.stop();
        }
        app.exitBackground();
        prefs = getSharedPreferences("sv_switch", 0);
        if (netPopup != null) {
            // popupShown is cleared so redraw messages that still arrive leave the hidden popup
            // alone.
            popupShown = false;
            netPopup.dismiss();
        }
        if (netStateOverlay != null) netStateOverlay.hide();
        Glide.get(this).clearMemory();
        // 20 equals ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN.
        Glide.get(this).trimMemory(20);
        //解除监听
        NetworkSpeedMonitor.getInstance(getApplicationContext()).setListener((NetworkSpeedMonitor.NetListener) null);
        // Drops redraws that netBack queued before the listener was removed above.
        if (handler != null) handler.removeMessages(100000);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // A press stops the countdown and the release starts it again, so no timeout fires while a
        // finger is down; home screens are skipped.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            prefs = getSharedPreferences("sv_switch", 0);
            boolean isCanSV = prefs.getBoolean("switch", true);
            if (isCanSV) if (screensaver != null && !isHomeScreen()) screensaver.stop();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            prefs = getSharedPreferences("sv_switch", 0);
            boolean isCanSV = prefs.getBoolean("switch", true);
            if (isCanSV) if (screensaver != null && !isHomeScreen()) screensaver.start();
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Cancels each subscription but leaves it in the list.
     */
    protected void unsubscribeAll() {
        if (!subscriptions.isEmpty()) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyLock == 1) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // The menu key is consumed when the layout has a menu_btn, which bypasses both super and
        // the countdown restart below; without that button it restarts the countdown and falls
        // through.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            if (this.findViewById(R.id.menu_btn) != null) {
                return true;
            } else {
                prefs = getSharedPreferences("sv_switch", 0);
                if (prefs.getBoolean("switch", true)) if (screensaver != null) screensaver.restart();
            }
        }
        // Every key that reaches here restarts the countdown before normal dispatch.
        prefs = getSharedPreferences("sv_switch", 0);
        if (prefs.getBoolean("switch", true)) if (screensaver != null) screensaver.restart();
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void doOnUI(String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            switch (jsonObject.getString("action")) {
                case "PRODUCT_SEARCH"://搜索
                    String data = jsonObject.getString("data");
                    Intent intent = new Intent(AppGlobals.context, ProductListActivity.class);
                    intent.putExtra("search", data);
                    intent.putExtra("type", "tv");
                    startActivity(intent);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErron() {

    }

    @Override
    public void onTimeout() {
        if (app.lastIndex == 0) {
            startActivity(new Intent(AppGlobals.context, ScreensaverActivityV8.class));
        }
    }

    @Override
    public void refreshOptionsMenu(boolean mobile) {
        invalidateOptionsMenu();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Builds the popup once, sized from ScreenUtils2: width 10% and height 5% of the screen,
     * placed at x 0 and y 2% of the height; a reported 1920x1080 gives 192x54 at (0, 21). Each
     * call posts the show to the content view so it runs after the view is attached.
     */
    protected void showNetPopup() {
        if (netPopup == null) {
            View view = getLayoutInflater().inflate(R.layout.popupwindow_netstate, null);
            ScreenUtils2 screenUtils = new ScreenUtils2(context, 1.0f);
            double popupWidth = screenUtils.getScreenWidth() * 0.1;
            double popupHeight = screenUtils.getScreenHeight() * 0.05;
            popupX = (int) (screenUtils.getScreenWidth() * 0.0);
            popupY = (int) (screenUtils.getScreenHeight() * 0.02);
            netPopup = new PopupWindow(view, (int) popupWidth, (int) popupHeight);
            final View decorView = getWindow().getDecorView();
            popupParent = decorView.findViewById(android.R.id.content);
            wifiIcon = (ImageView) netPopup.getContentView().findViewById(R.id.connect_iv);
            topText = (TextView) netPopup.getContentView().findViewById(R.id.r_tv);
            bottomText = (TextView) netPopup.getContentView().findViewById(R.id.s_tv);
            // The settings area opens SystemCenterActivity in a new task.
            netPopup.getContentView().findViewById(R.id.go_to_set_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent optionIntent = new Intent(context, SystemCenterActivity.class);
                    optionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(optionIntent);
                }
            });
        }
        popupParent.post(new Runnable() {
            @Override
            public void run() {
                netPopup.showAtLocation(popupParent, Gravity.NO_GRAVITY, popupX, popupY);
                popupShown = true;
            }
        });
    }

    @Override
    public void netBack(int level, String info, String wifiName, String mobileName, String mobileInfo) {
        this.signalLevel = level;
        this.wifiInfo = info;
        this.wifiName = wifiName;
        this.mobileName = mobileName;
        this.mobileInfo = mobileInfo;

        if (handler != null) {
            Message netinfo = handler.obtainMessage(100000);
            handler.sendMessage(netinfo);
        }
    }

    private void updateNetIcon() {
        // Skips until the popup views exist, while the activity is finishing, and while the popup
        // is not shown.
        if (wifiIcon == null || isFinishing() || !popupShown) return;
        int resId = R.drawable.wifi_connect0_v2;
        if (NetworkUtils.isWifiConnected(this)) {
            topText.setVisibility(View.VISIBLE);
            bottomText.setVisibility(View.VISIBLE);
            topText.setText(wifiName);
            bottomText.setText(wifiInfo);
            // WiFi bands: 0 to -50 gives wifi_connect4v2, -51 to -70 wifi_connect3v2, -71 to -80
            // wifi_connect2v2, -81 to -100 wifi_connect1v2; e.g. -65 picks wifi_connect3v2. From
            // -101 to -199 the id becomes 0 instead of a drawable, and positive levels or -200 and
            // below keep wifi_connect0_v2.
            if (signalLevel <= 0 && signalLevel >= -50) {
                resId = R.drawable.wifi_connect4v2;
            } else if (signalLevel < -50 && signalLevel >= -70) {
                resId = R.drawable.wifi_connect3v2;
            } else if (signalLevel < -70 && signalLevel >= -80) {
                resId = R.drawable.wifi_connect2v2;
            } else if (signalLevel < -80 && signalLevel >= -100) {
                resId = R.drawable.wifi_connect1v2;
            } else if (signalLevel > -200) {
                resId = 0;
            }
        } else {
            // Mobile data shows net_ok_v2 with mobileName and mobileInfo; with neither connection
            // the default icon stays and both texts are hidden.
            if (NetworkUtils.isMobileConnected(this)) {
                resId = R.drawable.net_ok_v2;
                topText.setVisibility(View.VISIBLE);
                bottomText.setVisibility(View.VISIBLE);
                topText.setText(mobileName);
                bottomText.setText(mobileInfo);
            } else {
                resId = R.drawable.wifi_connect0_v2;
                topText.setVisibility(View.GONE);
                bottomText.setVisibility(View.GONE);
            }
        }
        wifiIcon.setImageResource(resId);
    }

    /**
     * Requires both back_btn and menu_btn in the layout, since both get the listener without null
     * checks; back plays the click effect and finishes, menu plays it and opens the menu dialog.
     */
    protected void initTitleBar() {
        final ImageView backButton = (ImageView) findViewById(R.id.back_btn);
        final View menuButton = findViewById(R.id.menu_btn);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.back_btn:
                        ClickUtils.playClickEffect(v, context);
                        finish();
                        break;
                    case R.id.menu_btn:
                        ClickUtils.playClickEffect(menuButton, context);
                        showMenuDialog();
                        break;
                }
            }
        };
        backButton.setOnClickListener(clickListener);
        menuButton.setOnClickListener(clickListener);
    }

    /**
     * Creates the MenuDialog once and reuses it on later calls.
     */
    protected void showMenuDialog() {
        if (menuDialog == null)
            menuDialog = new MenuDialog(context);
        menuDialog.show();
    }

    /**
     * Sends power as the switch value with machine type 1 on a primary machine and 2 otherwise;
     * the reply is observed on the main thread, and a successful reply to a power value of 1 calls
     * onPowerOn. Errors from the request are ignored and exceptions while building it are printed.
     */
    @SuppressWarnings("unchecked")
    protected void postPowerSwitch(final int power) {
        try {
            TvSettingApi api = new RetrofitManager().create(TvSettingApi.class);
            PowerBean bean = new PowerBean();
            bean.setPswitch(power);
            bean.setMachineType(ApkInstaller.isPrimaryMachine() ? 1 : 2);
            api.setTvPower(bean)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber(context) {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((RespMsg) o);
                        }

                        // The reply's content is not read; only the requested power value decides
                        // whether onPowerOn runs.
                        public void handleResponse(RespMsg<Object> msg) {
                            if (power == 1) BaseActivity.this.onPowerOn();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook for subclasses, run after a power-on request gets a reply; empty here.
     */
    protected void onPowerOn() {

    }
}
