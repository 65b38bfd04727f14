/*
 * Shows a contact page. It draws a fixed background, optionally skins the back and menu buttons
 * from configured image URLs, and then fetches one customer-service record. When that record
 * arrives it is stored in customerService and used first to fill the logo and sales text fields,
 * then to build the service list. Both helpers therefore depend on the fetch having completed.
 * Taps on the menu and back buttons play an animation before acting.
 */
package cn.belreren.etb.activity.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.adapter.other.ServiceAdapter;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.bean.other.CustomerServiceBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zhy.android.percent.support.PercentRelativeLayout;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ContactOurActivity extends BaseActivity {

    @BindView(R.id.bgIv)
    ImageView bgIv;//背景
    @BindView(R.id.brandIv)
    ImageView brandIv;//品牌图标
    @BindView(R.id.sell_phone)
    TextView sellPhone;//销售合作电话
    @BindView(R.id.sell_qq)
    TextView sellQq;//销售合作QQ
    @BindView(R.id.sell_address)
    TextView sellAddress;//销售合作地址
    @BindView(R.id.content_layout)
    PercentRelativeLayout rl1;
    @BindView(R.id.etb_name_tv)
    TextView etbNameTv;//店铺账号
    @BindView(R.id.etb_brand_account_tv)
    TextView etbBrandAccountTv;//E淘宝名称
    @BindView(R.id.personal_center_tv)
    TextView personalCenterTv;//个人中心
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;//客服列表
    @BindView(R.id.menu_btn)
    View menuBtn;//菜单按钮
    @BindView(R.id.back_btn)
    ImageView backBtn;//返回按钮
    private MainApi apiService;
    private CustomerServiceBean customerService;
    private Context context;
    private int personalCenterClicks = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_contact);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        context = this;
        apiService = new RetrofitManager().create(MainApi.class);
        GlideUtils.loadResource(R.drawable.bg2_v2, bgIv);
        // Both button images load only when headerImageUrl is set, and the menu image comes from
        // menuImageUrl. Each bitmap arrives asynchronously and becomes that button's background.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            SimpleTarget backTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    backBtn.setBackground(new BitmapDrawable(getResources(), bitmap));
                }
            };
            GlideUtils.loadInto(AppConfig.headerImageUrl, backTarget, context);
            SimpleTarget menuTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), bitmap));
                }
            };
            GlideUtils.loadInto(AppConfig.menuImageUrl, menuTarget, context);
        }
        loadCustomerService();
    }

    /**
     * The record is observed on the main thread, so the view updates in the callback run there.
     * The subscription is added to the inherited subscriptions collection.
     */
    private void loadCustomerService() {
        Subscription subscription = apiService.getCustomerService()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object model) {
                        onDataLoaded((CustomerServiceBean) model);
                    }

                    private void onDataLoaded(CustomerServiceBean data) {
                        customerService = data;
                        bindContactInfo();
                        setupServiceList();
                    }

                });
        subscriptions.add(subscription);
    }

    /**
     * Each sales field formats its string-resource template with one value from the record; for
     * example, the sales phone fills R.string.sell_phone. The two account lines are built by plain
     * concatenation.
     */
    private void bindContactInfo() {
        GlideUtils.loadThumbnail(customerService.getLogoUrl(), brandIv);
        sellPhone.setText(String.format(getString(R.string.sell_phone), customerService.getSalesPhone()));
        sellAddress.setText(String.format(getString(R.string.sell_address), customerService.getCrocsAddress()));
        sellQq.setText(String.format(getString(R.string.sell_qq), customerService.getQq()));
        etbBrandAccountTv.setText("E淘宝" + "名称：" + customerService.getEtaobaoName());
        etbNameTv.setText("店铺账号：" + customerService.getEtaobaoAccount());
    }

    /**
     * The layout manager is set before the null check. When the record has no service list, the
     * list keeps a vertical manager but gets no adapter.
     */
    private void setupServiceList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        if (customerService.getCservicesList() == null) {
            return;
        }
        ServiceAdapter serviceAdapter = new ServiceAdapter(context, customerService.getCservicesList());
        // Adds ten pixels above and below each row, so adjacent rows sit 20 pixels apart.
        recyclerview.addItemDecoration(new ItemSpacingDecoration(10));
        recyclerview.setAdapter(serviceAdapter);
    }

    /**
     * Only the menu and back buttons animate. The personal-center label only increments
     * personalCenterClicks.
     */
    @OnClick({R.id.menu_btn, R.id.back_btn, R.id.personal_center_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_btn:
                ClickUtils.loadClickAnimation(view, context);
                showMenu();
                break;
            case R.id.back_btn:
                ClickUtils.loadClickAnimation(backBtn, context);
                finish();
                break;
            case R.id.personal_center_tv:
                personalCenterClicks++;
                break;
        }
    }

    /**
     * Pads every item by the same spacing on its top and bottom and leaves the left and right
     * offsets untouched.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Views without an adapter position get no padding.
            if (parent.getChildPosition(view) != RecyclerView.NO_POSITION) {
                outRect.top = outRect.bottom = spacing;

            }
        }
    }
}
