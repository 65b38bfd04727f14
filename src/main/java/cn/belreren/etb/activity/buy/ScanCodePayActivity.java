/*
 * Shows the payment screen for one order: two QR codes, the amount and address, and a countdown to
 * a 24-hour payment deadline. On start, initFields reads the order id and caller name from the
 * intent, then loadOrderAndQrCode builds the QR codes and fetches the order from the endpoint
 * chosen by the caller name. bindOrder fills the text, computeCountdown works out the seconds
 * left, and countdownRunnable ticks once a second. Separately, onResume starts a 2-second poll of
 * checkPayStatus, which passes session.random back and forth with the server. onPause stops both
 * loops.
 */
package cn.belreren.etb.activity.buy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.order.OrderListActivity;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.buy.CheckChangeMessage;
import cn.belreren.etb.bean.order.OrderDetailBean;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.OrderApi;
import cn.belreren.etb.api.TvCheckApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.PrefsUtils;
import cn.belreren.etb.utils.QrCodeUtils;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.widget.ToastUtils;

import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ScanCodePayActivity extends BaseActivity {

    @BindView(R.id.timeHouse_tv)
    TextView timeHouseTv;
    @BindView(R.id.timeMinute_tv)
    TextView timeMinuteTv;
    @BindView(R.id.timeSecond_tv)
    TextView timeSecondTv;
    @BindView(R.id.more_iv)
    View menuBtn;
    @BindView(R.id.vview)
    View vview;
    @BindView(R.id.settlement_price_sum_tv)
    TextView priceAndOrderidTv;
    @BindView(R.id.pay_address_tv)
    TextView nameAndAddressTv;
    @BindView(R.id.aliPay)
    ImageView aliPay;
    @BindView(R.id.wechatPay)
    ImageView wechatPay;
    @BindView(R.id.pay_scan_code_tv)
    TextView payScanCodeTv;
    /**
     * Seconds left to pay, set by computeCountdown and decreased by countdownRunnable each tick.
     */
    private long countdownSeconds;
    private String orderCode;//订单号
    private String addDate;//下单时间
    private String totalFee;//支付金额
    private String receiver;//收货人姓名
    private String phone;//收货人手机号
    private String address;//收货人地址
    @BindView(R.id.aliPay_tv)
    TextView wechatPayText;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.linearLayout)
    PercentLinearLayout linearLayout;
    private long remainingSeconds;//当前时间秒数
    private long expireSeconds;//下单时间秒数
    /**
     * Drives only the one-second countdown; the payment poll uses refreshHandler.
     */
    Handler handler = new Handler();
    /**
     * One map reused by every poll; each call overwrites its two keys.
     */
    private HashMap<String, Object>requestParams;
    private boolean crossedMidnight;//时间跨天
    private Subscription prePaySubscription;
    private Subscription orderDetailSubscription;
    private OrderApi orderService;
    private String className;
    private Context context;
    private String orderId;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.view)
    PercentRelativeLayout view;
    private String maskedPhone;
    private String payTime;
    private Button againPayBtn;
    private TvCheckApi scanPayService;
    /**
     * Created once and kept, so repeated resumes reuse the same handler.
     */
    private Handler refreshHandler = null;
    private Runnable refreshRunnable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_code_scan);
        ButterKnife.bind(this);
        GlideUtils.loadDrawable(R.drawable.bg2_v2, bgIv);
        scanPayService = new RetrofitManager().create(TvCheckApi.class);
        // A non-empty stored brandId hides the menu button, as on the checkout screen.
        if (StringUtils.isNotEmpty(PrefsUtils.SpUtils.getString(this, "etaobao_info", "brandId", ""))) {
            menuBtn.setVisibility(View.GONE);
        } else {
            menuBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshHandler == null) {
            refreshHandler = new Handler();
        }
        // A new runnable is built on each resume; onPause removes whichever one is current.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                checkPayStatus();
                // Re-posts itself every 2000 ms, so status checks go on until onPause removes it.
                refreshHandler.postDelayed(refreshRunnable, 2000);
            }
        };
        refreshHandler.post(refreshRunnable);
    }

    private void checkPayStatus() {
        if (requestParams == null) requestParams = new HashMap<>();
        requestParams.put("orderId", orderId);
        // Sends the random value from the previous response; handlePayResult stores the new one
        // for the next poll.
        requestParams.put("random", session.random);
        Subscription subscription = scanPayService.checkTvPay(requestParams)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object entity) {
                        CheckChangeMessage message = (CheckChangeMessage) entity;
                        handlePayResult(message);
                    }

                    public void handlePayResult(CheckChangeMessage message) {
                        // Status 200 means paid: show a toast, open the success screen only when
                        // no brandId is stored, then close this screen.
                        if (200 == message.status) {
                            ToastUtils.showToast("支付成功");
                            String brandId = PrefsUtils.SpUtils.getString(ScanCodePayActivity.this, "etaobao_info", "brandId", "");
                            if (StringUtils.isEmpty(brandId)) {
                                startActivity(new Intent(ScanCodePayActivity.this, PaySuccessActivity.class));
                            }
                            finish();
                        }
                        // Runs for every response, paid or not.
                        ScanCodePayActivity.this.session.random = message.random;
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // initFields must run first, since loadOrderAndQrCode needs orderId and className and
        // parseTimeToSeconds needs payTime.
        initFields();
        loadOrderAndQrCode();
        parseTimeToSeconds(payTime);

    }

    private long parseTimeToSeconds(String payTime) {
        // Expects "HH:mm:ss"; for example "01:02:03" gives 3600 + 120 + 3 = 3723.
        String[] split = payTime.split(":");
        long l = Long.parseLong(split[0]) * 3600
                + Long.parseLong(split[1]) * 60
                + Long.parseLong(split[2]) * 1;
        return l;
    }

    private boolean isCrossedMidnight(String now, String payDate) {
        // Only the date part before the space is compared, split on "-" into year, month and day.
        now = now.split(" ")[0];
        payDate = payDate.split(" ")[0];
        String[] split1 = now.split("-");
        String[] split2 = payDate.split("-");
        //判断三个位置哪一个位置不一样
        if (Integer.parseInt(split1[2]) > Integer.parseInt(split2[2])) {
            return true;
        } else if (Integer.parseInt(split1[2]) < Integer.parseInt(split2[2])
                && Integer.parseInt(split1[1]) > Integer.parseInt(split2[1])) {
            return true;
        } else if (Integer.parseInt(split1[2]) < Integer.parseInt(split2[2])
                && Integer.parseInt(split1[1]) < Integer.parseInt(split2[1])
                && Integer.parseInt(split1[0]) > Integer.parseInt(split2[0])) {
            return true;
        } else {
            return false;
        }
    }

    private void initFields() {
        context = this;
        orderService = new RetrofitManager().create(OrderApi.class);
        Intent i = getIntent();
        addDate = i.getStringExtra("addDate");
        // Without an "addDate" extra, the current time in GMT+08 is used, so payTime is always
        // set.
        if (!StringUtils.isNotEmpty(addDate)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            addDate = format.format(new Date());
        }
        // Keeps only the "HH:mm:ss" part after the space.
        payTime = addDate.split(" ")[1];
        Intent intent = getIntent();
        // Expected values are "OrderDetailActivity" or "PrePayActivity"; any other value skips the
        // order fetch.
        className = intent.getStringExtra("className");
        orderId = intent.getStringExtra("orderId");
    }

    private void bindOrder(OrderDetailBean order) {
        // The server's order date replaces the one taken from the intent, and it is the one the
        // countdown uses.
        addDate = order.getAddDate();
        totalFee = order.getTotalFee() + "";
        orderCode = order.getOrderCode();
        receiver = order.getReceiver();
        phone = order.getPhone();
        address = order.getAddress();
        // Phones of 11 or more digits keep the first three and last four digits, for example
        // "12345678901" becomes "123****8901". Shorter numbers leave maskedPhone as it was.
        if (phone.length() >= 11) {
            String before = phone.substring(0, 3);
            String end = phone.substring(7, phone.length());
            maskedPhone = before + "****" + end;
        }
        // 12.3 formats as "12.30", while 0.5 gives ".50" and so gets a "0" put in front.
        DecimalFormat df = new DecimalFormat("#.00");
        String format = df.format(Double.parseDouble(totalFee));
        // "#.00" drops the leading zero only for amounts below 1
        if (Double.parseDouble(format) >= 1) {
            priceAndOrderidTv.setText("支付金额:" + format + "\t\t\t\t" + "订单号:" + orderCode);
        }else {
            priceAndOrderidTv.setText("支付金额:0" + format + "\t\t\t\t" + "订单号:" + orderCode);
        }
        nameAndAddressTv.setText(receiver + "/" + maskedPhone + "\t\t\t\t" + address);
        computeCountdown(addDate);
    }

    private void computeCountdown(String addDate) {
        //当前时间(单位:s)
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        d.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String now = d.format(new Date());
        //判断是否跨天
        crossedMidnight = isCrossedMidnight(now, addDate);
        if (crossedMidnight) {
            //跨天需要特殊处理
            long endSecondBefore24 = parseTimeToSeconds(now.split(" ")[1]);
            remainingSeconds = endSecondBefore24 + 86400;
        } else {
            //没有跨天
            remainingSeconds = parseTimeToSeconds(now.split(" ")[1]);
        }
        long payDateseconds = parseTimeToSeconds(addDate.split(" ")[1]);
        expireSeconds = payDateseconds;
        // Deadline is 24 hours after ordering. Ordered 10:00:00 (36000) and now 11:00:00 (39600):
        // 36000 + 86400 - 39600 = 82800 s, or 23 h. Ordered 23:00:00 (82800) and now 01:00:00 the
        // next day (3600 + 86400): 82800 + 86400 - 90000 = 79200 s, or 22 h.
        countdownSeconds = expireSeconds + 86400 - remainingSeconds;
    }

    private void loadOrderAndQrCode() {
        // No request is made unless both the order id and the caller name are present; the QR
        // codes below are built either way.
        if (StringUtils.isNotEmpty(orderId)
                && StringUtils.isNotEmpty(className)) {
            // Orders opened from the order detail screen use getOrderDetail, while those from
            // checkout use getOrdersDetail; both then bind the order and start the countdown.
            if (className.equals("OrderDetailActivity")) {
                orderDetailSubscription = orderService.getOrderDetail(orderId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber(context) {
                            @Override
                            public void onNext(Object entity) {
                                OrderDetailBean ordersEntity = (OrderDetailBean) entity;
                                handleOrderDetail(ordersEntity);
                            }

                            public void handleOrderDetail(OrderDetailBean ordersEntity) {
                                bindOrder(ordersEntity);
                                handler.post(countdownRunnable);
                            }
                        });
                subscriptions.add(orderDetailSubscription);
            } else if (className.equals("PrePayActivity")) {
                prePaySubscription = orderService
                        .getOrdersDetail(orderId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber(context) {
                            @Override
                            public void onNext(Object entity) {
                                OrderDetailBean ordersEntity = (OrderDetailBean) entity;
                                handleOrderDetail(ordersEntity);
                            }

                            public void handleOrderDetail(OrderDetailBean ordersEntity) {
                                bindOrder(ordersEntity);
                                handler.post(countdownRunnable);
                            }
                        });
                subscriptions.add(prePaySubscription);
            }
        }
        // The Alipay code always uses the "orderId" extra, whether or not the order fetch ran.
        String uuid = getIntent().getStringExtra("orderId");
        // The base address comes from the "etb.api.base" system property, and one trailing slash
        // is removed before the path is added.
        String url = System.getProperty("etb.api.base", "https://api.shop.example").replaceAll("/$", "") + "/v1/alipay/instantcredit?" + "orderIds=" + uuid;
        Bitmap aliPayLogo = BitmapFactory.decodeResource(getResources(), R.drawable.alipay);
        // Each code is square, with its side 38% of the screen height, for example 1080 px high
        // gives 410 px.
        int imageHightAndWidth = getResources().getDisplayMetrics().heightPixels * 38 / 100;
        Bitmap qrCodeBitmap = QrCodeUtils.encodeQrCode(url, imageHightAndWidth, imageHightAndWidth, aliPayLogo);
        // The WeChat code encodes the fixed text in weUrl, drawn with the WeChat logo.
        String weUrl = "程序员正在努力，微信支付即将开放!!!!!!!!!!";
        Bitmap weChatLogo = BitmapFactory.decodeResource(getResources(), R.drawable.wechat);
        Bitmap weQrCode = QrCodeUtils.encodeQrCode(weUrl, imageHightAndWidth, imageHightAndWidth, weChatLogo);
        aliPay.setImageBitmap(qrCodeBitmap);
        wechatPay.setImageBitmap(weQrCode);
    }

    /**
     * 将解析后的时间记秒转化为时,分,秒
     * 以:分割显示字符串
     *
     */
    public String formatCountdown(Long sTime) {
        // Splits total seconds into hours, minutes and seconds with no zero padding; 3725 gives 62
        // minutes and 5 seconds, then 1 hour and 2 minutes, so "1:2:5".
        int second = sTime.intValue();
        int hour = 0;
        int minute;
        if (second >= 60) {
            minute = second / 60;
            second %= 60;
        } else {
            minute = 0;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute %= 60;
        }
        return hour + ":" + minute + ":" + second;
    }
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // The formatted string always has three parts, which fill the hour, minute and second
            // views in turn.
            String countTime = formatCountdown(countdownSeconds);
            String[] split = countTime.split(":");
            for (int i = 0; i < split.length; i++) {
                if (i == 0) {
                    timeHouseTv.setText(split[0] + "小时");
                }
                if (i == 1) {
                    timeMinuteTv.setText(split[1] + "分");
                }
                if (i == 2) {
                    timeSecondTv.setText(split[2] + "秒");
                }
            }
            // The value shown is the one before this decrease; when it reaches 0 the loop stops
            // and the expiry toast shows once.
            countdownSeconds--;
            if (countdownSeconds > 0) {
                handler.postDelayed(this, 1000);
            } else {
                ToastUtils.showToast("超过支付时间有效期，订单取消");
            }
        }
    };

    /** 显示dialog */
    private void showCancelDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and set as the content of an already shown dialog, so the
        // dialog's window exists when the view is attached.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.dialog_cancel_pay, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        againPayBtn = (Button) view.findViewById(R.id.again_pay);//继续支付
        Button sureBtn = (Button) view.findViewById(R.id.sure_btn);//放弃
        // Focus starts on the continue button, so the default choice keeps the user on this
        // screen.
        againPayBtn.setFocusableInTouchMode(true);
        againPayBtn.requestFocus();
        againPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Giving up opens the order list only when no brandId is stored, then closes this
                // screen and the dialog.
                String brandId = PrefsUtils.SpUtils.getString(ScanCodePayActivity.this, "etaobao_info", "brandId", "");
                if (StringUtils.isEmpty(brandId)) {
                    startActivity(new Intent(context, OrderListActivity.class));
                }
                finish();
                dialog.dismiss();
            }
        });


    }

    @OnClick({R.id.back_btn, R.id.menu_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                showCancelDialog();
                break;
            case R.id.menu_btn:
                ClickUtils.onViewClickedWithContext(view, this);
                showMenu();
                break;
        }
    }

    @Override
    public void onErron() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both loops stop when the screen is hidden; onResume restarts the poll and onStart
        // fetches the order again, which restarts the countdown.
        if (handler != null && countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
        }
        if(refreshHandler!=null&&refreshRunnable!=null){
            refreshHandler.removeCallbacks(refreshRunnable);
        }
    }
}
