/*
 * Renders a brand detail page in a RecyclerView: position 0 is a header with banner, bracketed
 * name, HTML description, small logo and an optional looping video, and every later position is a
 * product card. Both kinds read the same BrandDetailBean list; the header uses the brand fields of
 * element 0 and each card uses the productBeans of its own element. Card widths and left margins
 * are multiples of itemUnit that cycle through a five-position pattern, and the code casts item
 * layout params to GridLayoutManager's, so the list must be laid out by a GridLayoutManager. The
 * header's player is kept in the public currentVideoPlayer field.
 */
package cn.belreren.etb.adapter.supplier;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.double11.BrandDetailBean;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.smallvideo.model.VideoItem;
import cn.belreren.etb.smallvideo.video.SampleVideo;
import cn.belreren.etb.utils.ScreenUtils2;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class BrandSynopsisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BrandDetailBean> brandDetails;
    private Context context;
    /**
     * Replaced by the header holder's player on each header bind, whether or not that element had
     * a video URL.
     */
    public SampleVideo currentVideoPlayer;
    /**
     * The width from ScreenUtils2.getScreenWidth divided by 100 with integer division; e.g. a
     * width of 1080 gives 10, so each card is 18 * 10 = 180 wide.
     */
    private int itemUnit;
    /**
     * Written from element 0's productBgColor each time the header binds.
     */
    private String bgColor;

    public BrandSynopsisAdapter(Context context, List<BrandDetailBean> brandDetails) {
        super();
        this.context = context;
        this.brandDetails = brandDetails;
        itemUnit = new ScreenUtils2(context, 1f).getScreenWidth() / 100;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 builds a product card and type 0 the header, matching getItemViewType. Inflating
        // against the parent with attachToRoot false keeps the layout's own params without adding
        // the view yet.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_brand_double11_detail_v2, parent, false);
            return new DefaultViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_brand_synopsis_head, parent, false);
            return new HeadViewHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Chosen by position, which agrees with getItemViewType, so the holder cast here is always
        // the type created for that position.
        if (position == 0) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            bgColor = brandDetails.get(position).productBgColor;
            GlideUtils.loadSource(brandDetails.get(position).brandBanner, headViewHolder.bannerIv);
            // The name is wrapped in square brackets, e.g. a brandName of X is shown as [X].
            headViewHolder.brandNameTv.setText("[" + brandDetails.get(position).brandName + "]");
            // A null description leaves the text view unchanged; otherwise Html.fromHtml turns the
            // markup into styled text.
            if (brandDetails.get(position).brandDescribe != null) {
                headViewHolder.brandDescribeTv.setText(Html.fromHtml(brandDetails.get(position).brandDescribe));
            }
            GlideUtils.loadSource(brandDetails.get(position).brandSmallPic,headViewHolder.brandIv);
            //品牌宣传视频
            if (brandDetails.get(position).brandVideo != null){
                // setupVideo configures and starts playback, so the video runs again every time
                // the header is bound with a non-null URL.
                setupVideo(headViewHolder.videoPlayer,brandDetails.get(position).brandVideo);
            }
            // Set even when no video was configured, so the field always refers to the latest
            // bound header's player.
            currentVideoPlayer = headViewHolder.videoPlayer;
            //背景色
            headViewHolder.brandRl.setBackgroundColor(Color.parseColor("#4E4E4E"));

        } else {
            final BrandSynopsisAdapter.DefaultViewHolder defaultViewholder = (BrandSynopsisAdapter.DefaultViewHolder) holder;
            // The card's background must be a GradientDrawable or this cast throws; the border is
            // set to 1 pixel in the gold color also used for infoRl.
            GradientDrawable boderDrawable = (GradientDrawable)defaultViewholder.itemView.getBackground();
            boderDrawable.setStroke(1,Color.parseColor("#C6B17C"));//边框宽度和颜色
            defaultViewholder.infoRl.setBackgroundColor(Color.parseColor("#C6B17C"));
            //按位置(每5个一组)调整左边距和宽度
            int itemPosition = position%5;

            // Cards follow a five-slot pattern by position % 5, each 18 units wide, with left
            // margins of 5, 3, 1, -1 and -3 units for remainders 1, 2, 3, 4 and 0. Since the
            // header takes position 0, the first card (position 1) gets the 5-unit margin; e.g.
            // with itemUnit 10, position 6 gets margin 50 and width 180, and position 5 gets
            // margin -30.
            if(itemPosition == 1){
                // The params are cast to GridLayoutManager's and written back with setLayoutParams
                // so the new margin and width take effect.
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) defaultViewholder.itemView.getLayoutParams();
                layoutParams.leftMargin= 5 * itemUnit;
                layoutParams.width = 18 * itemUnit;
                defaultViewholder.itemView.setLayoutParams(layoutParams);
            }else if(itemPosition == 0){
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) defaultViewholder.itemView.getLayoutParams();
                layoutParams.leftMargin= -3 * itemUnit ;
                layoutParams.width = 18 * itemUnit;
                defaultViewholder.itemView.setLayoutParams(layoutParams);
            }else if(itemPosition == 2){
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) defaultViewholder.itemView.getLayoutParams();
                layoutParams.leftMargin= 3 * itemUnit ;
                layoutParams.width = 18 * itemUnit;
                defaultViewholder.itemView.setLayoutParams(layoutParams);
            }else if(itemPosition == 4){
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) defaultViewholder.itemView.getLayoutParams();
                layoutParams.leftMargin= -1 * itemUnit;
                layoutParams.width = 18 * itemUnit;
                defaultViewholder.itemView.setLayoutParams(layoutParams);
            }  else{
                // Remainder 3 reaches this branch and gets a one-unit margin.
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) defaultViewholder.itemView.getLayoutParams();
                layoutParams.leftMargin = itemUnit;
                layoutParams.width = 18 * itemUnit;
                defaultViewholder.itemView.setLayoutParams(layoutParams);
            }
            // productBeans is used without a null check, so every element past the header needs
            // it, and getSysId must be non-null for the equals calls below.
            ProductBean data = brandDetails.get(position).productBeans;
            //系统id
            if (data.getSysId().equals("1")) {
                // Only sysId "1" or "2" shows its own badge, anything else shows neither; both
                // visibilities are always set so a recycled card never keeps the previous
                // product's badge.
                defaultViewholder.sysid1Iv.setVisibility(View.VISIBLE);
                defaultViewholder.sysid2Iv.setVisibility(View.GONE);
            } else if (data.getSysId().equals("2")) {
                defaultViewholder.sysid1Iv.setVisibility(View.GONE);
                defaultViewholder.sysid2Iv.setVisibility(View.VISIBLE);
            } else {
                defaultViewholder.sysid1Iv.setVisibility(View.GONE);
                defaultViewholder.sysid2Iv.setVisibility(View.GONE);
            }
            //活动
            if (!TextUtils.isEmpty(data.getIcon())) {
                // An empty or null icon hides the activity badge; otherwise it is loaded through
                // GlideUtils.loadOriginal and shown.
                GlideUtils.loadOriginal(data.getIcon(), defaultViewholder.actIv);
                defaultViewholder.actIv.setVisibility(View.VISIBLE);
            } else {
                defaultViewholder.actIv.setVisibility(View.GONE);
            }
            // Two price layouts depend on whether a mall sale price string exists: with one,
            // priceTv shows that string and the product price line turns grey. In both, isrebate 1
            // shows the 'E淘价' price with the size from getProductSeries, and any other value shows
            // the discount and retail prices with W, H and D dimensions.
            if (data.getMallSalePriceStr() != null) {
                defaultViewholder.priceTv.setText(data.getMallSalePriceStr());
                defaultViewholder.productPriceTv.setTextColor(Color.parseColor("#999999"));
                defaultViewholder.priceTv.setVisibility(View.VISIBLE);
                defaultViewholder.productOriginPriceTv.setVisibility(View.VISIBLE);
                // With a mall price and isrebate 1, productPriceTv is hidden and
                // productOriginPriceTv carries the 'E淘价' product price instead, so the same value
                // lands in a different view than in the no-mall-price case.
                if (data.getIsrebate() == 1) {
                    defaultViewholder.productPriceTv.setVisibility(View.GONE);
                    defaultViewholder.productOriginPriceTv.setText("E淘价:¥" + data.getProductPrice());
                    defaultViewholder.productSpecificationsTv.setText("尺寸:" + data.getProductSeries());
                } else {
                    // Visibility is set back to VISIBLE because a recycled card may have hidden
                    // this view in the rebate branch above.
                    defaultViewholder.productPriceTv.setVisibility(View.VISIBLE);
                    defaultViewholder.productPriceTv.setText("优惠价:¥" + data.getProductPrice());
                    defaultViewholder.productOriginPriceTv.setText("零售价:¥" + data.getProductOriginPrice());
                    defaultViewholder.productSpecificationsTv.setText("规格:" + "W:" + data.getProductSpecWidth() +
                                                                                "   H:" + data.getProductSpecHeight() +
                                                                                "   D:" + data.getProductSpecLength());
                }

            } else {
                // Without a mall price, priceTv is hidden and productPriceTv always carries the
                // main price line.
                defaultViewholder.priceTv.setVisibility(View.GONE);
                defaultViewholder.productPriceTv.setVisibility(View.VISIBLE);
                if (data.getIsrebate() == 1) {
                    // Rebate items here show only the 'E淘价' line and hide the origin-price view,
                    // which the non-rebate branch below shows again.
                    defaultViewholder.productPriceTv.setText("E淘价:¥" + data.getProductPrice());
                    defaultViewholder.productOriginPriceTv.setVisibility(View.GONE);
                    defaultViewholder.productSpecificationsTv.setText("尺寸:" + data.getProductSeries());
                } else {
                    defaultViewholder.productPriceTv.setText("优惠价:¥" + data.getProductPrice());
                    defaultViewholder.productOriginPriceTv.setText("零售价:¥" + data.getProductOriginPrice());
                    defaultViewholder.productOriginPriceTv.setVisibility(View.VISIBLE);
                    defaultViewholder.productSpecificationsTv.setText("规格:" + "W:" + data.getProductSpecWidth() +
                                                                                "   H:" + data.getProductSpecHeight() +
                                                                                "   D:" + data.getProductSpecLength());
                }

            }
            //商品图片链接
            GlideUtils.loadMedium(data.getProductPicUrl(), defaultViewholder.productIv);
            // The product image is loaded through GlideUtils.loadMedium, unlike the original-size
            // activity icon.
            defaultViewholder.productNameTv.setText(data.getProductName());
            // The listener is read at bind time, so it must be set before cards bind; header rows
            // never get a click handler.
            if (clickListener != null) {
                defaultViewholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The layout position counts the header, so the first product card reports
                        // 1, not 0.
                        int position = defaultViewholder.getLayoutPosition();
                        clickListener.onItemClick(defaultViewholder.itemView, position);
                    }
                });
            }
            //折扣
            if (data.discount != null) {
                // The discount box appears only when the discount field is non-null, and its text
                // comes from getDiscount.
                defaultViewholder.llProductDouble12Discount.setVisibility(View.VISIBLE);
                defaultViewholder.tvProductDiscount.setText(data.getDiscount());
            } else {
                defaultViewholder.llProductDouble12Discount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Prepares one SampleVideo for a single URL: enables MediaCodec decoding and texture through
     * static GSYVideoType calls, sets a one-item list with a blank centred thumbnail, hides the
     * title and back controls, wires the fullscreen button, turns on looping and starts playback.
     * Touch in the normal view ends up enabled and touch in fullscreen disabled.
     */
    private void setupVideo(final SampleVideo videoPlayer,  String mUrl) {
        //增加title
        VideoItem videoItem = new VideoItem("普通", mUrl);

        // These are static calls on GSYVideoType, so they are not limited to this player.
        GSYVideoType.enableMediaCodec();

        GSYVideoType.enableMediaCodecTexture();

        List<VideoItem> list = new ArrayList<>();
        list.add(videoItem);

        //设置全屏按键功能
        videoPlayer.setEnlargeImageRes(R.drawable.enter_full);
        videoPlayer.setShrinkImageRes(R.drawable.exit_full);

        // A new, empty ImageView is used as the thumbnail; CENTER_INSIDE keeps any later image
        // within its bounds without cropping.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        videoPlayer.setThumbImageView(imageView);
          //设置播放URL 资源
         videoPlayer.setUp(list,true,"");
         // Touch handling is turned off here and back on just before playback starts; fullscreen
         // touch stays off.
         videoPlayer.setIsTouchWiget(false);
        videoPlayer.setIsTouchWigetFull(false);
        videoPlayer.setThumbPlay(true);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setLooping(true);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.getFullscreenButton().setVisibility(View.VISIBLE);
        // The fullscreen button opens fullscreen through startWindowFullscreen with the adapter's
        // context, passing true then false as its two flags.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(context, true, false);
            }
        });
        // Every method of this callback is empty, so no playback event is acted on here.
        videoPlayer.setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {

            }

            @Override
            public void onPrepared(String url, Object... objects) {

            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {

            }

            @Override
            public void onClickStartError(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {

            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {

            }

            @Override
            public void onPlayError(String url, Object... objects) {

            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {

            }

            @Override
            public void onClickBlank(String url, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {

            }
        });
        // Undoes the earlier setIsTouchWiget(false) once setup is finished.
        videoPlayer.setIsTouchWiget(true);
        // Starts playback as soon as setup ends, so no tap is needed.
        videoPlayer.startPlayLogic();

    }


    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder is never called on it.
        if (brandDetails == null) {
            return 0;
        }
        return brandDetails.size();
    }

 /**
  * Holds the header views, filled by ButterKnife in the constructor; brandRl is the row whose
  * background is set to a fixed dark grey.
  */
 static    class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner_iv)
        ImageView bannerIv;
        @BindView(R.id.brand_name_tv)
        TextView brandNameTv;
        @BindView(R.id.brand_describe_tv)
        TextView brandDescribeTv;
        @BindView(R.id.brand_iv)
        ImageView brandIv;
        @BindView(R.id.video_player)
        SampleVideo videoPlayer;
        @BindView(R.id.brand_rl)
         LinearLayout brandRl;


        public HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds a product card's views, filled by ButterKnife in the constructor; infoRl is the
     * percent-based block given the gold background.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_iv)
        ImageView productIv;
        @BindView(R.id.product_name_tv)
        TextView productNameTv;
        @BindView(R.id.product_specifications_tv)
        TextView productSpecificationsTv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.product_price_tv)
        TextView productPriceTv;
        @BindView(R.id.product_origin_price_tv)
        TextView productOriginPriceTv;
        @BindView(R.id.sysid1_iv)
        ImageView sysid1Iv;
        @BindView(R.id.sysid2_iv)
        ImageView sysid2Iv;
        @BindView(R.id.act_iv)
        ImageView actIv;
        @BindView(R.id.ll_product_double12_discount)
        LinearLayout llProductDouble12Discount;
        @BindView(R.id.tv_product_discount)
        TextView tvProductDiscount;
        @BindView(R.id.info_rl)
        PercentRelativeLayout infoRl;


        public DefaultViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Null until setOnItemClickListener is called; while null, cards bind without a click handler.
     */
    private ItemClickListener clickListener;

    public void setOnItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
