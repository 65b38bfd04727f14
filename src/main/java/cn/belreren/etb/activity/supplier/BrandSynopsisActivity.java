/*
 * Shows a brand's introduction: logo, name, description, address, picture and video lists, and a
 * customer-service list. Views are injected in onCreate. Every onResume fetches the introduction
 * for the brandId saved in preferences, stores the result and redraws the screen from it. onResume
 * and onPause also resume or pause the current video of the latest video adapter. Because the
 * fetch repeats on each resume, bindBrandInfo rebuilds the adapters each time but adds the spacing
 * decorations only once.
 */
package cn.belreren.etb.activity.supplier;

import android.content.Context;
import android.graphics.Rect;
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
import cn.belreren.etb.adapter.supplier.BrandSynopsisPicAdapter;
import cn.belreren.etb.adapter.supplier.BrandSynopsisServiceAdapter;
import cn.belreren.etb.adapter.supplier.BrandSynopsisVideoAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.supplier.BrandIntroductionInfoBean;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.BrandProjectApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.ui.recyclerview.layoutmanager.BrandProjectLayoutManager;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.utils.PrefsUtils;

import com.zhy.android.percent.support.PercentRelativeLayout;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 品牌介绍页面
 */

public class BrandSynopsisActivity extends BaseActivity {

    /**
     * The activity itself, kept for the adapters, the loader and the API subscriber.
     */
    private Context context;
    private BrandProjectApi brandService;
    private LoadingAction progressLoader;
    /**
     * Last response received; bindBrandInfo reads only this field, so it must be set before that
     * call.
     */
    private BrandIntroductionInfoBean brandIntroBean;
    private BrandSynopsisVideoAdapter videoAdapter;

    /**
     * Package-private so BrandSynopsisUnbinder in the same package can assign them; they stay null
     * until ButterKnife.bind runs.
     */
    @BindView(R.id.goback_btn)
    View gobackBtn;
    @BindView(R.id.iv_brand_introduce)
    ImageView ivBrandIntroduce;
    @BindView(R.id.rl_view)
    PercentRelativeLayout rlView;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_brand_name)
    TextView tvBrandName;
    @BindView(R.id.tv_brand_describe)
    TextView tvBrandDescribe;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_str1)
    TextView tvStr1;
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.tv_str2)
    TextView tvStr2;
    @BindView(R.id.rv_cservers)
    RecyclerView rvCservers;
    @BindView(R.id.view)
    View view;

    /**
     * Set in onCreate and cleared the first time the matching list gets its decoration, so later
     * reloads do not add another.
     */
    private boolean picDecorationPending;
    private boolean videoDecorationPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synopsis_brand);
        // Must follow setContentView, because the lookups search the inflated layout.
        ButterKnife.bind(this);
        context = this;
        brandService = new RetrofitManager().create(BrandProjectApi.class);
        progressLoader = new LoadingAction(context);
        picDecorationPending = true;
        videoDecorationPending = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, not only on creation, so returning to the screen reloads the
        // data.
        loadBrandInfo();
        if (videoAdapter != null) {
            // videoAdapter stays null until a load returns a non-empty video list, so the first
            // resume skips this.
            videoAdapter.currentVideo.onVideoResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoAdapter != null) {
            videoAdapter.currentVideo.onVideoPause();
        }
    }

    private void loadBrandInfo() {
        // When the preference has no brandId, the given default is passed on instead of null.
        String brandId = PrefsUtils.getString(this, "etaobao_info", "brandId", "");
        // doOnSubscribe runs progressLoader when the request starts, and ApiSubscriber receives
        // the same loader; observing on the main thread lets onNext touch views directly.
        Subscription subscription = brandService.getBrandIntroduction(brandId)
                .doOnSubscribe(progressLoader)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BrandIntroductionInfoBean>(progressLoader, context) {
                    @Override
                    public void onNext(BrandIntroductionInfoBean value) {
                        brandIntroBean = value;
                        bindBrandInfo();
                    }
                });
        // Stored in the subscriptions collection inherited from BaseActivity, not dropped.
        subscriptions.add(subscription);
    }

    /**
     * Each section is checked on its own, so a missing part of the response leaves that part of
     * the screen as it was, including adapters from an earlier load.
     */
    private void bindBrandInfo() {
        if (brandIntroBean.brand != null) {
            GlideUtils.loadMedium(brandIntroBean.brand.brandPicUrl, ivLogo);
            tvBrandName.setText(brandIntroBean.brand.brandName);
        }
        if (brandIntroBean.brandInfo != null) {
            tvBrandDescribe.setText(brandIntroBean.brandInfo.introduction);
        }
        if (brandIntroBean.brandInfo != null && brandIntroBean.brandInfo.imgList != null && brandIntroBean.brandInfo.imgList.size() != 0) {
            BrandSynopsisPicAdapter picAdapter = new BrandSynopsisPicAdapter(context, brandIntroBean.brandInfo.imgList);
            // The adapter and layout manager are rebuilt on every load, whereas the decoration
            // below is not.
            BrandProjectLayoutManager layoutManager = new BrandProjectLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            rvPic.setLayoutManager(layoutManager);
            rvPic.setAdapter(picAdapter);
            // Without this flag each resume would stack another decoration: after three loads each
            // item would have 30 pixels of inset per side instead of 10.
            if(picDecorationPending){
                picDecorationPending = false;
                rvPic.addItemDecoration(new ItemSpacingDecoration(10));
            }
        }
        if (brandIntroBean.brandInfo != null && brandIntroBean.brandInfo.videoList != null && brandIntroBean.brandInfo.videoList.size() != 0) {
            // Replacing videoAdapter makes later onResume and onPause calls act on the new
            // adapter's currentVideo.
            videoAdapter = new BrandSynopsisVideoAdapter(context, brandIntroBean.brandInfo.videoList);
            BrandProjectLayoutManager layoutManager = new BrandProjectLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            rvVideo.setLayoutManager(layoutManager);
            rvVideo.setAdapter(videoAdapter);
            if(videoDecorationPending){
                videoDecorationPending = false;
                rvVideo.addItemDecoration(new ItemSpacingDecoration(10));
            }
        }
        if (brandIntroBean.cservers != null && brandIntroBean.cservers.size() != 0) {
            BrandSynopsisServiceAdapter serverAdapter = new BrandSynopsisServiceAdapter(context, brandIntroBean.cservers);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            rvCservers.setLayoutManager(layoutManager);
            rvCservers.setAdapter(serverAdapter);
        }
        // A blank or absent address leaves whatever text tvAddress already shows.
        if (brandIntroBean.brandInfo != null && StringUtils.isNotBlank(brandIntroBean.brandInfo.address)) {
            tvAddress.setText(brandIntroBean.brandInfo.address);
        }
    }

    @OnClick(R.id.goback_btn)
    public void onViewClicked(View view) {
        // Only the back button is handled; any other id does nothing.
        if (view.getId() == R.id.goback_btn) {
            ClickUtils.handleClick(view);
            finish();
        }
    }

    /**
     * An inner class, so each instance holds a reference to the activity.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // RecyclerView resets outRect to zero before this call, so a view with no adapter
            // position returns with no spacing.
            int itemPosition = parent.getChildPosition(view);
            if (itemPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // Spacing applies in pixels to all four sides; with 10, two neighbouring items end up
            // 20 pixels apart, 10 from each.
            outRect.right = spacing;
            outRect.left = spacing;
            outRect.top = spacing;
            outRect.bottom = spacing;
        }
    }

}
