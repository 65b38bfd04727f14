/*
 * Shows one plan's details for the planId passed in the launching Intent: heading fields, an image
 * list, a product list, and either a looping video or a cover image. onResume fetches the detail
 * again through loadDetail every time the screen comes to the front. The subscriber stores the
 * response in detailBean and calls renderDetail. renderDetail fills the text fields, creates the
 * two list adapters on first data and updates them afterwards, and ends with setupVideo. The
 * player is resumed in onResume and paused in onPause.
 */
package cn.belreren.etb.activity.supplier;

import android.content.Context;
import android.content.Intent;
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
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.adapter.supplier.BrandProjectDetailPicAdapter;
import cn.belreren.etb.adapter.supplier.BrandProjectDetailProductAdapter;
import cn.belreren.etb.api.BrandProjectApi;
import cn.belreren.etb.bean.supplier.BrandProjectDetailBean;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.smallvideo.model.VideoItem;
import cn.belreren.etb.smallvideo.video.SampleVideo;
import cn.belreren.etb.ui.recyclerview.layoutmanager.BrandProjectLayoutManager;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.StringUtils;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 品牌项目详情
 */
public class BrandProjectDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.tv_style)
    TextView tvStyle;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_budget)
    TextView tvBudget;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.goback_btn)
    View gobackBtn;
    @BindView(R.id.vp_video)
    SampleVideo vpVideo;
    @BindView(R.id.rv_project)
    RecyclerView rvProject;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    private BrandProjectApi apiService;
    private LoadingAction requestHelper;
    private BrandProjectDetailBean detailBean;
    private Context context;
    private BrandProjectDetailPicAdapter picAdapter;
    /**
     * Set again in every onResume but used only in the branch that first creates picAdapter. Since
     * the adapter is never reset to null, rvProject gets at most one spacing decoration.
     */
    private boolean picDecorationPending;
    private BrandProjectDetailProductAdapter productAdapter;
    /**
     * Same role as picDecorationPending, for rvProduct.
     */
    private boolean productDecorationPending;
    /**
     * Plan id from the Intent extra "planId". It is null if the caller did not set it, and it is
     * sent unchanged with every detail request.
     */
    private String planId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail_brand);
        ButterKnife.bind(this);
        context = this;
        planId = getIntent().getStringExtra("planId");
        apiService = new RetrofitManager().create(BrandProjectApi.class);
        requestHelper = new LoadingAction(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags are set before loadDetail, so a render triggered by this load can add the
        // decorations if the adapters do not exist yet.
        picDecorationPending = true;
        productDecorationPending = true;
        // Loading here rather than in onCreate refreshes the detail every time the activity
        // returns to the foreground.
        loadDetail();
        vpVideo.onVideoResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        vpVideo.onVideoPause();
    }

    /**
     * Fetches the detail for planId and passes the response to renderDetail through detailBean.
     * The subscription is added to the inherited subscriptions collection.
     */
    private void loadDetail() {
        Subscription subscription = apiService.getBrandProjectDetail(planId).doOnSubscribe(requestHelper)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(requestHelper, context) {
                    @Override
                    public void onNext(Object o) {
                        showDetail((BrandProjectDetailBean) o);
                    }

                    public void showDetail(BrandProjectDetailBean bean) {
                        detailBean = bean;
                        renderDetail();
                    }
                });
        this.subscriptions.add(subscription);
    }

    /**
     * Formats epoch milliseconds using the default locale and time zone. Each call builds its own
     * SimpleDateFormat, so no formatter state is shared between callers, and an invalid pattern
     * throws IllegalArgumentException.
     */
    public static String formatDate(long time, String format) {
        java.util.Date d = new java.util.Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(d);
    }

    /**
     * Requires non-null detailBean and detailBean.plan, since plan is dereferenced on the first
     * line.
     */
    private void renderDetail() {
        tvTitle.setText(detailBean.plan.title);
        String date = formatDate(detailBean.plan.addDate, "yyyy-MM-dd");
        tvDate.setText(date);
        // Each attribute is shown after its label. A blank value, as judged by
        // StringUtils.isNotBlank, shows the label followed by the placeholder text instead.
        if (StringUtils.isNotBlank(detailBean.plan.space)) {
            tvSpace.setText("空间:" + detailBean.plan.space);
        } else {
            tvSpace.setText("空间:无");
        }
        if (StringUtils.isNotBlank(detailBean.plan.style)) {
            tvStyle.setText("风格:" + detailBean.plan.style);
        } else {
            tvStyle.setText("风格:无");
        }
        if (StringUtils.isNotBlank(detailBean.plan.area)) {
            tvArea.setText("面积:" + detailBean.plan.area);
        } else {
            tvArea.setText("面积:无");
        }
        if (StringUtils.isNotBlank(detailBean.plan.budget)) {
            tvBudget.setText("预算:" + detailBean.plan.budget);
        } else {
            tvBudget.setText("预算:无");
        }
        if (StringUtils.isNotBlank(detailBean.plan.introduction)) {
            tvIntroduction.setText(detailBean.plan.introduction);
        } else {
            // A blank introduction clears the field rather than leaving text from a previous load.
            tvIntroduction.setText("");
        }
        // A null or empty image list changes nothing, so images from an earlier load stay shown.
        if (detailBean.imgs == null || detailBean.imgs.size() == 0) {

        } else {
            // The first non-empty data creates the adapter and layout manager. Later loads pass
            // the new list to setPics on the existing adapter.
            if (picAdapter == null) {
                if (picDecorationPending) {
                    picDecorationPending = false;
                    rvProject.addItemDecoration(new ItemSpaceDecoration(10));
                }
                picAdapter = new BrandProjectDetailPicAdapter(context, detailBean.imgs);
                BrandProjectLayoutManager linearLayoutManager = new BrandProjectLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                rvProject.setLayoutManager(linearLayoutManager);
                rvProject.setAdapter(picAdapter);
            } else {
                picAdapter.setPics(detailBean.imgs);
            }
        }
        // Products follow the same pattern: the adapter is created once and updated later, and
        // empty data leaves the old list in place.
        if (detailBean.products == null || detailBean.products.size() == 0) {

        } else {
            if (productAdapter == null) {
                if (productDecorationPending) {
                    productDecorationPending = false;
                    rvProduct.addItemDecoration(new ItemSpaceDecoration(10));
                }
                productAdapter = new BrandProjectDetailProductAdapter(context, detailBean.products);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                rvProduct.setLayoutManager(linearLayoutManager);
                rvProduct.setAdapter(productAdapter);
                productAdapter.setItemClickListener(new BrandProjectDetailProductAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(context, ProductDetailActivityV3.class);
                        // The id comes from productAdapter.getProducts(), so it reflects the list
                        // from the latest setProducts call, not the one that existed when the
                        // listener was created.
                        intent.putExtra("productId", productAdapter.getProducts().get(position).getProductId());
                        startActivity(intent);
                    }
                });
            } else {
                productAdapter.setProducts(detailBean.products);
            }
        }
        // setupVideo runs on every render, so each refresh sets up the player and starts it again.
        setupVideo();
    }

    /**
     * Chooses between the player and the cover image. With no video path but a cover, the cover is
     * shown and the player hidden. With neither, both views keep their current visibility. With a
     * video path, the player is shown and starts looped playback of that single URL.
     */
    private void setupVideo() {
        if (StringUtils.isBlank(detailBean.plan.videoPath)) {
            if (StringUtils.isNotBlank(detailBean.plan.coverPath)) {
                vpVideo.setVisibility(View.GONE);
                ivVideo.setVisibility(View.VISIBLE);
                GlideUtils.loadNoPlaceholder(detailBean.plan.coverPath, ivVideo);
            }
        } else {
            vpVideo.setVisibility(View.VISIBLE);
            String playUrl = detailBean.plan.videoPath;
            VideoItem videoItem = new VideoItem("普通", playUrl);
            // MediaCodec decoding and texture are switched on through GSYVideoType's static
            // settings before setUp.
            GSYVideoType.enableMediaCodec();
            GSYVideoType.enableMediaCodecTexture();
            List<VideoItem> videoItems = new ArrayList<VideoItem>();
            videoItems.add(videoItem);
            vpVideo.setEnlargeImageRes(R.drawable.enter_full);
            vpVideo.setShrinkImageRes(R.drawable.exit_full);
            // A fresh thumbnail ImageView is created on each setup. Nothing loads an image into it
            // here.
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            vpVideo.setThumbImageView(imageView);
            vpVideo.setUp(videoItems, true, "");
            // Touch gestures are turned off here and turned back on just before playback further
            // down, so setIsTouchWiget(true) is the value in effect.
            vpVideo.setIsTouchWiget(false);
            vpVideo.setIsTouchWigetFull(false);
            vpVideo.setThumbPlay(true);
            vpVideo.setShowFullAnimation(false);
            //设置循环
            vpVideo.setLooping(true);
            vpVideo.getTitleTextView().setVisibility(View.GONE);
            vpVideo.getBackButton().setVisibility(View.GONE);
            vpVideo.getFullscreenButton().setVisibility(View.VISIBLE);
            // The fullscreen button opens the window fullscreen directly, passing the two booleans
            // to startWindowFullscreen as given.
            vpVideo.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vpVideo.startWindowFullscreen(context, true, false);
                }
            });
            // Every callback is left empty, so player events trigger no action in this activity.
            vpVideo.setVideoAllCallBack(new VideoAllCallBack() {
                @Override
                public void onClickSeekbar(String url, Object... objects) {

                }

                @Override
                public void onClickStop(String url, Object... objects) {

                }

                @Override
                public void onClickStopFullscreen(String url, Object... objects) {

                }

                @Override
                public void onAutoComplete(String url, Object... objects) {

                }

                @Override
                public void onClickResume(String url, Object... objects) {

                }

                @Override
                public void onEnterFullscreen(String url, Object... objects) {

                }

                @Override
                public void onQuitSmallWidget(String url, Object... objects) {

                }

                @Override
                public void onQuitFullscreen(String url, Object... objects) {

                }

                @Override
                public void onClickStartIcon(String url, Object... objects) {

                }

                @Override
                public void onClickSeekbarFullscreen(String url, Object... objects) {

                }

                @Override
                public void onPrepared(String url, Object... objects) {

                }

                @Override
                public void onEnterSmallWidget(String url, Object... objects) {

                }

                @Override
                public void onTouchScreenSeekVolume(String url, Object... objects) {

                }

                @Override
                public void onClickResumeFullscreen(String url, Object... objects) {

                }

                @Override
                public void onTouchScreenSeekPosition(String url, Object... objects) {

                }

                @Override
                public void onClickBlank(String url, Object... objects) {

                }

                @Override
                public void onTouchScreenSeekLight(String url, Object... objects) {

                }

                @Override
                public void onPlayError(String url, Object... objects) {

                }

                @Override
                public void onClickBlankFullscreen(String url, Object... objects) {

                }

                @Override
                public void onStartPrepared(String url, Object... objects) {

                }

                @Override
                public void onClickStartError(String url, Object... objects) {

                }

                @Override
                public void onClickStartThumb(String url, Object... objects) {

                }
            });
            //是否可以滑动调整
            vpVideo.setIsTouchWiget(true);
            // Starts playback only after all the configuration above has been applied.
            vpVideo.startPlayLogic();
        }
    }

    /**
     * Only the back button is bound, and preventRepeatClick is called on it before the activity
     * finishes.
     */
    @OnClick(R.id.goback_btn)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.goback_btn) {
            ClickUtils.preventRepeatClick(view);
            finish();
        }
    }

    /**
     * Same spacing rule as in BrandProjectActivity: spacing on all four sides of each positioned
     * child. A value of 10 leaves 20 px between adjacent items and 10 px at the list edges.
     */
    public class ItemSpaceDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration {
        private int spacing;

        public ItemSpaceDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, android.support.v7.widget.RecyclerView parent, android.support.v7.widget.RecyclerView.State state) {
            // -1 means the view has no adapter position, and such views get no offset.
            if (parent.getChildPosition(view) != -1) {
                outRect.right = spacing;
                outRect.left = spacing;
                outRect.top = spacing;
                outRect.bottom = spacing;
            }
        }
    }
}
