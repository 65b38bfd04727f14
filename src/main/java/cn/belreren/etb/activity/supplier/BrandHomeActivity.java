/*
 * Serves as the brand account's home screen. On create it records account type 1 in preferences
 * and loads the background and moon images. On every resume it fetches the brand's logo and name
 * for the brandId stored in preferences. Four image buttons open the project, product, design and
 * about screens, and the refresh button repeats the logo request. If a new intent with non-zero
 * flags arrives while LaucherApplication.debugEnabled is true, the activity finishes. Before
 * finishing, it starts HomeActivity with isFinishAll if the app had been backgrounded.
 */
package cn.belreren.etb.activity.supplier;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.activity.HomeActivity;
import cn.belreren.etb.activity.design.DesignActivity;
import cn.belreren.etb.activity.product.ProductListActivity;
import cn.belreren.etb.api.BrandProjectApi;
import cn.belreren.etb.bean.supplier.BrandHomeLogoBean;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.sys.LaucherApplication;
import cn.belreren.etb.utils.PrefsUtils;
import cn.belreren.etb.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import rx.Subscription;

/**
 * 品牌带金主页面
 */
public class BrandHomeActivity extends BaseActivity {
    private Context context;

    @BindView(R.id.view_bg1)
    PercentRelativeLayout bg;

    @BindView(R.id.iv_brand_logo)
    ImageView ivBrandLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_brand_project)
    ImageView ivBrandProject;
    @BindView(R.id.iv_brand_product)
    ImageView ivBrandProduct;
    @BindView(R.id.iv_brand_design)
    ImageView ivBrandDesign;
    @BindView(R.id.iv_brand_about)
    ImageView ivBrandAbout;

    @BindView(R.id.iv_brand_project_shadow)
    ImageView ivBrandProjectShadow;
    @BindView(R.id.iv_brand_product_shadow)
    ImageView ivBrandProductShadow;
    @BindView(R.id.iv_brand_design_shadow)
    ImageView ivBrandDesignShadow;
    @BindView(R.id.iv_brand_about_shadow)
    ImageView ivBrandAboutShadow;
    @BindView(R.id.rv_brand_logo)
    RecyclerView rvBrandLogo;
    @BindView(R.id.ll_home)
    PercentLinearLayout llHome;
    @BindView(R.id.view_bg2)
    PercentLinearLayout viewBg2;
    @BindView(R.id.refresh_btn)
    Button refreshBtn;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.iv_moon)
    ImageView iv;

    private Handler handler;
    private com.google.gson.Gson gson = new
            com.google.gson.Gson();
    /**
     * 品牌信息Service
     */
    private BrandProjectApi brandHomeService;
    /**
     * Holds the last bean delivered by loadBrandLogo and is replaced on each successful response.
     */
    private BrandHomeLogoBean brandLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, otherwise Android rejects the window
        // feature request.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.activity_home_brand);
        context = this;
        ButterKnife.bind(this);
        // Stores account type 1 each time this screen is created; see saveAccountType.
        saveAccountType(1);
        GlideUtils.loadResourceBackground(R.drawable.bg_mainv2, bgIv);
        brandHomeService = new RetrofitManager().create(BrandProjectApi.class);
        initialized = true;
        handler = new Handler();

        Glide.with(context).load(R.drawable.main_moon).into(iv);
    }

    @Override
    protected void onResume() {
        // Logo and name are fetched on every resume, not only the first, so returning from any of
        // the four sub-screens loads them again.
        super.onResume();
        //加载品牌信息
        loadBrandLogo();
    }

    private boolean initialized;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the flag test below reads the
        // incoming intent rather than the launch intent.
        setIntent(intent);
        // Example: an intent with no flags leaves the activity running. An intent with any flag
        // while debugEnabled is true finishes it, and HomeActivity is started first only if
        // wasBackgrounded is also true.
        if (getIntent().getFlags() != 0) {
            if (LaucherApplication.debugEnabled) {
                if (LaucherApplication.wasBackgrounded) {
                    Intent intent2 = new Intent(context, HomeActivity.class);
                    intent2.putExtra("isFinishAll", true);
                    startActivity(intent2);
                }
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag on each pause means the finish path in onNewIntent only runs if
        // debugEnabled is set true again after this point.
        LaucherApplication.debugEnabled = false;
    }

    /**
     * 加载品牌信息
     */
    private void loadBrandLogo() {
        // brandId defaults to an empty string, and a blank id skips the request entirely, leaving
        // the previous logo and name in place.
        String brandId = PrefsUtils.SpUtils.getString(this, "etaobao_info", "brandId", "");
        if (StringUtils.isNotBlank(brandId)) {
            // Unlike the search in BrandActivity, this request has no loading indicator attached;
            // ApiSubscriber receives only the context.
            Subscription subscription = brandHomeService.getBrandHomeLogo(brandId)
                    //用来执行subscribe操作
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    //回调callback接口的方法
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber(context) {
                        @Override
                        public void onNext(Object o) {
                            bindBrandLogo((BrandHomeLogoBean) o);
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    /**
     * 绑定品牌（logo）
     */
    private void bindBrandLogo(BrandHomeLogoBean brandLogo) {
        this.brandLogo = brandLogo;
        GlideUtils.loadMedium(this.brandLogo.brandPicUrl, ivBrandLogo);
        //顺便显示一下品牌名称
        tvName.setText(this.brandLogo.brandName);
    }

    /**
     * 按钮事件
     *
     * @param view
     */
    @OnClick({R.id.iv_brand_project, R.id.iv_brand_product, R.id.iv_brand_design, R.id.iv_brand_about, R.id
            .refresh_btn})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_brand_project:
                //项目
                startActivity(new Intent(context, BrandProjectActivity.class));
                break;
            case R.id.iv_brand_product:
                //产品
                intent = new Intent(context, ProductListActivity.class);
                // Only the product screen gets an extra: isShoppingCartActivity set to true.
                intent.putExtra("isShoppingCartActivity", true);
                startActivity(intent);
                break;
            case R.id.iv_brand_design:
                //设计
                startActivity(new Intent(context, DesignActivity.class));
                break;
            case R.id.iv_brand_about:
                //关于
                startActivity(new Intent(context, BrandAboutActivity.class));
                break;
            case R.id.refresh_btn:
                //刷新
                loadBrandLogo();
                break;
        }
    }

    /**
     * 保存账号类型
     *
     * @param type
     */
    private void saveAccountType(int type) {
        //保存账号类型
        PrefsUtils.SpUtils.put(this, "etaobao_info", "accountType", type);
    }
}
