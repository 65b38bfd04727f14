/*
 * Builds the checkout screen for a list of cart items passed in as JSON, shows their total and
 * lets the user pick a delivery address before placing the order. initData decodes the "products"
 * extra, collects each item's cart id and fills the list. refreshPriceSum picks one of two totals
 * passed in by the caller, depending on the mode setting. An address comes back from
 * AddressActivity through onActivityResult and fills addressId. The pay button needs that id
 * first; then submitOrder sends the address and cart ids and, once an order id comes back, hands
 * over to ScanCodePayActivity.
 */
package cn.belreren.etb.activity.buy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.other.AddressActivity;
import cn.belreren.etb.adapter.buy.PrePayAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.buy.ShoppingCartBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.CartApi2;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.ModeSettings;
import cn.belreren.etb.utils.PrefsUtils;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.widget.ActivityRefs;
import cn.belreren.etb.widget.ToastUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PrePayActivity extends BaseActivity {
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.goback_btn)
    View gobackBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.sc_tv)
    TextView scTv;
    @BindView(R.id.pay_address_intent_tv)
    TextView payAddressIntentTv;
    @BindView(R.id.pay_address_layout)
    PercentLinearLayout payAddressLayout;
    @BindView(R.id.prepay_recyclerview)
    RecyclerView prepayRecyclerview;
    @BindView(R.id.payment_amount)
    TextView paymentAmount;
    @BindView(R.id.pay_address)
    TextView payAddress;
    @BindView(R.id.price_sum_tv)
    TextView priceSumTv;
    @BindView(R.id.settlement_layout)
    PercentLinearLayout settlementLayout;
    @BindView(R.id.pay_btn)
    Button payBtn;
    private Context context;
    private Gson gson;
    private CartApi2 payService;
    /**
     * Cart ids of every item shown, sent as the "cartIds" order parameter.
     */
    private List<String> cartIds;
    private List<ShoppingCartBean> cartList;
    private PrePayAdapter adapter;
    private String addressId;
    private boolean addressSelected;
    /**
     * Ends up holding the cart id of the last item in the list.
     */
    private String cartId;
    /**
     * Total used when the mode status is anything other than 1.
     */
    private double switchOffPriceSum;
    /**
     * Total used when the mode status is 1.
     */
    private double switchOnPriceSum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepay);
        ButterKnife.bind(this);
        context = this;
        GlideUtils.loadDrawable(R.drawable.bg2_v2, bgIv);
        initData();
        String headUrl = AppConfig.headerImageUrl;
        // The back and menu images load only when a header image URL is set, even though the menu
        // image has its own URL.
        if (headUrl != null && !headUrl.isEmpty()) {
            SimpleTarget simpleReceiver = new
                    SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            gobackBtn.setBackground(new BitmapDrawable(getResources(), resource));
                        }
                    };
            GlideUtils.loadBitmap(AppConfig.headerImageUrl, simpleReceiver, context);
            SimpleTarget simpleReceiver1 = new
                    SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                        }
                    };
            GlideUtils.loadBitmap(AppConfig.menuImageUrl, simpleReceiver1, context);
        }
        // A non-empty stored brandId hides the menu button.
        if (StringUtils.isNotEmpty(PrefsUtils.SpUtils.getString(this, "etaobao_info", "brandId", ""))) {
            menuBtn.setVisibility(View.GONE);
        } else {
            menuBtn.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        payService = new RetrofitManager().create(CartApi2.class);
        context = this;
        gson = new Gson();
        cartIds = new ArrayList<>();
        Intent i = getIntent();
        // JSON array of ShoppingCartBean objects, decoded by Gson with a TypeToken so the generic
        // list type is kept.
        String editCartList = i.getStringExtra("products");
        // Both totals fall back to 0 when the extra is absent.
        switchOffPriceSum = i.getDoubleExtra("switchOffPriceAllSum", 0);
        switchOnPriceSum = i.getDoubleExtra("switchOnPriceAllSum", 0);
        cartList = gson.fromJson(editCartList, new TypeToken<List<ShoppingCartBean>>() {
        }.getType());
        // The order of cartIds follows the order of the decoded list.
        for (ShoppingCartBean shoppingCartBean : cartList) {
            cartId = shoppingCartBean.getCartId();
            cartIds.add(shoppingCartBean.getCartId());
        }
        adapter = new PrePayAdapter(cartList);
        prepayRecyclerview.setAdapter(adapter);
        prepayRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        // Runs after the list is set up so the totals show as soon as the screen opens.
        refreshPriceSum();
    }

    private void refreshPriceSum() {
        double priceSum;
        // Mode 1 selects switchOnPriceSum; any other value selects switchOffPriceSum.
        if (ModeSettings.getModeStatus(this) == 1) {//打开
            priceSum = switchOnPriceSum;
        } else {
            priceSum = switchOffPriceSum;
        }
        // The double is joined as is, so 100 shows as "¥100.0" and 99.5 as "¥99.5".
        priceSumTv.setText("¥" + priceSum);
        paymentAmount.setText("¥" + priceSum);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK is treated as an address pick, whatever the requestCode.
        if (resultCode == RESULT_OK) {
            payAddressIntentTv.setVisibility(View.GONE);
            payAddress.setVisibility(View.VISIBLE);
            // Each missing key falls back to its own placeholder text, so the address block always
            // has four parts.
            Bundle address = data.getBundleExtra("addressInfo");
            String receiver = address.getString("receiver", "暂时无法获取名字");
            String phone = address.getString("phone", "暂时无法获取电话");
            String ssz = address.getString("ssz", "暂时无法获取地区");
            String detailAddress = address.getString("detailAddress", "暂时无法获取详细地址");
            String addressText = "地址:\n" +
                    receiver +
                    "  " +
                    phone + "\n" +
                    ssz + "\n" +
                    detailAddress;
            payAddress.setText(addressText);
            // Only this id decides whether the pay button may submit.
            addressId = address.getString("addrId");
            addressSelected = true;
        }
    }

    /**
     * Sends addrId and the cart ids to createOrder and results arrive on the main thread. The
     * subscription goes into the base class's subscriptions.
     */
    private void submitOrder() {
        Map<String, Object> params = new HashMap<>();
        params.put("addrId", addressId);
        params.put("cartIds", cartIds);
        Subscription subscription = payService.createOrder(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object entity) {
                        Map<String, String> orderMap = (Map<String, String>) entity;
                        handleOrderCreated(orderMap);
                    }

                    public void handleOrderCreated(Map<String, String> orderMap) {
                        Intent intent = new Intent(PrePayActivity.this.context, ScanCodePayActivity.class);
                        // If the response has no orderId, nothing happens and the pay button stays
                        // disabled with its waiting text.
                        if (orderMap.get("orderId") != null) {
                            // ScanCodePayActivity reads "className" to choose which order detail
                            // endpoint to call.
                            intent.putExtra("className", "PrePayActivity");
                            intent.putExtra("orderId", orderMap.get("orderId"));
                            // The cart screen is closed and its stored reference cleared, so going
                            // back cannot show items that are now in an order.
                            if (ActivityRefs.getShoppingCartActivity() != null) {
                                ActivityRefs.getShoppingCartActivity().finish();
                                ActivityRefs.setShoppingCartActivity(null);
                            }
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Re-enables the button and restores its label, which the pay click
                        // changed before submitting, so the user can try again.
                        payBtn.setEnabled(true);
                        payBtn.setText("去支付");
                        super.onError(e);
                    }
                });
        subscriptions.add(subscription);
    }

    @OnClick({R.id.goback_btn, R.id.menu_btn, R.id.pay_address, R.id.pay_address_layout, R.id.pay_address_intent_tv, R.id.pay_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback_btn://返回按钮
                ClickUtils.onViewClickedWithContext(view, this);
                finish();
                break;
            case R.id.menu_btn://菜单按钮
                ClickUtils.onViewClickedWithContext(view, this);
                showMenu();
                break;
            case R.id.pay_address://收货地址text
                ClickUtils.onViewClicked(view);
                // The address row, its text and its prompt all open the same picker with request
                // code 0x001.
                startActivityForResult(new Intent(context, AddressActivity.class), 0x001);
                break;
            case R.id.pay_address_layout://收货地址栏
                ClickUtils.onViewClickedWithContext(view, context);
                startActivityForResult(new Intent(context, AddressActivity.class), 0x001);
                break;
            case R.id.pay_address_intent_tv://跳转收货地址
                ClickUtils.onViewClicked(view);
                startActivityForResult(new Intent(context, AddressActivity.class), 0x001);
                break;
            case R.id.pay_btn://前往付款按钮
                ClickUtils.onViewClickedWithContext(view, context);
                String s = addressId;
                if (StringUtils.isNotEmpty(s)) {
                    // The button is disabled before the request so a second tap cannot create a
                    // second order while the first is in flight.
                    payBtn.setEnabled(false);
                    payBtn.setText("请稍后");
                    submitOrder();
                } else {
                    ToastUtils.showToast("请选择地址");
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Gives the address row focus when the screen starts.
        payAddressLayout.setFocusableInTouchMode(true);
        payAddressLayout.requestFocus();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Once window focus changes, the row stops being focusable in touch mode.
        payAddressLayout.setFocusableInTouchMode(false);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        refreshPriceSum();
    }
}
