/*
 * Drives the launcher's home screen. It fetches an activity status, then the home data, then the
 * layout data. From these it builds a paged set of tiles with a tab bar, an optional festival
 * page, the store name, a message bar and a lottery dialog. onResume calls loadActStatus, which
 * calls loadHomeData only when the returned status differs from the static mActionInteger.
 * loadHomeData leads to loadHomeView, which stores homeData before showData, loadStoreInfo and
 * fetchMessage read it. Each of the three network stages can fall back to a no-data view after
 * failures. A static Handler sends a heartbeat two minutes after each reply until onDestroy clears
 * it.
 */
package cn.belreren.etb.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.buy.ShoppingCartActivity;
import cn.belreren.etb.activity.design.DesignActivity;
import cn.belreren.etb.activity.index.LoginActivity;
import cn.belreren.etb.activity.message.MessageMainActivity;
import cn.belreren.etb.activity.order.OrderListActivity;
import cn.belreren.etb.activity.other.ScreensaverActivityV8;
import cn.belreren.etb.activity.other.SearchActivity;
import cn.belreren.etb.activity.product.HostProductListActivity;
import cn.belreren.etb.activity.product.ProductClassifyActivity;
import cn.belreren.etb.activity.supplier.BrandHomeActivity;
import cn.belreren.etb.adapter.buy.ViewPagerAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.RespMsg;
import cn.belreren.etb.bean.buy.HomeData;
import cn.belreren.etb.bean.buy.HomeData.Act_Img;
import cn.belreren.etb.bean.buy.HomeScene;
import cn.belreren.etb.bean.buy.HomeScene.FragmentsBean.ElementsBean;
import cn.belreren.etb.bean.double11.ActBean;
import cn.belreren.etb.bean.message.MessageBean;
import cn.belreren.etb.bean.other.Bonus;
import cn.belreren.etb.bean.other.IpMessage;
import cn.belreren.etb.bean.other.LotteryBonusBean;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.HomeApi;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.api.MessageApi;
import cn.belreren.etb.api.TvCheckApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.init.AppInitializer;
import cn.belreren.etb.service.DownloadServiceV2;
import cn.belreren.etb.service.LocationService;
import cn.belreren.etb.sys.AppGlobals;
import cn.belreren.etb.sys.LaucherApplication;
import cn.belreren.etb.ui.NoScrollViewPager;
import cn.belreren.etb.utils.ApkInstaller;
import cn.belreren.etb.utils.AppConstants;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.DebugLog;
import cn.belreren.etb.utils.DurationFormat;
import cn.belreren.etb.utils.EtaoSettings;
import cn.belreren.etb.utils.ListUtils;
import cn.belreren.etb.utils.LogUtil;
import cn.belreren.etb.utils.PrefsUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.ShapeDrawables;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.utils.ToastUtils;
import cn.belreren.etb.widget.ToastHelper;
import cn.belreren.etb.widget.WebSocketHelper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 主界面
 */
public class HomeActivity extends BaseActivity {
    /**
     * Holds the last activity status read by loadActStatus. A next status that differs from it
     * makes loadActStatus reload the home data, which is why error paths and the refresh button
     * reset it to -1. It is static, so the value outlives one instance of this screen.
     */
    public static Integer mActionInteger = -1;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.navigation_festival)
    ImageView navigationFestival;
    @BindView(R.id.navigation_tv)
    View navigationTv;
    @BindView(R.id.num1)
    View num1;
    @BindView(R.id.num2)
    View num2;
    @BindView(R.id.num3)
    View num3;
    @BindView(R.id.num4)
    View num4;
    @BindView(R.id.advIv)
    ImageView advIv;
    @BindView(R.id.adv_vp)
    NoScrollViewPager advVp;
    @BindView(R.id.main_logo)
    ImageView mainLogo;
    @BindView(R.id.dingzhi_logo)
    ImageView mainDingzhiLogo;
    @BindView(R.id.seckill_day_textview)
    TextView seckillDayTextView;
    @BindView(R.id.seckill_hour_textview)
    TextView seckillHourTextView;
    @BindView(R.id.seckill_minute_textview)
    TextView seckillMinuteTextView;
    @BindView(R.id.seckill_second_textview)
    TextView seckillSecondTextView;
    @BindView(R.id.message_layout)
    View messageLayout;
    @BindView(R.id.seckill_show_textview)
    TextView seckillShowTextView;
    @BindView(R.id.message_number_textview)
    TextView messageNumberTextView;
    @BindView(R.id.bg)
    RelativeLayout bg;
    @BindView(R.id.message_textview)
    TextView messageTextView;
    @BindView(R.id.ll_main_logo)
    LinearLayout llMainLogo;
    @BindView(R.id.ll_main_btn_layout)
    PercentRelativeLayout mainBtnLayout;
    @BindView(R.id.seckill_layout)
    View seckillLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_shop_pic)
    ImageView shopPic;
    @BindView(R.id.home_right_imageview)
    ImageView homeRightImageview;
    @BindView(R.id.home_left_imageview)
    ImageView homeLeftImageview;
    //店铺名称
    @BindView(R.id.etb_tv_store_name_new)
    TextView etbTvStoreName;
    @BindView(R.id.etaobao_no_data_ll_new)
    PercentLinearLayout noDataView;
    @BindView(R.id.home_layout)
    LinearLayout homeLayout;
    @BindView(R.id.navigation_tv_customized)
    View navigationTvCustomized;
    @BindView(R.id.num1_customized)
    View num1Customized;
    @BindView(R.id.num3_customized)
    View num3Customized;
    @BindView(R.id.num4_customized)
    View num4Customized;
    @BindView(R.id.dignzhi_store_ll)
    ConstraintLayout crStoreDingzhi;
    @BindView(R.id.etb_tv_store_name_dingzhi)
    TextView etbTvDingzhiStoreName;
    @BindView(R.id.ll_shop_info_new)
    PercentRelativeLayout llShopInfo;
    @BindView(R.id.viewBottomCustom)
    PercentLinearLayout viewBottomCustom;
    @BindView(R.id.viewBottomCustomized)
    PercentLinearLayout viewBottomCustomized;

    @BindView(R.id.refresh_btn)
    Button refreshBtn;
    @BindView(R.id.tispTv)
    TextView tispTv;

    /**
     * Set while a screensaver launch is being handled and cleared 2000 ms later by delayHandler,
     * so taps within that window open nothing.
     */
    private boolean navClickLocked;
    private View selectedNav;
    /**
     * Becomes true once a location upload finishes, whether it succeeded or failed, and also when
     * the lottery request fails. In TV mode, onResume keeps calling requestLocation until it is
     * true.
     */
    private boolean locationDone = false;
    private View settingView, typeView, viewStyleV11;
    private View festivalView, furnitureView, hardwareView;
    public LocationService locationService;
    private List<View> viewList;
    private HomeApi homeApi;
    private HomeData homeData;
    private ViewPagerAdapter adapter;
    private boolean flag;
    /**
     * Read by onClick to shift each tab's target page by one, because the festival page sits at
     * position 0 when present. Only showFestivalImages sets it.
     */
    private boolean hasFestival = false;//是否有节日插页
    /**
     * The current page of the home ViewPager as last seen by the page listener. The arrow buttons
     * move to index plus or minus one, and the advert image hides while it is 0.
     */
    private int index;
    /**
     * False until showData has set an adapter; before that the left and right arrows do nothing.
     */
    private boolean fixViewpager;
    private LoadingAction mLoadingAction;
    /**
     * The last intent started from this screen for login or the order list; it is only written
     * here.
     */
    private Intent pendingIntent;
    /**
     * Retry counter for loadHomeData. It is reset to 0 on a reload and raised on each failure, and
     * the fallback runs once it has reached 3, so one reload makes at most four requests.
     */
    private int num = 0;
    private ScreenUtils2 utils;
    /**
     * Shared by the lottery dialog and the back-key exit dialog, so showing one replaces the
     * reference to the other. onPause and onResume dismiss whichever it holds.
     */
    private Dialog dialog;
    private SharedPreferences preferences;
    /**
     * Read from preferences on every onResume. A blank value sends the search tile and every page
     * tile to the login screen instead of their targets.
     */
    private String accessToken;
    private WebSocketHelper webSocketHelper;
    private static Handler videoPauseHandler;
    private Runnable videoRunnable;
    private SharedPreferences sv_switch;
    private Context mContext;
    private TvCheckApi tvCheckApi;
    Handler delayHandler;
    private int count = 0;
    /**
     * Static, so one heartbeat handler is shared across instances. onDestroy removes the callback
     * and sets this to null, and heartbeat replies check for null before re-posting, which is what
     * ends the two-minute loop.
     */
    public static Handler mHandler = null;
    public Runnable mRunnable = null;

    private void saveAccountType(int accountType) {
        PrefsUtils.SpUtils.putInt(this, "etaobao_info", "accountType", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.activity_mainv2);
        // Binds the @BindView fields and the @OnClick handler. It must follow setContentView
        // because the views are looked up in the inflated layout.
        ButterKnife.bind(HomeActivity.this);
        saveAccountType(0);
        mContext = this;
        AppInitializer.preloadInBackground();

        // Starts the heartbeat at once; each later beat is scheduled from the previous heartbeat's
        // reply.
        startRefresh();

        // Gives mActionInteger a starting value for the first activity status to be compared
        // against. Unless that status equals this number, the first loadActStatus call from
        // onResume reloads the home data.
        mActionInteger = 987654;
        // Creates homeApi and the other API clients. onResume calls loadActStatus, which uses
        // homeApi, so this has to run in onCreate.
        initServices();// 初始化服务

        index = 0;

        utils = new ScreenUtils2(mContext, 1.0f);
        messageLayout.setBackground(ShapeDrawables.createSolid(this, "#14ffffff", 15));
        messageNumberTextView.setBackground(ShapeDrawables.createSolid(this, "#EF2439", 7));

        llMainLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Creates the shared handler and the heartbeat runnable only when they are absent, then posts
     * the runnable to run immediately on the main thread.
     */
    private void startRefresh() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    requestHeartbeat();
                }
            };
        }
        mHandler.post(mRunnable);
    }

    /**
     * Sends one status check and schedules the next call 120,000 ms (2 × 60 × 1000) later, on
     * success and failure alike. Beats are therefore spaced two minutes after each reply rather
     * than on a fixed clock. The API client is created on first use and reused after that.
     */
    private void requestHeartbeat() {
        if (tvCheckApi == null) {
            tvCheckApi = new RetrofitManager().create(TvCheckApi.class);
        }
        tvCheckApi.checkStatus().subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<Object>(mContext) {

            @Override
            public void onNext(Object s) {
                if (mHandler != null) {
                    mHandler.postDelayed(mRunnable, 2 * 60 * 1000);
                }
                LogUtil.logError("onNext");
            }

            @Override
            public void onError(Throwable e) {
                if (mHandler != null) {
                    mHandler.postDelayed(mRunnable, 2 * 60 * 1000);
                }
                LogUtil.logError("onError");
            }
        });
    }

    /**
     * 请求抽奖信息
     */
    private void checkLottery() {
        // Asks for a lottery bonus on each onResume. The bonus dialog opens only when the reply's
        // code is 200 and it carries a non-null Bonus; any other code is ignored.
        if (null == homeApi)
            homeApi = new RetrofitManager().create(HomeApi.class);
        homeApi.getLotteryBonus()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<LotteryBonusBean>(mContext) {

                    @Override
                    public void onNext(LotteryBonusBean bean) {
                        DebugLog.error("etb_data", "checkLottery success");
                        if (bean.getCode() == 200) {
                            Bonus bonus = bean.getData();
                            if (null != bonus) {
                                showBonusDialog(bonus);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        locationDone = true;
                        DebugLog.error("etb_data", "checkLottery error");
                    }
                });
    }

    /**
     * Builds the location service, the loading action shared by the data requests, and the three
     * Retrofit clients. It also starts a WebSocket helper that reconnects on its own until
     * onDestroy turns that off. Calling it again replaces all of these objects.
     */
    private void initServices() {
        locationService = new LocationService(AppGlobals.application);

        mLoadingAction = new LoadingAction(mContext);
        homeApi = new RetrofitManager().create(HomeApi.class);
        ipApi = new RetrofitManager().create(MainApi.class);
        noticeApi = new RetrofitManager().create(MessageApi.class);

        webSocketHelper = new WebSocketHelper();
        webSocketHelper.startWithReconnect(this, true);
    }

    /**
     * Shows the screensaver button only for the standard layout (app.lastIndex 0) and wires it to
     * open the screensaver. It runs after each successful layout load, so the listener and
     * delayHandler are replaced each time.
     */
    private void initScreensaverSwitch() {
        ImageView sv_approve = (ImageView) this.findViewById(R.id.test);

        if (app.lastIndex == 0) {
            sv_approve.setVisibility(View.VISIBLE);
        } else {
            sv_approve.setVisibility(View.GONE);
        }

        Glide.with(mContext)
                .load(R.drawable.main_moon)
                .into(sv_approve);
        delayHandler = new Handler();
        sv_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores repeated taps for two seconds after a launch, so a double tap cannot
                // open the screensaver twice.
                if (navClickLocked) return;
                navClickLocked = true;
                startActivity(new Intent(HomeActivity.this, ScreensaverActivityV8.class));

                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navClickLocked = false;
                    }
                }, 2000);
            }
        });
        // Records the screensaver switch as on in the sv_switch preferences, using a synchronous
        // commit.
        getSharedPreferences("sv_switch", 0).edit().putBoolean("switch", true).commit();

    }

    /**
     * Stores the device IP returned by the server in the etaobao_ip preferences. Failures get only
     * ApiSubscriber's default handling.
     */
    private void fetchIpAddress() {
        ipApi.getSaveAddressIp()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<IpMessage>(mContext) {
                    @Override
                    public void onNext(IpMessage s) {
                        final SharedPreferences.Editor e = getSharedPreferences("etaobao_ip", 0).edit();
                        e.putString("ip", s.getIp());
                        e.commit();
                    }
                });
    }

    private MainApi ipApi;
    /**
     * Fetches the latest notice and routes both outcomes through showMessage. A failure passes
     * null, which hides the message bar.
     */
    private void fetchMessage() {
        noticeApi.getHomeInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RespMsg<MessageBean>>(mContext) {
                    @Override
                    public void onNext(RespMsg<MessageBean> s) {
                        showMessage(s.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showMessage(null);
                    }
                });
    }

    private MessageApi noticeApi;

    /**
     * Hides the bar when there is no notice text. Otherwise, for the standard layout only
     * (customUserEtb 0), it shows the bar, a count badge and the text. Counts above 99 show 99+,
     * so 150 shows 99+ and 7 shows 7, and a count of 0 hides the badge. It reads homeData, so it
     * must run after loadHomeView has set it.
     */
    private void showMessage(MessageBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getContent())) {
            // 有消息显示
        } else {
            //没有消息隐藏消息栏
            if (homeData.getCustomUserEtb() == 0) {
                messageLayout.setVisibility(View.GONE);
            } else {
                messageLayout.setVisibility(View.GONE);
            }
            return;
        }
        if (homeData.getCustomUserEtb() == 0) {
            messageLayout.setVisibility(View.VISIBLE);
            // 有消息信息就显示消息数字
            messageNumberTextView.setVisibility(bean.getCount() > 0 ? View.VISIBLE : View.GONE);
            String notice = bean.getCount() > 99 ? "99+" : "" + bean.getCount();
            messageNumberTextView.setText(notice);
            messageTextView.setText(bean.getContent());

            // If the layout uses marquee ellipsizing, a TextView scrolls only while selected, and
            // this line turns selection on.
            messageTextView.setSelected(true);
        } else {
            messageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any open dialog with a full-screen one showing the bonus layout, and a tap on that
     * layout dismisses it. When the image URL is non-empty, the image is downloaded to a file and
     * set as the window background once ready. getImg must not return null, because isEmpty is
     * called on it.
     */
    private void showBonusDialog(Bonus bonus) {
        RelativeLayout dialog_relative = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_blindbox_result, null);

        if (null != dialog) {
            dialog.dismiss();
        }

        dialog = new AlertDialog.Builder(mContext).create();
        // An AlertDialog installs its own content when first shown, so the window size and content
        // view are set after show().
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        dialog.setCancelable(true);
        dialog.getWindow().setWindowAnimations(R.style.AnimCenter);
        dialog.getWindow().setContentView(dialog_relative);
        if (!bonus.getImg().isEmpty()) {
            Glide
                    .with(mContext)
                    .load(bonus.getImg())
                    .downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                            DebugLog.debug("etb_data", "preload downloadOnly finish->");
                            // Decodes the downloaded file at full size into a Bitmap and wraps it
                            // as the window background drawable.
                            Bitmap bitmap = BitmapFactory.decodeFile(resource.getPath());//根据图片的filepath获取到一个Bitmap对象
                            BitmapDrawable drawable = new BitmapDrawable(bitmap);
                            dialog.getWindow().setBackgroundDrawable(drawable);
                        }
                    });
        }
        dialog_relative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取GPS信息
     */
    public void requestLocation() {
        // Starts a location request whose listener uploads the address fields once a usable fix
        // arrives. If locationService is null it only rebuilds the services and starts nothing.
        // The request then waits for the next onResume, since locationDone is still false.
        DebugLog.error("etb_data", "getAddrInfo");
        BDLocationListener listener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (null != location && location.getLocType() != 167) {//167:服务器没有返回定位结果
                    locationDone = true;

                    String province = location.getProvince();// 获取省
                    String city = location.getCity();// 获取城市
                    String area = location.getDistrict();// 获取区
                    String cityCode = location.getCityCode();// 获取城市区号
                    //获取经纬度
                    String latitude = String.valueOf(location.getLatitude());
                    String longitude = String.valueOf(location.getLongitude());
                    String addrStr = location.getAddrStr();
                    Map<String, Object> map = new HashMap<>();
                    // Latitude and longitude are joined with a comma, so a fix at 30.5, 114.3 is
                    // sent as 30.5,114.3.
                    map.put("jwStr", latitude + "," + longitude);
                    map.put("addrStr", addrStr);
                    map.put("province", province);
                    map.put("city", city);
                    map.put("district", area);
                    map.put("cityCode", cityCode);
                    map.put("version", "2.4.83");
                    sendLocation(map);
                    DebugLog.error("etb_data", "sendLatitudeAndlongitude");
                }
            }
        };

        if (locationService == null) {
            initServices();
        } else {
            locationService.registerListener(listener); //注册监听
            locationService.updateOption(locationService.createDefaultOption());
            locationService.start();// 定位SDK
        }
    }

    /**
     * Uploads the location map and sets locationDone on success and on failure, so onResume stops
     * asking once one upload attempt completes. The subscription is collected in subscriptions
     * along with the other requests.
     */
    private void sendLocation(Map<String, Object> map) {
        Subscription subscription = homeApi.saveAddressByJw(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Map<String, Object>>(mContext) {

                    @Override
                    public void onNext(Map<String, Object> map) {
                        locationDone = true;
                        DebugLog.error("etb_data", "sendLatitudeAndlongitude success");
                    }

                    @Override
                    public void onError(Throwable e) {
                        locationDone = true;
                        DebugLog.error("etb_data", "sendLatitudeAndlongitude error");
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 获取店铺名称
     */
    private void loadStoreInfo() {
        // Fetches the store name. It shows the name in the standard panel when customUserEtb is 0,
        // otherwise in the customized panel, where the head image is also loaded when present. It
        // reads homeData, so it runs only after loadHomeView has stored it.
        Subscription storeNameSubscription = homeApi.getStoreName()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Map<String, Object>>(mContext) {

                    @Override
                    public void onNext(Map<String, Object> response) {
                        if (response != null && !response.isEmpty()) {
                            String storeName = (String) response.get("userName");
                            // The agent preference falls back to a fixed default text. While the
                            // saved value still equals that text, the screen shows the default and
                            // the server name is neither shown nor saved. Otherwise the server's
                            // userName is saved as the new agent and shown.
                            String mStoreName = PrefsUtils.SpUtils.getString(HomeActivity.this, "etaobao_info", "agent", "请重新登录以获取代理商名称");
                            if (homeData.getCustomUserEtb() == 0) {
                                llShopInfo.setVisibility(View.VISIBLE);
                                crStoreDingzhi.setVisibility(View.GONE);
                                if (mStoreName.equals("请重新登录以获取代理商名称")) {
                                    etbTvStoreName.setText(mStoreName);
                                } else {
                                    saveAgent(storeName);
                                    etbTvStoreName.setText(storeName);
                                }
                            } else {
                                llShopInfo.setVisibility(View.GONE);
                                crStoreDingzhi.setVisibility(View.VISIBLE);
                                if (mStoreName.equals("请重新登录以获取代理商名称")) {
                                    etbTvDingzhiStoreName.setText(mStoreName);
                                } else {
                                    saveAgent(storeName);
                                    etbTvDingzhiStoreName.setText(storeName);
                                }
                                etbTvDingzhiStoreName.setSelected(true);
                                if (response.containsKey("headImg")) {
                                    final String headImg = (String) response.get("headImg");
                                    if (headImg != null && !TextUtils.isEmpty(headImg)) {
                                        // Integer.MIN_VALUE for both sizes is Glide's
                                        // original-size value, so the head image is decoded at its
                                        // full dimensions in ARGB_8888. The source file is cached
                                        // on disk.
                                        Glide.with(mContext).load(headImg).asBitmap()
                                                .format(DecodeFormat.PREFER_ARGB_8888)
                                                .override(
                                                        Integer.MIN_VALUE, Integer.MIN_VALUE)
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .into(mainDingzhiLogo);
                                    }
                                }
                            }
                        }
                    }
                });
        subscriptions.add(storeNameSubscription);
    }

    private void saveAgent(String value) {
        PrefsUtils.SpUtils.putString(this, "etaobao_info", "agent", value);
    }

    /**
     * 加载数据
     *
     * @param reload
     */
    private void loadHomeData(boolean reload) {
        // Fetches the initial home data but keeps only its customUserEtb, written to preferences
        // and app.lastIndex, before loadHomeView requests the full layout. reload is true for a
        // fresh start and false for retries, so retries keep counting in num.
        if (reload) {
            num = 0;
        }
        Subscription subscription = homeApi.getHomeInit()
                .doOnSubscribe(mLoadingAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<HomeData>(mLoadingAction, mContext) {

                    @Override
                    public void onNext(HomeData arg) {
                        int customUserEtb = arg.getCustomUserEtb();
                        PrefsUtils.SpUtils.putInt(mContext, "custom_user_etb", customUserEtb);
                        app.lastIndex = customUserEtb;
                        loadHomeView(true, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Up to three retries follow the first failure, with num going from 0 to
                        // 1, 2 and 3. The fourth failure resets the mode settings, sets
                        // mActionInteger to -1 and swaps the home layout for the no-data view.
                        if (num < 3) {
                            num++;
                            loadHomeData(false);
                        } else {
                            EtaoSettings.setEtaoSwitch(HomeActivity.this, AppConstants.NavFlags.mode);
                            EtaoSettings.setModeStatus(HomeActivity.this, 0);
                            EtaoSettings.setPriceSwitch(HomeActivity.this, AppConstants.NavFlags.mode);
                            mActionInteger = -1;
                            homeLayout.setVisibility(View.GONE);
                            navigationFestival.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            showSkTimes(null);
                        }
                    }
                });
        subscriptions.add(subscription);

    }

    private int dataRetryCount = 0;
    private int actRetryCount = 0;

    /**
     * Loads the layout data from the daily or the customized endpoint, stores it in homeData and
     * drives the rest of the screen from it. retry true resets actRetryCount; its own retries pass
     * false so the count carries on, allowing at most four requests. isUpdateHomeView is passed
     * through to showData, which rebuilds the pages only when it is true.
     */
    private void loadHomeView(boolean retry, final boolean isUpdateHomeView) {
        if (retry) {
            actRetryCount = 0;
        }
        // The endpoint is chosen by the customUserEtb value in the qdbupdate preferences. When
        // that value was never written it defaults to 0, which selects the daily endpoint.
        if (getSharedPreferences("qdbupdate", 0).getInt("customUserEtb", 0) == 0) {
            Subscription subscription1 = homeApi.getDailyInit()
                    .doOnSubscribe(mLoadingAction)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<HomeData>(mLoadingAction, mContext) {
                        @Override
                        public void onNext(HomeData arg) {
                            // homeData must be set first, because showData, bindFragmentElements,
                            // loadStoreInfo and showMessage all read getCustomUserEtb from it.
                            HomeActivity.this.homeData = arg;
                            PrefsUtils.SpUtils.putInt(mContext, "custom_user_etb", homeData.getCustomUserEtb());
                            app.lastIndex = homeData.getCustomUserEtb();
                            // getHomeScene must be non-null here, since its screensaver delay is
                            // read before any other field.
                            EtaoSettings.setScreenProtectDelay(HomeActivity.this, arg.getHomeScene().getScreenBelowSkuTime());
                            saveModes(arg != null ? arg.getMode() : AppConstants.NavFlags.mode,
                                    arg != null ? arg.getSetMode() : 0, arg.getOpenModeSwitch());
                            // Undoes the no-data state left by an earlier failed load.
                            if (homeLayout.getVisibility() == View.GONE) {
                                homeLayout.setVisibility(View.VISIBLE);
                                navigationFestival.setVisibility(View.GONE);
                            }
                            if (noDataView.getVisibility() == View.VISIBLE) {
                                noDataView.setVisibility(View.GONE);
                            }
                            app.userToken = arg.getUuid();
                            //登录地址
                            String loginUrl = arg.getCustomerLoginUrl();
                            new WebSocketHelper();
                            // Each of the three page addresses gets &etbCode= and this device's
                            // pad code appended, so L?a=1 becomes L?a=1&etbCode= followed by the
                            // code. The results are kept in static WebSocketHelper fields.
                            WebSocketHelper.appId = loginUrl + "&etbCode=" + WebSocketHelper.getPadCode2(HomeActivity.this);
                            //商品搜索地址
                            String payLinkUrl = arg.getCustomerProductSearchUrl();
                            new WebSocketHelper();
                            WebSocketHelper.appSecret = payLinkUrl + "&etbCode=" + WebSocketHelper.getPadCode2(HomeActivity.this);
                            //添加地址
                            String queryPayLinkUrl = arg.getCustomerAddAddressUrl();
                            new WebSocketHelper();
                            WebSocketHelper.deviceMac = queryPayLinkUrl + "&etbCode=" + WebSocketHelper.getPadCode2(HomeActivity.this);
                            //设备WebSocket地址
                            String address = arg.getDeviceWebSocketUrl();
                            new WebSocketHelper();
                            // The two socket addresses get ?etbCode= instead, which starts a query
                            // string, so a socket address S becomes S?etbCode= followed by the pad
                            // code.
                            WebSocketHelper.socketUrl = address + "?etbCode=" + WebSocketHelper.getPadCode2(HomeActivity.this);
                            //支付宝WebSocket地址
                            String checkPayDeviceUrl = arg.getAlipayWebSocketUrl();
                            new WebSocketHelper();
                            WebSocketHelper.deviceName = checkPayDeviceUrl + "?etbCode=" + WebSocketHelper.getPadCode2(HomeActivity.this);
                            // Runs after the static addresses are set and before the store, IP,
                            // countdown, screensaver and message steps, each of which starts its
                            // own request or view update.
                            showData(arg.getHomeScene(), arg.getAct_ImgList(), isUpdateHomeView);

                            PrefsUtils.SpUtils.getString(HomeActivity.this, "etaobao_info", "agent", "请重新登录以获取代理商名称");
                            loadStoreInfo();
                            fetchIpAddress();//获取ip
                            showSkTimes(arg != null ? arg.getParsingSkTimes() : null);//倒计时
                            initScreensaverSwitch();//屏保开关
                            if (!ApkInstaller.getTvMode()) {
                                // Messages are fetched only outside TV mode. In TV mode the
                                // message bar keeps whatever visibility it already had.
                                fetchMessage();//获取消息
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Same retry rule as loadHomeData: three more tries, then the mode
                            // reset and the no-data view.
                            if (actRetryCount < 3) {
                                actRetryCount++;
                                loadHomeView(false, isUpdateHomeView);
                            } else {
                                EtaoSettings.setEtaoSwitch(HomeActivity.this, AppConstants.NavFlags.mode);
                                EtaoSettings.setModeStatus(HomeActivity.this, 0);
                                EtaoSettings.setPriceSwitch(HomeActivity.this, AppConstants.NavFlags.mode);
                                mActionInteger = -1;
                                homeLayout.setVisibility(View.GONE);
                                navigationFestival.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                showSkTimes(null);
                            }
                        }
                    });
            subscriptions.add(subscription1);
        } else {
            // Same steps as the daily branch, differing only in the endpoint, so keep the two
            // branches in step when changing either.
            Subscription subscription1 = homeApi.getCustomizedInit()
                    .doOnSubscribe(mLoadingAction)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<HomeData>(mLoadingAction, mContext) {
                        @Override
                        public void onNext(HomeData arg) {
                            HomeActivity.this.homeData = arg;
                            PrefsUtils.SpUtils.putInt(mContext, "custom_user_etb", homeData.getCustomUserEtb());
                            app.lastIndex = homeData.getCustomUserEtb();
                            EtaoSettings.setScreenProtectDelay(HomeActivity.this, arg.getHomeScene().getScreenBelowSkuTime());
                            saveModes(arg != null ? arg.getMode() : AppConstants.NavFlags.mode,
                                    arg != null ? arg.getSetMode() : 0, arg.getOpenModeSwitch());
                            if (homeLayout.getVisibility() == View.GONE) {
                                homeLayout.setVisibility(View.VISIBLE);
                                navigationFestival.setVisibility(View.GONE);
                            }
                            if (noDataView.getVisibility() == View.VISIBLE) {
                                noDataView.setVisibility(View.GONE);
                            }
                            app.userToken = arg.getUuid();
                            //登录地址
                            String loginUrl = arg.getCustomerLoginUrl();
                            new WebSocketHelper();
                            WebSocketHelper.appId = loginUrl + "&etbCode=" + WebSocketHelper.getPadCode2(HomeActivity.this);
                            //商品搜索地址
                            String payLinkUrl = arg.getCustomerProductSearchUrl();
                            new WebSocketHelper();
                            WebSocketHelper.appSecret = payLinkUrl + "&etbCode=" + WebSocketHelper.getPadCode2(HomeActivity.this);
                            //添加地址
                            String queryPayLinkUrl = arg.getCustomerAddAddressUrl();
                            new WebSocketHelper();
                            WebSocketHelper.deviceMac = queryPayLinkUrl + "&etbCode=" + WebSocketHelper.getPadCode2(HomeActivity.this);
                            //设备WebSocket地址
                            String address = arg.getDeviceWebSocketUrl();
                            new WebSocketHelper();
                            WebSocketHelper.socketUrl = address + "?etbCode=" + WebSocketHelper.getPadCode2(HomeActivity.this);
                            //支付宝WebSocket地址
                            String checkPayDeviceUrl = arg.getAlipayWebSocketUrl();
                            new WebSocketHelper();
                            WebSocketHelper.deviceName = checkPayDeviceUrl + "?etbCode=" + WebSocketHelper.getPadCode2(HomeActivity.this);
                            showData(arg.getHomeScene(), arg.getAct_ImgList(), isUpdateHomeView);

                            PrefsUtils.SpUtils.getString(HomeActivity.this, "etaobao_info", "agent", "请重新登录以获取代理商名称");
                            loadStoreInfo();
                            fetchIpAddress();//获取ip
                            showSkTimes(arg != null ? arg.getParsingSkTimes() : null);//倒计时
                            initScreensaverSwitch();//屏保开关
                            if (!ApkInstaller.getTvMode()) {
                                fetchMessage();//获取消息
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (actRetryCount < 3) {
                                actRetryCount++;
                                loadHomeView(false, isUpdateHomeView);
                            } else {
                                EtaoSettings.setEtaoSwitch(HomeActivity.this, AppConstants.NavFlags.mode);
                                EtaoSettings.setModeStatus(HomeActivity.this, 0);
                                EtaoSettings.setPriceSwitch(HomeActivity.this, AppConstants.NavFlags.mode);
                                mActionInteger = -1;
                                homeLayout.setVisibility(View.GONE);
                                navigationFestival.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                showSkTimes(null);
                            }
                        }
                    });
            subscriptions.add(subscription1);
        }
    }

    /**
     * Writes the three display settings together: the mode, the set-mode status and the price
     * switch, the last taken from getOpenModeSwitch.
     */
    private void saveModes(int mode, int setMode, int priceMode) {
        EtaoSettings.setEtaoSwitch(HomeActivity.this, mode);
        EtaoSettings.setModeStatus(HomeActivity.this, setMode);
        EtaoSettings.setPriceSwitch(HomeActivity.this, priceMode);
    }

    private void showSkTimes(HomeData.ParsingSkTimes bean) {
    }

    /**
     * Splits the formatted duration on colons and writes the pieces to the day, hour, minute and
     * second views in that order. The formatted string must therefore have at least four
     * colon-separated parts.
     */
    private void showCountdown(long seconds) {
        String[] countdown = DurationFormat.formatDurationWithUnit(3, seconds).split(":");
        seckillDayTextView.setText(countdown[0]);
        seckillHourTextView.setText(countdown[1]);
        seckillMinuteTextView.setText(countdown[2]);
        seckillSecondTextView.setText(countdown[3]);
    }
    /**
     * Ticks once per second through handler: it shows the current value, then decrements it.
     * Starting at 3 it shows 3, 2 and 1. When the count reaches 0 it stops, sets mActionInteger to
     * -1 and calls loadActStatus, which reloads the home data unless the new status is -1.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            showCountdown(countdownSeconds);
            countdownSeconds -= 1;
            if (countdownSeconds > 0) {
                handler.postDelayed(this, 1000);
            } else {
                handler.removeCallbacks(this);
                mActionInteger = -1;
                loadActStatus();
            }
        }
    };
    private long countdownSeconds = 0;

    /**
     * Deactivates the previous tab and activates the one for a page position. The mapping depends
     * on the layout type (app.lastIndex 0 is standard, anything else customized) and on whether a
     * navigation background URL is set, which puts the festival tab at position 0. With the
     * standard layout, for example, position 2 is num1 with a festival page and num2 without. A
     * position the switch does not cover leaves selectedNav unchanged, so the previous tab is
     * activated again.
     */
    private void selectNavItem(int index) {
        if (selectedNav != null) {
            selectedNav.setActivated(false);
        }
        if (app.lastIndex == 0) {
            if (AppConfig.navBackgroundUrl != null && !AppConfig.navBackgroundUrl.isEmpty()) {
                switch (index) {
                    case 0:
                        selectedNav = navigationFestival;
                        break;
                    case 1:
                        selectedNav = navigationTv;
                        break;
                    case 2:
                        selectedNav = num1;
                        break;
                    case 3:
                        selectedNav = num2;
                        break;
                    case 4:
                        selectedNav = num3;
                        break;
                    case 5:
                        selectedNav = num4;
                        break;
                }
            } else {
                switch (index) {
                    case 0:
                        selectedNav = navigationTv;
                        break;
                    case 1:
                        selectedNav = num1;
                        break;
                    case 2:
                        selectedNav = num2;
                        break;
                    case 3:
                        selectedNav = num3;
                        break;
                    case 4:
                        selectedNav = num4;
                        break;
                }
            }
        } else {
            // Customized tabs put num1Customized before navigationTvCustomized, matching the page
            // numbers onClick uses for them.
            if (AppConfig.navBackgroundUrl != null && !AppConfig.navBackgroundUrl.isEmpty()) {
                switch (index) {
                    case 0:
                        selectedNav = navigationFestival;
                        break;
                    case 1:
                        selectedNav = num1Customized;
                        break;
                    case 2:
                        selectedNav = navigationTvCustomized;
                        break;
                    case 3:
                        selectedNav = num3Customized;
                        break;
                    case 4:
                        selectedNav = num4Customized;
                        break;
                }
            } else {
                switch (index) {
                    case 0:
                        selectedNav = num1Customized;
                        break;
                    case 1:
                        selectedNav = navigationTvCustomized;
                        break;
                    case 2:
                        selectedNav = num3Customized;
                        break;
                    case 3:
                        selectedNav = num4Customized;
                        break;
                }
            }
        }
        if (selectedNav != null) {
            selectedNav.setActivated(true);
        }
    }

    /**
     * Rebuilds the pager only when isUpdateHomeView is true. It sets the background and lets
     * showFestivalImages insert the festival page first. It then appends pages in the order of the
     * scene's fragments, sets a new adapter and selects the first tab.
     */
    private void showData(HomeScene homeScene, List<HomeData.Act_Img> act_ImgList, boolean isUpdateHomeView) {
        DebugLog.error("etb_data", "showData isUpdateHomeView=" + isUpdateHomeView);
        if (!isUpdateHomeView)
            return;
        // A fresh list each time, so the festival page inserted by showFestivalImages ends up
        // first.
        viewList = new ArrayList<View>();
        if (homeScene.getBackgroundUrl() != null && !homeScene.getBackgroundUrl().isEmpty()) {
            GlideUtils.loadCropped(homeScene.getBackgroundUrl(), bgIv);//背景
        } else {
            GlideUtils.loadResourceCropped(R.drawable.bg_mainv2, bgIv);
        }

        // Must run after viewList is created and before the fragments are appended, because it
        // inserts at position 0.
        showFestivalImages(act_ImgList);//广告
        if (app.lastIndex == 0) {
            viewBottomCustom.setVisibility(View.VISIBLE);
            viewBottomCustomized.setVisibility(View.GONE);
            List<HomeScene.FragmentsBean> fragmentsBeanList = homeScene.getFragments();
            // In the standard layout, type 0 adds two pages (setting and type), types 1 to 3 add
            // one page each, and any other type adds nothing. getFragments must not return null.
            for (HomeScene.FragmentsBean fragmentsBean : fragmentsBeanList) {
                switch (fragmentsBean.getType()) {
                    case 0:
                        bindFragmentElements(fragmentsBean.getElements());
                        break;
                    case 1:
                        viewStyleV11 = getLayoutInflater().inflate(R.layout.main_viewpager_style_v11, null);
                        bindPageElements(viewStyleV11, fragmentsBean.getElements());
                        viewList.add(viewStyleV11);
                        break;
                    case 2:
                        furnitureView = getLayoutInflater().inflate(R.layout.main_viewpager_furniture, null);
                        bindPageElements(furnitureView, fragmentsBean.getElements());
                        viewList.add(furnitureView);
                        break;
                    case 3:
                        hardwareView = getLayoutInflater().inflate(R.layout.main_viewpager_hardware_v11, null);
                        bindPageElements(hardwareView, fragmentsBean.getElements());
                        viewList.add(hardwareView);
                        break;

                }
            }
        } else {
            viewBottomCustom.setVisibility(View.GONE);
            viewBottomCustomized.setVisibility(View.VISIBLE);
            List<HomeScene.FragmentsBean> fragmentsBeanList = homeScene.getFragments();
            // The customized layout numbers its types differently: type 1 is furniture, type 2 is
            // hardware, and there is no style-v11 page.
            for (HomeScene.FragmentsBean fragmentsBean : fragmentsBeanList) {
                switch (fragmentsBean.getType()) {
                    case 0:
                        bindFragmentElements(fragmentsBean.getElements());
                        break;
                    case 1:
                        furnitureView = getLayoutInflater().inflate(R.layout.main_viewpager_furniture, null);
                        bindPageElements(furnitureView, fragmentsBean.getElements());
                        viewList.add(furnitureView);
                        break;
                    case 2:
                        hardwareView = getLayoutInflater().inflate(R.layout.main_viewpager_hardware_v11, null);
                        bindPageElements(hardwareView, fragmentsBean.getElements());
                        viewList.add(hardwareView);
                        break;

                }
            }
        }
        adapter = new ViewPagerAdapter(viewList, mContext);

        viewpager.setAdapter(adapter);

        // Turning focusable-in-touch-mode on briefly lets the first page take focus even in touch
        // mode. Turning it off again stops later touches from stopping on that page.
        if (viewList.size() > 0) {
            viewList.get(0).setFocusableInTouchMode(true);
            viewList.get(0).requestFocus();
            viewList.get(0).setFocusableInTouchMode(false);
        }
        fixViewpager = true;
        // On a page change the listener sets index to the position and updates the arrows, the tab
        // and the advert image. When moving backwards it also puts focus on the last child of that
        // page's rootview.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {

                DebugLog.error("etb_data", "viewpager viewpager=" + viewpager + ",viewList=" + viewList.size());

                if (position < viewList.size()) {
                    if (position > index) {
                        index++;
                    } else if (position < index) {
                        index--;
                        if (!ListUtils.isEmpty(viewList)) {
                            // Every page layout must have a ViewGroup with id rootview holding at
                            // least one child, or this lookup fails when scrolling back.
                            ViewGroup rootView = (ViewGroup) viewList.get(position).findViewById(R.id.rootview);
                            rootView.getChildAt(rootView.getChildCount() - 1).requestFocus();
                        }
                    }
                    index = position;
                    // With three pages, position 0 shows only the right arrow, position 2 only the
                    // left, and position 1 both. With a single page the first branch wins, so the
                    // right arrow stays visible.
                    if (index == 0) {
                        homeRightImageview.setVisibility(View.VISIBLE);
                        homeLeftImageview.setVisibility(View.INVISIBLE);
                    } else if (index == viewList.size() - 1) {
                        homeLeftImageview.setVisibility(View.VISIBLE);
                        homeRightImageview.setVisibility(View.INVISIBLE);
                    } else {
                        homeLeftImageview.setVisibility(View.VISIBLE);
                        homeRightImageview.setVisibility(View.VISIBLE);
                    }

                    selectNavItem(position);

                    // While the festival tab is showing, the advert image hides on the festival
                    // page itself and shows on every other page.
                    if (navigationFestival.getVisibility() == View.VISIBLE && index == 0) {
                        advIv.setVisibility(View.GONE);
                    } else if (navigationFestival.getVisibility() == View.VISIBLE && index != 0) {
                        advIv.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                switch (arg0) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                    default:
                        break;
                }

            }
        });
        selectNavItem(0);// default
    }

    /**
     * Adds the two fixed pages for a type 0 fragment: a setting page chosen by customUserEtb, and
     * a type page with classify, search, design and cart icons. Both are inflated and bound on the
     * first call only. Later calls add the same cached views without rebinding, so new element
     * images do not replace the first ones.
     */
    private void bindFragmentElements(List<HomeScene.FragmentsBean.ElementsBean> elementsBeanList) {

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tile plays the click animation before running its action.
                ClickUtils.playClickAnim(v, HomeActivity.this);
                switch (v.getId()) {
                    case R.id.iv_search: // 搜索
                        //未登录跳转到登录界面，否则跳转到搜索页面
                        if (StringUtils.isBlank(accessToken)) {
                            startActivity(pendingIntent = new Intent(HomeActivity.this, LoginActivity.class));
                        } else {
                            startActivity(new Intent(HomeActivity.this, SearchActivity.class));
                        }
                        break;
                    case R.id.iv_design: // 方案
                        startActivity(new Intent(HomeActivity.this, DesignActivity.class));
                        break;
                    case R.id.iv_classify: // 分类
                        startActivity(new Intent(HomeActivity.this, ProductClassifyActivity.class));
                        break;
                    case R.id.iv_ehome:
                    case R.id.iv_optimization:
                    case R.id.iv_monopoly:
                    case R.id.iv_brand: //品牌
                    case R.id.iv_scheme_zone:
                    case R.id.iv_new_product:
                    case R.id.iv_good_zone:
                    case R.id.iv_intelligence_zone:
                    case R.id.iv_child_zone:
                        ElementsBean bean = (ElementsBean) v.getTag();
                        // A tile opens its element's appLink only when the element's scene is
                        // non-empty. A tile with no bound element has no tag and shows a
                        // placeholder toast instead. The element's id and subId go with the link
                        // as a ParameterBean extra.
                        if (bean != null && !TextUtils.isEmpty(bean.getScene())) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getAppLink()));
                            intent.putExtra("etaoproducttypeBean", new ProductBean.ParameterBean(bean.getId(), bean.getSubId()));
                            startActivity(intent);
                        } else {
                            ToastUtils.show("待开放...");
                        }
                        break;
                    case R.id.iv_cart:
                        startActivity(new Intent(HomeActivity.this, ShoppingCartActivity.class));
                        break;
                    default:
                        break;
                }
            }
        };
        //判断是系统主界面 还是 定制主界面
        if (null == settingView) {
            //加载系统主界面
            if (homeData.getCustomUserEtb() == 0) {
                // customUserEtb 0 uses three tiles bound to elements 0 to 2, and 2 uses six tiles
                // for elements 0 to 5. Any other value uses four tiles for elements 0 to 3.
                settingView = getLayoutInflater().inflate(R.layout.main_viewpager_setting, null);
                ImageView iv_jiaju = (ImageView) settingView.findViewById(R.id.iv_brand);
                ImageView iv_electrical = (ImageView) settingView.findViewById(R.id.iv_ehome);
                ImageView iv_kitchen = (ImageView) settingView.findViewById(R.id.iv_optimization);
                bindElementImage(elementsBeanList, 0, iv_jiaju);
                bindElementImage(elementsBeanList, 1, iv_electrical);
                bindElementImage(elementsBeanList, 2, iv_kitchen);
                iv_jiaju.setOnClickListener(onClickListener);
                iv_kitchen.setOnClickListener(onClickListener);
                iv_electrical.setOnClickListener(onClickListener);
            }//加载洋定制主界面
            else if(homeData.getCustomUserEtb() == 2){
                settingView = getLayoutInflater().inflate(R.layout.main_viewpager_setting_dignzhi_yang, null);
                ImageView iv_jiaju = (ImageView) settingView.findViewById(R.id.iv_brand);
                ImageView iv_electrical = (ImageView) settingView.findViewById(R.id.iv_new_product);
                ImageView iv_kitchen = (ImageView) settingView.findViewById(R.id.iv_scheme_zone);
                ImageView iv_system_best = (ImageView) settingView.findViewById(R.id.iv_good_zone);
                ImageView iv_paragon = (ImageView) settingView.findViewById(R.id.iv_intelligence_zone);
                ImageView iv_child = (ImageView) settingView.findViewById(R.id.iv_child_zone);

                bindElementImage(elementsBeanList, 0, iv_jiaju);
                bindElementImage(elementsBeanList, 1, iv_electrical);
                bindElementImage(elementsBeanList, 2, iv_kitchen);
                bindElementImage(elementsBeanList, 3, iv_system_best);
                bindElementImage(elementsBeanList, 4, iv_paragon);
                bindElementImage(elementsBeanList, 5, iv_child);

                iv_jiaju.setOnClickListener(onClickListener);
                iv_electrical.setOnClickListener(onClickListener);
                iv_kitchen.setOnClickListener(onClickListener);
                iv_system_best.setOnClickListener(onClickListener);
                iv_paragon.setOnClickListener(onClickListener);
                iv_child.setOnClickListener(onClickListener);
            }
            //加载定制主界面
            else {
                settingView = getLayoutInflater().inflate(R.layout.main_viewpager_setting_dignzhi, null);
                ImageView iv_jiaju = (ImageView) settingView.findViewById(R.id.iv_brand);
                ImageView iv_electrical = (ImageView) settingView.findViewById(R.id.iv_ehome);
                ImageView iv_kitchen = (ImageView) settingView.findViewById(R.id.iv_optimization);
                ImageView iv_system_best = (ImageView) settingView.findViewById(R.id.iv_monopoly);
                bindElementImage(elementsBeanList, 0, iv_jiaju);
                bindElementImage(elementsBeanList, 1, iv_electrical);
                bindElementImage(elementsBeanList, 2, iv_kitchen);
                bindElementImage(elementsBeanList, 3, iv_system_best);
                iv_jiaju.setOnClickListener(onClickListener);
                iv_kitchen.setOnClickListener(onClickListener);
                iv_system_best.setOnClickListener(onClickListener);
                iv_electrical.setOnClickListener(onClickListener);
            }
        }

        viewList.add(settingView);
        //分类主界面
        if (null == typeView) {
            typeView = getLayoutInflater().inflate(R.layout.main_viewpager_type, null);
            ImageView iv_classify = (ImageView) typeView.findViewById(R.id.iv_classify);
            ImageView iv_search = (ImageView) typeView.findViewById(R.id.iv_search);
            ImageView iv_design = (ImageView) typeView.findViewById(R.id.iv_design);
            ImageView iv_cart = (ImageView) typeView.findViewById(R.id.iv_cart);
            setNavIcon(R.drawable.icon_classify, iv_classify);
            setNavIcon(R.drawable.icon_search, iv_search);
            setNavIcon(R.drawable.icon_design, iv_design);
            setNavIcon(R.drawable.icon_cart, iv_cart);
            iv_classify.setOnClickListener(onClickListener);
            iv_search.setOnClickListener(onClickListener);
            iv_design.setOnClickListener(onClickListener);
            iv_cart.setOnClickListener(onClickListener);
        }
        viewList.add(typeView);
    }

    /**
     * Loads the image of the element at index into the view and tags the view with that element,
     * so the click handler can find it. An empty list or an index past the end leaves the view
     * untouched and untagged. For a list of three, indexes 0 to 2 bind and 3 is skipped.
     */
    private void bindElementImage(List<HomeScene.FragmentsBean.ElementsBean> elementsBeanList,
                                  int index, ImageView imageView) {
        if (ListUtils.isEmpty(elementsBeanList))
            return;
        if (index < 0 || index >= elementsBeanList.size())
            return;
        ElementsBean bean = elementsBeanList.get(index);
        GlideUtils.loadPlain(bean.getPicUrl(), imageView);
        imageView.setTag(bean);
    }

    private void setNavIcon(int resId, ImageView imageView) {
        GlideUtils.loadResourceWithOptions(resId, imageView, true, true);
    }

    /**
     * Writes the activity images' addresses and links into AppConfig by meetNumber. It may insert
     * a festival page with up to four images, and it loads the logo, the advert and the tab
     * background. AppConfig values missing from the list keep whatever earlier calls stored.
     */
    private void showFestivalImages(List<Act_Img> act_imgList) {
        if (act_imgList == null) {
            return;
        }
        if (act_imgList.size() == 0) {
            hasFestival = false;
            AppConfig.reset();
            return;
        }
        ImageView festival1ImageView = null;
        ImageView festival2ImageView = null;
        ImageView festival3ImageView = null;
        ImageView festival4ImageView = null;
        boolean pointHasSet = false;
        // A single entry with poit set is enough to insert the festival page.
        for (Act_Img aa : act_imgList) {
            if (aa.poit != null) {
                pointHasSet = true;
            }
        }
        // hasFestival becomes true only when some entry has poit set, which is when a festival
        // page is inserted. A null list leaves hasFestival and the AppConfig fields as
        // they were. An empty list clears both.
        hasFestival = pointHasSet;

        if (pointHasSet) {// 后台指定了位置
            festivalView = getLayoutInflater().inflate(R.layout.main_viewpager_festival_num3, null);
            // Inserted at 0, so the festival page comes before the fragment pages that showData
            // appends later.
            viewList.add(0, festivalView);
            festival1ImageView = (ImageView) festivalView.findViewById(R.id.imageView1);
            festival2ImageView = (ImageView) festivalView.findViewById(R.id.imageView2);
            festival3ImageView = (ImageView) festivalView.findViewById(R.id.imageView3);
            festival4ImageView = (ImageView) festivalView.findViewById(R.id.imageView4);
        }
        boolean unplacedFound = false;
        for (Act_Img aa : act_imgList) {
            int meetNumber = aa.meetNumber;
            // meetNumber selects the slot: 1 is the advert, 2 to 5 are festival images one to four
            // with link and scene, 6 is the tab background, 7 secondary and 8 splash. Other
            // numbers are ignored, and a later entry with the same number overwrites an earlier
            // one.
            if (meetNumber == 1) {
                AppConfig.advUrl = (aa.getPath());
            } else if (meetNumber == 2) {
                AppConfig.festival1Url = aa.getPath();
                AppConfig.festival1Link = aa.getAppLink();
                AppConfig.festival1Scene = aa.getScene();
                if (festival1ImageView != null) {
                    // Each festival image is tagged with its entry's poitType, but only when the
                    // festival page exists.
                    festival1ImageView.setTag(Integer.valueOf(aa.poitType));
                }
                if (!unplacedFound) {
                    if (aa.poitType == -1) {
                        unplacedFound = true;
                    } else {
                        unplacedFound = false;
                    }
                }
            } else if (meetNumber == 3) {
                AppConfig.festival2Url = aa.getPath();
                AppConfig.festival2Link = aa.getAppLink();
                AppConfig.festival2Scene = aa.getScene();
                if (festival2ImageView != null) {
                    festival2ImageView.setTag(Integer.valueOf(aa.poitType));
                }
                if (!unplacedFound) {
                    if (aa.poitType == -1) {
                        unplacedFound = true;
                    } else {
                        unplacedFound = false;
                    }
                }
            } else if (meetNumber == 4) {
                AppConfig.festival3Url = aa.getPath();
                AppConfig.festival3Link = aa.getAppLink();
                AppConfig.festival3Scene = aa.getScene();
                if (festival3ImageView != null) {
                    festival3ImageView.setTag(Integer.valueOf(aa.poitType));
                }
                if (!unplacedFound) {
                    if (aa.poitType == -1) {
                        unplacedFound = true;
                    } else {
                        unplacedFound = false;
                    }
                }
            } else if (meetNumber == 5) {
                AppConfig.festival4Url = aa.getPath();
                AppConfig.festival4Link = aa.getAppLink();
                AppConfig.festival4Scene = aa.getScene();
                if (festival4ImageView != null) {
                    festival4ImageView.setTag(Integer.valueOf(aa.poitType));
                }
                if (!unplacedFound) {
                    if (aa.poitType == -1) {
                        unplacedFound = true;
                    } else {
                        unplacedFound = false;
                    }
                }
            } else if (meetNumber == 6) {
                AppConfig.navBackgroundUrl = aa.getPath();
            } else if (meetNumber == 7) {
                AppConfig.secondaryUrl = aa.getPath();
            } else if (meetNumber == 8){
                AppConfig.splashUrl = aa.getPath();
            }
        }
        if (AppConfig.mainLogoUrl != null && !AppConfig.mainLogoUrl.isEmpty()) {
            GlideUtils.loadMedium(AppConfig.mainLogoUrl, mainLogo);//主logo
        }
        if (AppConfig.advUrl != null && !AppConfig.advUrl.isEmpty()) {
            // The advert image starts hidden on page 0 and visible on other pages, matching the
            // page listener. Tapping it jumps to page 0.
            if (index == 0) {
                advIv.setVisibility(View.GONE);
            } else {
                advIv.setVisibility(View.VISIBLE);
            }
            Glide.with(mContext).load(AppConfig.advUrl).into(advIv);//广告
            advIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewpager.setCurrentItem(0);
                }
            });
        }
        //事件处理
        if (festival1ImageView != null && null != AppConfig.festival1Url) {
            GlideUtils.load(AppConfig.festival1Url, festival1ImageView);
            festival1ImageView.setVisibility(View.VISIBLE);
        } else if (festival1ImageView != null) {
            festival1ImageView.setVisibility(View.GONE);
        }
        if (festival2ImageView != null && null != AppConfig.festival2Url) {
            GlideUtils.load(AppConfig.festival2Url, festival2ImageView);
            festival2ImageView.setVisibility(View.VISIBLE);
        } else if (festival2ImageView != null) {
            festival2ImageView.setVisibility(View.GONE);
        }
        if (festival3ImageView != null && null != AppConfig.festival3Url) {
            GlideUtils.load(AppConfig.festival3Url, festival3ImageView);
            festival3ImageView.setVisibility(View.VISIBLE);
        } else if (festival3ImageView != null) {
            festival3ImageView.setVisibility(View.GONE);
        }
        if (festival4ImageView != null) {
            // Unlike the first three slots, slot four is hidden for an empty address as well as a
            // null one.
            if (TextUtils.isEmpty(AppConfig.festival4Url)) {
                festival4ImageView.setVisibility(View.GONE);
            } else {
                festival4ImageView.setVisibility(View.VISIBLE);
                GlideUtils.load(AppConfig.festival4Url, festival4ImageView);
            }
        }
        // Loaded as a bitmap and set as the festival tab's background once ready.
        if (AppConfig.navBackgroundUrl != null) {
            SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    navigationFestival.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.navBackgroundUrl, target, AppGlobals.application);
        }
        if (festival1ImageView != null) {
            festival1ImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.playClickAnim(v);
                    // Scene hostproductList opens the product list directly; any other scene opens
                    // festival1Link as a view intent. The scene must be non-null for this
                    // comparison.
                    if (AppConfig.festival1Scene.equals("hostproductList")) {
                        Intent i7 = new Intent(mContext, HostProductListActivity.class);
                        startActivity(i7);
                    } else {
                        // The extra's key is the text between the first '?' and the first '=', and
                        // its value is everything after that '='. For "p?id=42" the key is "id"
                        // and the value is "42". For "p?a=1&b=2" the key is "a" and the value is
                        // "1&b=2". A link without '=' after '?' opens with no extra.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.festival1Link));
                        if (AppConfig.festival1Link.indexOf("=") > AppConfig.festival1Link.indexOf("?")) {
                            String key = AppConfig.festival1Link.substring(AppConfig.festival1Link.indexOf("?") + 1, AppConfig.festival1Link.indexOf("="));
                            String value = AppConfig.festival1Link.substring(AppConfig.festival1Link.indexOf("=") + 1);
                            intent.putExtra(key, value);
                        }
                        startActivity(intent);
                    }
                }
            });
        }
        if (festival2ImageView != null) {
            festival2ImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.playClickAnim(v);

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.festival2Link));
                    // Same link parsing as the first image, so p?id=42 gives the extra id with
                    // value 42.
                    if (AppConfig.festival2Link.indexOf("=") > AppConfig.festival2Link.indexOf("?")) {
                        String key = AppConfig.festival2Link.substring(AppConfig.festival2Link.indexOf("?") + 1, AppConfig.festival2Link.indexOf("="));
                        String value = AppConfig.festival2Link.substring(AppConfig.festival2Link.indexOf("=") + 1);
                        intent.putExtra(key, value);
                    }
                    startActivity(intent);
                }
            });
        }
        if (festival3ImageView != null) {
            festival3ImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.playClickAnim(v);

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.festival3Link));
                    if (AppConfig.festival3Link.indexOf("=") > AppConfig.festival3Link.indexOf("?")) {
                        String key = AppConfig.festival3Link.substring(AppConfig.festival3Link.indexOf("?") + 1, AppConfig.festival3Link.indexOf("="));
                        String value = AppConfig.festival3Link.substring(AppConfig.festival3Link.indexOf("=") + 1);
                        intent.putExtra(key, value);
                    }
                    startActivity(intent);
                }
            });
        }
        if (festival4ImageView != null) {
            festival4ImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.playClickAnim(v);

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.festival4Link));
                    if (AppConfig.festival4Link.indexOf("=") > AppConfig.festival4Link.indexOf("?")) {
                        String key = AppConfig.festival4Link.substring(AppConfig.festival4Link.indexOf("?") + 1, AppConfig.festival4Link.indexOf("="));
                        String value = AppConfig.festival4Link.substring(AppConfig.festival4Link.indexOf("=") + 1);
                        intent.putExtra(key, value);
                    }
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // An intent carrying FLAG_ACTIVITY_CLEAR_TOP closes this screen, and action isBrand opens
        // the brand home before closing it. setIntent runs first so that onResume reads the new
        // intent's extras.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            finish();
        } else if (intent.getAction() != null && "isBrand".equals(intent.getAction())) {
            startActivity(new Intent(mContext, BrandHomeActivity.class));
            finish();
        }
    }

    /**
     * Each element i binds to the ImageView tagged with the text i + 1, so three elements use tags
     * 1, 2 and 3, and the page layout must contain a tag for every element. A click goes to login
     * when no access token is saved. Otherwise it opens the element's appLink with isHomeActivity
     * set.
     */
    private void bindPageElements(View view, List<HomeScene.FragmentsBean.ElementsBean> elements) {
        if (view == null)
            return;
        for (int i = 0; i < elements.size(); i++) {
            final ElementsBean element = elements.get(i);
            ImageView imageView = (ImageView) view.findViewWithTag(i + 1 + "");
            GlideUtils.loadWithContext(mContext, element.getPicUrl(), imageView);
            final ImageView finalImageView = imageView;
            finalImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.playClickAnim(finalImageView, mContext);
                    Intent intent;
                    // The token is read at click time, so a login made after binding takes effect
                    // without rebuilding the page.
                    if (StringUtils.isBlank(accessToken)) {
                        intent = new Intent(mContext, LoginActivity.class);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(element.getAppLink()));
                        intent.putExtra("isHomeActivity", true);
                    }
                    startActivity(intent);

                }
            });
        }
    }

    /**
     * Cancels pending video callbacks and dismisses any dialog, so none stays attached while the
     * screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        sv_switch = getSharedPreferences("sv_switch", 0);
        if (videoPauseHandler != null && videoRunnable != null) {
            videoPauseHandler.removeCallbacks(videoRunnable);
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Stops WebSocket reconnects, the heartbeat and the countdown, resets the two application
     * statics and stops location.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        webSocketHelper.setAutoReconnect(false);
        if (mHandler != null && mRunnable != null) {
            // Nulling the static handler also stops any heartbeat reply still in flight from
            // scheduling another beat.
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
        }

        if (handler != null && countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
        }

        LaucherApplication.defaultCode = -1;
        LaucherApplication.wasBackgrounded = false;

        if (null != locationService) {
            locationService.stop();
            locationService = null;
        }
    }

    /**
     * Runs on each return to the screen, in this order. It dismisses dialogs, requests location in
     * TV mode, finishes when asked, and jumps to the brand home when a brandId is saved. It then
     * opens the order list once, refreshes the activity status, reloads the token and asks for a
     * lottery bonus.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (ApkInstaller.getTvMode()) {
            if (!locationDone) {
                requestLocation();
            }
        }
        // isFinishAll in the current intent closes the screen before anything loads.
        boolean isFinishAll = getIntent().getBooleanExtra("isFinishAll", false);

        if (isFinishAll) {
            finish();
            return;
        }

        LaucherApplication.wasBackgrounded = true;
        String savedBrandId = PrefsUtils.SpUtils.getString(HomeActivity.this, "etaobao_info", "brandId", "");
        // A saved brandId sends the user to the brand home every time this screen resumes, before
        // any data is requested.
        if (StringUtils.isNotBlank(savedBrandId)) {// 跳转到品牌首页
            startActivity(new Intent(mContext, BrandHomeActivity.class));
            finish();
            return;
        }

        flag = getIntent().getBooleanExtra("flag", false);
        // The order list opens once for an intent that carries "flag"; the extra is then removed.
        if (flag) {
            getIntent().removeExtra("flag");
            pendingIntent = new Intent(HomeActivity.this, OrderListActivity.class);
            pendingIntent.putExtra("isHomeActivity", true);
            startActivity(pendingIntent);
        }
        // Starts the status, home data and layout chain, which reloads the whole home screen only
        // when the status has changed.
        loadActStatus();
        preferences = mContext.getSharedPreferences("etaobao_info", 0);
        // Read after loadActStatus is started; its reply is delivered later on the main thread,
        // and only the click handlers read this token.
        accessToken = PrefsUtils.SpUtils.readString(this, "etaobao_info", "accessToken");
        sv_switch = getSharedPreferences("sv_switch", 0);
        sv_switch.getBoolean("switch", true);

        // stopped is set in onStopped and never cleared here, so this runs only on resumes before
        // the first stop.
        if (!stopped) {
            switchInputMode(1);
        }

        findViewById(R.id.main_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Called after the dialog dismissal above, so a bonus dialog opened by this request is not
        // closed by the same onResume.
        checkLottery();

    }

    private boolean stopped ;

    @Override
    protected void onStopped() {
        super.onStopped();
        stopped = true;
    }

    /**
     * Fetches the activity switch: actOpen 1 shows the advert and the festival tab, and any other
     * value hides them. When launchCounter is 0 the pager goes to page 0 in both cases. The status
     * is then compared with mActionInteger to decide whether to reload.
     */
    private void loadActStatus() {
        homeApi.getActSwitch()
                .doOnSubscribe(mLoadingAction)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ActBean>(mLoadingAction, mContext) {
                    @Override
                    public void onNext(ActBean actBean) {
                        DebugLog.info("etb_data", "ActBean======" + actBean.actStatus);
                        if (actBean.actOpen == 1) {
                            advIv.setVisibility(View.VISIBLE);
                            navigationFestival.setVisibility(View.VISIBLE);
                            if (LaucherApplication.launchCounter == 0)
                                viewpager.setCurrentItem(0);
                            AppConfig.festivalEnabled = 1;
                        } else {
                            advIv.setVisibility(View.GONE);
                            navigationFestival.setVisibility(View.GONE);
                            if (LaucherApplication.launchCounter == 0)
                                viewpager.setCurrentItem(0);
                            if (actBean.actStatus != 1 && actBean.actStatus != 2)
                                showSkTimes(null);
                            AppConfig.festivalEnabled = 0;
                        }
                        LogUtil.logDebug("etb_data", "getAct mInteger:" + LaucherApplication.defaultCode + ",mActionInteger:" + mActionInteger + ",actStatus:" + actBean.actStatus);
                        // Reloads only on a change. With mActionInteger 1 and a new status of 1
                        // nothing reloads, while a status of 2 calls loadHomeData(true).
                        if (mActionInteger.intValue() != actBean.actStatus) {
                            LogUtil.logDebug("etb_data", "getAct getData");
                            loadHomeData(true);
                        }
                        // defaultCode keeps the previous status and mActionInteger the new one;
                        // the error path below compares the two.
                        LaucherApplication.defaultCode = mActionInteger;
                        mActionInteger = actBean.actStatus;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure this shows the no-data view but still requests the layout
                        // directly. Since mActionInteger is now -1, the pages are rebuilt unless
                        // defaultCode is also -1, as it is after onDestroy. With defaultCode 1,
                        // for example, the pages are rebuilt.
                        mActionInteger = -1;
                        homeLayout.setVisibility(View.GONE);
                        navigationFestival.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                        showSkTimes(null);
                        loadHomeView(true, LaucherApplication.defaultCode != mActionInteger.intValue());
                    }
                });
    }

    /**
     * Intercepts the back key on every event that is not a key-up, shows an exit confirmation and
     * consumes the event, so the screen does not close. Other keys pass through.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            RelativeLayout cancel_relative = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_cancel_pay, null);
            dialog = new AlertDialog.Builder(mContext).create();
            // Sized to 55% of the screen width and 30% of its height, so a 1920 by 1080 screen
            // gives 1056 by 324 pixels.
            dialog.getWindow().setLayout((int) (utils.getScreenWidth() * 0.55f),
                    (int) (utils.getScreenHeight() * 0.3f));
            dialog.show();
            dialog.getWindow().setContentView(cancel_relative);

            Button againPayButton = (Button) cancel_relative.findViewById(R.id.again_pay);
            Button cancelButton = (Button) cancel_relative.findViewById(R.id.sure_btn);
            TextView tipsView = (TextView) cancel_relative.findViewById(R.id.tips_tv);
            againPayButton.setText("确定");
            cancelButton.setText("取消");
            tipsView.setText("您确定要退出E淘宝吗\n退出E淘宝后触屏与鼠标功能将不可使用，仅支持遥控器！");
            againPayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Confirming exits through AppExitHelper, clears AppConfig, switches the input
                    // mode with 2 stored in retryLimit, and stops the download service if it is
                    // running.
                    AppGlobals.AppExitHelper.exit(getApplicationContext());
                    AppConfig.reset();
                    retryLimit = 2;
                    switchInputMode(retryLimit);

                    boolean isRunning = DownloadServiceV2.isRunning(HomeActivity.this);
                    if (isRunning) {
                        Intent serviceIntent = new Intent(mContext, DownloadServiceV2.class);
                        stopService(serviceIntent);
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Logs the image cache size and the internal storage in whole megabytes, each value divided by
     * 1,048,576 and truncated. Usage is total minus free, so 16384 MB total and 4096 MB free gives
     * 12288 MB used.
     */
    private TimerTask storageLogTask = new TimerTask() {
        @Override
        public void run() {

            Log.d("etb_data", "getCacheSize=" + GlideUtils.getCacheSize(mContext));
            File file = getFilesDir();
            long internalTotalSize = file.getTotalSpace() / (1024 * 1024);
            long internalUsage = internalTotalSize - file.getFreeSpace() / (1024 * 1024);
            long internalFree = file.getFreeSpace() / (1024 * 1024);
            Log.d("etb_data", "getCacheSize internalTotalSize=" + internalTotalSize);
            Log.d("etb_data", "getCacheSize internalUsage=" + internalUsage + ",internalFree=" + internalFree);
        }
    };

    /**
     * Handles the tab, arrow, message and refresh clicks that ButterKnife binds to this method.
     */
    @OnClick({R.id.navigation_tv, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.navigation_festival, R.id.num1_customized,
            R.id.navigation_tv_customized, R.id.num3_customized, R.id.num4_customized, R.id.home_right_imageview, R.id.ll_message,
            R.id.home_left_imageview, R.id.refresh_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_right_imageview:
                // The arrows move one page from index, but only after showData has set an adapter.
                if (fixViewpager)
                    viewpager.setCurrentItem(index + 1, true);
                break;
            case R.id.home_left_imageview:
                if (fixViewpager)
                    viewpager.setCurrentItem(index - 1, true);
                break;
            case R.id.navigation_festival:
                viewpager.setCurrentItem(0);
                break;
            case R.id.navigation_tv:
                // Each tab's page is its position without the festival page, plus one when that
                // page exists. num2 goes to page 3 with it and to page 2 without.
                if (hasFestival) {
                    viewpager.setCurrentItem(1);
                } else {
                    viewpager.setCurrentItem(0);
                }
                break;
            case R.id.num1:
                if (hasFestival) {
                    viewpager.setCurrentItem(2);
                } else {
                    viewpager.setCurrentItem(1);
                }
                break;
            case R.id.num2:
                if (hasFestival) {
                    viewpager.setCurrentItem(3);
                } else {
                    viewpager.setCurrentItem(2);
                }
                break;
            case R.id.num3:
                if (hasFestival) {
                    viewpager.setCurrentItem(4);
                } else {
                    viewpager.setCurrentItem(3);
                }
                break;
            case R.id.num4:
                if (hasFestival) {
                    viewpager.setCurrentItem(5);
                } else {
                    viewpager.setCurrentItem(4);
                }
                break;
            // Customized tabs follow the same shift in their own order. Without the festival page,
            // num1Customized is page 0, navigationTvCustomized 1, num3Customized 2 and
            // num4Customized 3.
            case R.id.navigation_tv_customized:
                if (hasFestival) {//配置有节日首页
                    viewpager.setCurrentItem(2);
                } else {
                    viewpager.setCurrentItem(1);
                }
                break;
            case R.id.num1_customized:
                if (hasFestival) {
                    viewpager.setCurrentItem(1);
                } else {
                    viewpager.setCurrentItem(0);
                }

                break;
            case R.id.num3_customized:
                if (hasFestival) {
                    viewpager.setCurrentItem(3);
                } else {
                    viewpager.setCurrentItem(2);
                }
                break;
            case R.id.num4_customized:
                if (hasFestival) {
                    viewpager.setCurrentItem(4);
                } else {
                    viewpager.setCurrentItem(3);
                }
                break;
            case R.id.ll_message:
                MessageMainActivity.start(this);
                break;
            case R.id.refresh_btn:
                //重新获取活动状态并刷新
                ClickUtils.playClickAnim(v, mContext);
                ToastHelper.show("正在请求数据，请稍等");
                // Resetting to -1 makes the following loadActStatus reload the home data, unless
                // the server itself returns -1.
                mActionInteger = -1;
                loadActStatus();
                break;
        }
    }
}
