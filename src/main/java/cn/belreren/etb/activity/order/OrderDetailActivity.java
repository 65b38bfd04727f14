/*
 * Shows one order, named by the orderId intent extra, and lets the user pay for it, cancel it or
 * open its products. Each resume rebuilds the row list, requests the order detail and sets up the
 * RecyclerView. When the response arrives, onDetailLoaded fills a new adapter. showOrderDetail
 * then sets the status-dependent buttons, the price, date, masked phone and address, and starts a
 * second request for the order's payment QR code. The loaded order is kept in orderDetail, and the
 * buy and cancel handlers ignore clicks until it is set. Cancelling goes through a confirm dialog
 * and an update request, and the activity finishes only when the server reports success.
 */
package cn.belreren.etb.activity.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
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
import cn.belreren.etb.activity.buy.ScanCodePayActivity;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.adapter.order.OrderDetailAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.order.OrderDetailBean;
import cn.belreren.etb.bean.order.OrderListDetailBean;
import cn.belreren.etb.bean.product.ProductQrCodeBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.OrderApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.QrCodeUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.widget.ToastUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {
    private Context context;
    /**
     * Given to each detail request both as its subscribe action and to its subscriber; the QR code
     * and cancel requests do not use it.
     */
    private LoadingAction progressHelper;
    private OrderApi apiService;
    /**
     * Rows shown by the adapter. initData replaces it with a new empty list on every resume, so
     * the addAll in onDetailLoaded does not stack rows from an earlier load.
     */
    private List<OrderListDetailBean> orderDetails;

    //布局管理器
    private LinearLayoutManager layoutManager;
    private String orderId;
    private OrderDetailAdapter adapter;
    private Intent payIntent;
    /**
     * Stays null until the first detail response arrives; the buy and cancel handlers do nothing
     * while it is null.
     */
    private OrderDetailBean orderDetail;
    private ScreenUtils2 screenUtils;
    /**
     * True until the first initRecyclerView call. That method runs on every resume, and item
     * decorations accumulate, so a second decoration would double the gaps.
     */
    private boolean firstLoad;
    /**
     * The receiver's phone with its middle digits hidden; it is reassigned only when the order has
     * a non-blank phone.
     */
    private String phoneMasked;

    @BindView(R.id.buy_now_btn)
    Button buyNowBtn; // 购买

    @BindView(R.id.cancel_order_btn)
    Button cancelOrderBtn; // 取消订单

    @BindView(R.id.order_price_string_tv)
    TextView orderPriceStringTv; // 订单总价标识

    @BindView(R.id.order_price_tv)
    TextView orderPriceTv; // 订单总价

    @BindView(R.id.order_code_tv)
    TextView orderCodeTv; // 订单编号

    @BindView(R.id.add_date_tv)
    TextView addDateTv; // 订单时间

    @BindView(R.id.order_status_tv)
    TextView orderStatusTv; // 订单状态

    @BindView(R.id.address_tv)
    TextView addressTv; // 地址

    @BindView(R.id.order_details_rv)
    RecyclerView orderDetailsRv; // 订单列表详情

    @BindView(R.id.order_details_ll)
    PercentLinearLayout orderDetailsLl;

    @BindView(R.id.qr_code_iv)
    ImageView qrCodeIv; // 二维码

    @BindView(R.id.qr_code_str_tv)
    TextView qrCodeStrTv; // 二维码标识

    @BindView(R.id.translate_iv)
    ImageView translateIv; // 支付二维码

    @BindView(R.id.back_btn)
    ImageView backBtn; // 返回

    @BindView(R.id.menu_btn)
    View menuBtn; // 目录

    @BindView(R.id.bg_iv)
    ImageView bgIv; // 背景图

    // 返回按钮背景图
    SimpleTarget<Bitmap> backImageTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
            // Glide hands over the downloaded header image here, and it replaces the back button's
            // background.
            backBtn.setBackground(new BitmapDrawable(OrderDetailActivity.this.getResources(), bitmap));
        }
    };

    // 目录按钮背景图
    SimpleTarget<Bitmap> menuImageTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
            // Same as the back button target, but the bitmap becomes the menu button's background.
            menuBtn.setBackground(new BitmapDrawable(OrderDetailActivity.this.getResources(), bitmap));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_order);
        // Binding has to come before any use of the annotated views below, such as bgIv and
        // buyNowBtn.
        ButterKnife.bind(this);
        context = this;

        //设置默认背景图
        GlideUtils.loadResource(R.drawable.bg2_v2, bgIv);
        progressHelper = new LoadingAction(context);
        // Remote button images load only when a header image URL is configured; otherwise both
        // buttons keep their layout backgrounds. The menu image uses its own URL under the same
        // check.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            GlideUtils.loadInto(AppConfig.headerImageUrl, backImageTarget, context);
            GlideUtils.loadInto(AppConfig.menuImageUrl, menuImageTarget, context);
        }
        // The buy button takes first focus. showOrderDetail later drops its touch-mode
        // focusability, and it moves focus to the list container when the button is hidden.
        buyNowBtn.setFocusableInTouchMode(true);
        buyNowBtn.requestFocus();
        firstLoad = true;
        // Source of the screen size for the QR code and dialog dimensions, with the factor 1.0f
        // passed here.
        screenUtils = new ScreenUtils2(this, 1.0f);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the activity comes back to the foreground, so the order and its status
        // are reloaded then. initData has to run first because loadOrderDetail needs apiService
        // and orderId.
        initData();
        loadOrderDetail();
        initRecyclerView();
    }

    private void initData() {
        context = this;
        orderDetails = new ArrayList<>();
        //初始化ApiService
        apiService = new RetrofitManager().create(OrderApi.class);
        Intent intent = getIntent();
        // Read from the launching intent on each resume; getOrderDetail and updateOrder both send
        // this value.
        orderId = intent.getStringExtra("orderId");
    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetail() {
        // The response is observed on the main thread because onDetailLoaded changes views
        // directly. The result is cast to OrderDetailBean, so any other type delivered here would
        // fail the cast.
        final rx.Subscription subscription = apiService.getOrderDetail(orderId)
                .doOnSubscribe(progressHelper)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>(progressHelper, context) {
                            @Override
                            public void onNext(Object result) {
                                OrderDetailBean data = (OrderDetailBean) result;
                                onDetailLoaded(data);
                            }

                            public void onDetailLoaded(OrderDetailBean orderDetailBean) {
                                final List<OrderListDetailBean> oLDetails = orderDetailBean.getOrderDetails();
                                orderDetails.addAll(oLDetails);
                                showOrderDetail(orderDetailBean);
                                // A new adapter is built for each response and attached to the
                                // RecyclerView whose layout manager initRecyclerView has already
                                // set.
                                adapter = new OrderDetailAdapter(context, orderDetails);
                                orderDetailsRv.setAdapter(adapter);
                                adapter.setItemClickListener(new OrderDetailAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        List<OrderListDetailBean> details = adapter.getDetails();
                                        // A product opens only when its factory, product and brand
                                        // statuses are all 1, and only when it is not both
                                        // identity 2 and city status 0. For example, identity 2
                                        // with city status 1 opens the product, while identity 2
                                        // with city status 0 shows the delisted toast.
                                        if (((details.get(position)).getFactorystatus() == 1) && (details.get(position).getProductStatus() == 1) && (details.get(position).getBrandStatus() == 1) && (!(details.get(position).getIdentity() == 2 && (details.get(position).getCitystatus() == 0)))) {
                                            Intent intent = new Intent(OrderDetailActivity.this, ProductDetailActivityV3.class);
                                            intent.putExtra("productId", orderDetails.get(position).getProductId());
                                            startActivity(intent);
                                        } else {
                                            ToastUtils.showToast("商品已下架");
                                        }
                                    }
                                });
                                buyNowBtn.setFocusableInTouchMode(false);
                            }
                        }
                );
        // Kept in the subscriptions collection inherited from BaseActivity.
        subscriptions.add(subscription);
    }

    /**
     * 显示订单详情
     */
    private void showOrderDetail(final OrderDetailBean detail) {

        orderDetail = detail;
        // Status 0 shows the buy button, 1 hides both buttons, and 2 to 4 hide only the cancel
        // button. Any other value leaves both buttons at their layout visibility and sets no
        // status text.
        switch (detail.getStatus()) {
            case 0:
                buyNowBtn.setVisibility(View.VISIBLE);
                ClickUtils.applyClickEffect(buyNowBtn, context);
                orderStatusTv.setText("订单状态:待付款");
                break;
            case 1:
                buyNowBtn.setVisibility(View.GONE);
                cancelOrderBtn.setVisibility(View.GONE);
                orderStatusTv.setText("订单状态:待发货");
                break;
            case 2:
                cancelOrderBtn.setVisibility(View.GONE);
                orderStatusTv.setText("订单状态:已发货");
                break;
            case 3:
                cancelOrderBtn.setVisibility(View.GONE);
                orderStatusTv.setText("订单状态:已完成");
                break;
            case 4:
                cancelOrderBtn.setVisibility(View.GONE);
                orderStatusTv.setText("订单状态:已取消");
                break;
        }

        //获取二维码
        apiService.getOrderQrCode(detail.getOrderId())
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>(context) {
                       @Override
                       public void onNext(Object result) {
                           // The QR request passes no loading action; its result is cast to
                           // ProductQrCodeBean.
                           ProductQrCodeBean data = (ProductQrCodeBean) result;
                           onQrCodeLoaded(data);
                       }

                       public void onQrCodeLoaded(ProductQrCodeBean orderCodeBean) {
                           // A null or empty body hides the QR caption. Otherwise the body is
                           // encoded into a square image whose side is 10% of the screen width, so
                           // 192 by 192 pixels on a 1920-pixel-wide screen, with the icon bitmap
                           // passed as the logo.
                           if (orderCodeBean.getBody() == null || orderCodeBean.getBody().equals("")) {
                               qrCodeStrTv.setVisibility(View.GONE);
                           } else {
                               qrCodeStrTv.setVisibility(View.VISIBLE);
                               Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_wx);//二维码小图标
                               qrCodeIv.setImageBitmap(QrCodeUtils.encodeQrCode(orderCodeBean.getBody(), (int) (screenUtils.getScreenWidth() * 0.1), (int) (screenUtils.getScreenWidth() * 0.1), logo));
                           }
                       }
                   }
                );

        // The QR response is handled later on the main thread, so onQrCodeLoaded can change the
        // caption visibility set here. qrCodeIv uses INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (StringUtils.isNotBlank(detail.getCodePath())) {
            translateIv.setVisibility(View.VISIBLE);
            qrCodeStrTv.setVisibility(View.VISIBLE);
            qrCodeIv.setVisibility(View.VISIBLE);
        } else {
            translateIv.setVisibility(View.GONE);
            qrCodeStrTv.setVisibility(View.GONE);
            qrCodeIv.setVisibility(View.INVISIBLE);
        }

        translateIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQrCodeDialog(detail);
            }
        });
        // When the order is not payable, the hidden buy button cannot hold focus, so focus moves
        // to the item list container.
        if (buyNowBtn.getVisibility() == View.GONE) {
            orderDetailsLl.setFocusableInTouchMode(true);
            orderDetailsLl.requestFocus();
        }
        buyNowBtn.setFocusableInTouchMode(false);
        // The pattern "#.00" drops the leading zero below 1, so 0.5 becomes ".50" and gets a "0"
        // prefix to read "0.50元". A value such as 12.3 becomes "12.30元" without a prefix.
        String priceText = new DecimalFormat("#.00").format(detail.getTotalFee());
        if (detail.getTotalFee() < 1) {
            orderPriceTv.setText("0" + priceText + "元");
        } else {
            orderPriceTv.setText(priceText + "元");
        }
        addDateTv.setText("订单日期:    " + detail.getAddDate());
        orderCodeTv.setText("订单编号:    " + detail.getOrderCode());
        if (StringUtils.isNotBlank(detail.getPhone())) {
            if (detail.getPhone().length() >= 11) {
                // Keeps the first three characters and everything from index 7 on, so 12345678901
                // becomes 123****8901. A number shorter than 11 characters is replaced completely
                // by six asterisks.
                phoneMasked = detail.getPhone().substring(0, 3) + "****" + detail.getPhone().substring(7, detail.getPhone().length());
            } else {
                phoneMasked = "******";
            }
        }
        // With a blank phone, phoneMasked keeps whatever it held before, which is null on the
        // first load.
        addressTv.setText("收货地址:    " + detail.getReceiver() + "/" + phoneMasked + "/" + detail.getAddress());
    }

    /**
     * Shows the order's codePath as a QR code in a dialog a quarter of the screen width wide and
     * half the screen height tall.
     */
    private void showQrCodeDialog(OrderDetailBean bean) {
        if (screenUtils == null) {
            screenUtils = new ScreenUtils2(context, 1.0f);
        }
        //弹出一个dialog，显示二维码；
        float density = screenUtils.getScreenWidth();
        float height = screenUtils.getScreenHeight();
        PercentRelativeLayout relativeLayout = (PercentRelativeLayout) LayoutInflater.from(context).inflate(R.layout.popupwindow_purchase, null);
        final Dialog dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window content is replaced, so the inflated layout takes
        // the place of the alert's own content, which the dialog installs when first shown.
        dialog.show();
        dialog.getWindow().setLayout((int) (density * 0.25), (int) (height * 0.5));
        dialog.getWindow().setContentView(relativeLayout);
        ImageView qrCodeIv = (ImageView) relativeLayout.findViewById(R.id.qr_code_iv);
        if (StringUtils.isNotBlank(bean.getCodePath())) {
            qrCodeIv.setVisibility(View.VISIBLE);
            Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_etao);//二维码小图标
            // Encodes codePath, not the QR body fetched in showOrderDetail, at 10% of the screen
            // width per side and with a different icon.
            qrCodeIv.setImageBitmap(QrCodeUtils.encodeQrCode(bean.getCodePath(), (int) (screenUtils.getScreenWidth() * 0.1), (int) (screenUtils.getScreenWidth() * 0.1), logo));
        } else {
            qrCodeIv.setVisibility(View.INVISIBLE);
        }
    }

    private void initRecyclerView() {
        // onResume calls this after loadOrderDetail has only started its request; the adapter is
        // attached later, in onDetailLoaded.
        layoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderDetailsRv.setLayoutManager(layoutManager);
        if (firstLoad) {
            //设置条目间距
            orderDetailsRv.addItemDecoration(new SpaceItemDecoration(15));
            firstLoad = false;
        }
    }

    // 监听器
    @OnClick({R.id.buy_now_btn, R.id.cancel_order_btn, R.id.back_btn, R.id.menu_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.back_btn:
                ClickUtils.applyClickEffect(backBtn, context);
                finish();
                break;
            // 立即购买
            case R.id.buy_now_btn:
                ClickUtils.applyClickEffect(buyNowBtn, context);
                // Clicks made before the detail has loaded are ignored.
                if (orderDetail == null) {
                    break;
                }
                // Status 4 is the cancelled state set in showOrderDetail. For any other status,
                // the pay screen receives the order id and the name of the screen that launched
                // it.
                if (orderDetail.getStatus() == 4) {
                    ToastUtils.showToast("订单超时或已取消");
                } else {
                    payIntent = new Intent(this, ScanCodePayActivity.class);
                    payIntent.putExtra("orderId", orderId);
                    payIntent.putExtra("className", "OrderDetailActivity");
                    startActivity(payIntent);
                }
                break;

            case R.id.cancel_order_btn:
                ClickUtils.applyClickEffect(cancelOrderBtn, context);
                if (orderDetail == null) {
                    break;
                }
                if (orderDetail.getStatus() == 4) {
                    ToastUtils.showToast("订单超时或已取消");
                } else {
                    //弹出一个dialog，显示取消订单按钮
                    RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_cancel_pay, null);
                    final Dialog dialog = new AlertDialog.Builder(context).create();
                    // Unlike showQrCodeDialog, the size is set before show: 28% of the screen
                    // width by 22% of the screen height.
                    dialog.getWindow().setLayout((int) (screenUtils.getScreenWidth() * 0.28f), (int) (screenUtils.getScreenHeight() * 0.22f));
                    dialog.show();
                    dialog.getWindow().setContentView(relativeLayout);
                    Button againPay = (Button) relativeLayout.findViewById(R.id.again_pay);
                    Button cancelBtn = (Button) relativeLayout.findViewById(R.id.sure_btn);
                    TextView tipsTv = (TextView) relativeLayout.findViewById(R.id.tips_tv);
                    againPay.setText("取消");
                    cancelBtn.setText("确定");
                    tipsTv.setText("您确定要取消订单吗？");
                    // 1.5% of screen width in pixels, so a 1920-wide screen gives 28.8 and the
                    // ten-character prompt fits the dialog, which is 28% of the width.
                    tipsTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenUtils.getScreenWidth() * 0.015f);

                    againPay.setFocusableInTouchMode(true);
                    // Focus starts on the button that keeps the order, so the button focused by
                    // default leaves the order untouched.
                    againPay.requestFocus();
                    //不取消订单
                    againPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    //取消订单
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog closes at once; the activity finishes only if the update
                            // response later reports success.
                            cancelOrder();
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.menu_btn:
                ClickUtils.applyClickEffect(view, context);
                showMenu();
                break;
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        //初始化ApiService
        apiService = new RetrofitManager().create(OrderApi.class);
        // Sends the update for the current orderId through a freshly created apiService. The
        // response is read on the main thread because the toast and finish run there.
        final rx.Subscription subscription = apiService.updateOrder(orderId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>(context) {

                       @Override
                       public void onNext(Object result) {
                           try {
                               JSONObject jsonObject = new JSONObject(result.toString());
                               // Success is recognised only by an exact match of the message text.
                               // Any other message leaves the activity open with no feedback, and
                               // a body without a JSON message string is logged and ignored.
                               if ("取消订单成功".equals(jsonObject.getString("message"))) {
                                   ToastUtils.showToast("取消订单成功");
                                   finish();
                               }
                           } catch (JSONException e) {
                               e.printStackTrace();
                           }
                       }
                   }
                );
        subscriptions.add(subscription);
    }

    /**
     * Adds the given pixel spacing above and below every item except the one at position 0. With
     * 15, the first and second items end up 15 apart, and later neighbours 30 apart because both
     * of them contribute spacing.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // 第一个条目不加间距
            if (parent.getChildPosition(view) != 0) {
                outRect.bottom = outRect.top = spacing;
            }
        }
    }
}
