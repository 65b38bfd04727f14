/*
 * Lists a brand's detail page. Item 0 is a header with a banner, the brand name, an HTML
 * description, a small picture and a looping video, and every later item is a product card laid
 * out in groups of five. getItemViewType makes position 0 type 0 and all others type 1, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder branches on position again, so
 * brands must hold the header bean first and the product beans after it. itemMargin, fixed in the
 * constructor, sets every card's width and left margin.
 */
package cn.belreren.etb.adapter.double12;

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

public class BrandDetailDouble11Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<BrandDetailBean> brands;
    /**
     * Points to the header's player once the header has been bound, so code outside the adapter
     * can reach it. It is null until then.
     */
    public SampleVideo currentVideo;
    private String bgColor;
    private final ScreenUtils2 screenUtil;
    /**
     * One hundredth of getScreenWidth(), truncated. Each card is 18 of these wide.
     */
    private final int itemMargin;
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public BrandDetailDouble11Adapter(List<BrandDetailBean> brands, Context context) {
        screenUtil = new ScreenUtils2(context, 1f);
        // Integer division truncates: a width of 1080 gives 10, and 1079 also gives 10, so a card
        // is 180 wide in both cases.
        itemMargin = screenUtil.getScreenWidth() / 100;
        this.brands = brands;
        this.context = context;
    }

    public void setBrands(List<BrandDetailBean> brands) {
        this.brands = brands;
        // The list is kept by reference, and every row, header included, is redrawn.
        notifyDataSetChanged();
    }

    public List<BrandDetailBean> getBrands(){
        // Returns the same list the adapter reads, not a copy. Edits made through it are not
        // announced to the RecyclerView.
        return brands;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a product card and type 0 is the header, matching getItemViewType.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_brand_double11_detail_v2, parent, false);
            DefaultViewHolder viewHolder = new DefaultViewHolder(view);
            return viewHolder;
        } else if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_brand_double11_detail_head, parent, false);
            HeadViewHolder viewHolder = new HeadViewHolder(view);
            return viewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Tests the position rather than the holder type. This agrees with getItemViewType, which
        // also makes only position 0 the header.
        if (position == 0) {
            HeadViewHolder holder1 = (HeadViewHolder) holder;
            // Taken from the header bean each time the header is bound.
            bgColor = brands.get(position).productBgColor;
            GlideUtils.loadSource(brands.get(position).brandBanner, holder1.bannerIv);
            // The name is wrapped in square brackets, so a brandName of Oak shows as [Oak].
            holder1.brandNameTv.setText("[" + brands.get(position).brandName + "]");
            // With a null description the text view keeps whatever it held before. Otherwise the
            // text is parsed as HTML, so its tags render as formatting.
            if (brands.get(position).brandDescribe != null) {
                holder1.brandDescribeTv.setText(Html.fromHtml(brands.get(position).brandDescribe));
            }
            GlideUtils.loadSource(brands.get(position).brandSmallPic, holder1.brandIv);
            // Without a video URL the player is left unset, but it is still stored in currentVideo
            // below.
            if (brands.get(position).brandVideo != null) {
                setupVideo(holder1.videoPlayer, brands.get(position).brandVideo);
            }
            currentVideo = holder1.videoPlayer;
            // The header strip gets a fixed dark grey, independent of bgColor.
            holder1.brandRl.setBackgroundColor(Color.parseColor("#4E4E4E"));
        } else {
            final DefaultViewHolder holder1 = (DefaultViewHolder) holder;
            // The card's background in the layout must be a GradientDrawable, or this cast throws.
            // The stroke is 1 pixel wide, in the same gold tone used for infoRl.
            GradientDrawable sGD = (GradientDrawable) holder1.itemView.getBackground();
            sGD.setStroke(1, Color.parseColor("#C6B17C"));
            holder1.infoRl.setBackgroundColor(Color.parseColor("#C6B17C"));
            //5个产品放在一行  边缘处理
            if (position % 5 == 1) {
                // Cards start at position 1 after the header, so position % 5 cycles through 1, 2,
                // 3, 4, 0 in each group of five. With itemMargin 10, every card is 180 wide and
                // the left margins run 50, 30, 10, -10, -30, pulling each later card further left.
                // One group's widths and margins add up to 95 itemMargins.
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder1.itemView.getLayoutParams();
                layoutParams.leftMargin = itemMargin * 5;
                layoutParams.width = itemMargin * 18;
                holder1.itemView.setLayoutParams(layoutParams);
            } else if (position % 5 == 0) {
                // A multiple of five, such as position 5 or 10, is the last card of a group and is
                // shifted three margins left.
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder1.itemView.getLayoutParams();
                layoutParams.leftMargin = -itemMargin * 3;
                layoutParams.width = itemMargin * 18;
                holder1.itemView.setLayoutParams(layoutParams);
            } else if (position % 5 == 2) {
                // The second card of a group, such as position 2 or 7.
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder1.itemView.getLayoutParams();
                layoutParams.leftMargin = itemMargin * 3;
                layoutParams.width = itemMargin * 18;
                holder1.itemView.setLayoutParams(layoutParams);
            } else if (position % 5 == 4) {
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder1.itemView.getLayoutParams();
                // The fourth card, such as position 4 or 9, is pulled one margin left.
                layoutParams.leftMargin = -itemMargin;
                layoutParams.width = itemMargin * 18;
                holder1.itemView.setLayoutParams(layoutParams);
            } else {
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder1.itemView.getLayoutParams();
                // Only remainder 3 reaches here, such as position 3 or 8, which is the middle
                // card.
                layoutParams.leftMargin = itemMargin;
                layoutParams.width = itemMargin * 18;
                holder1.itemView.setLayoutParams(layoutParams);
            }
            // Each product is wrapped in a BrandDetailBean, and its sysId must be non-null for the
            // checks below.
            ProductBean productBeans = brands.get(position).productBeans;
            // sysId "1" shows the first badge and "2" the second; any other value hides both. Both
            // visibilities are set every time because holders are reused.
            if (productBeans.getSysId().equals("1")) {
                holder1.sysid1Iv.setVisibility(View.VISIBLE);
                holder1.sysid2Iv.setVisibility(View.GONE);
            } else if (productBeans.getSysId().equals("2")) {
                holder1.sysid1Iv.setVisibility(View.GONE);
                holder1.sysid2Iv.setVisibility(View.VISIBLE);
            } else {
                holder1.sysid1Iv.setVisibility(View.GONE);
                holder1.sysid2Iv.setVisibility(View.GONE);
            }
            // A null or empty icon hides actIv, so a reused card does not show another product's
            // icon.
            if (!TextUtils.isEmpty(productBeans.getIcon())) {
                GlideUtils.loadOriginal(productBeans.getIcon(), holder1.actIv);
                holder1.actIv.setVisibility(View.VISIBLE);
            } else {
                holder1.actIv.setVisibility(View.GONE);
            }
            // With a sale-price string, priceTv shows it and productPriceTv turns grey. If
            // isrebate is 1, only the rebate price line shows, in productOriginPriceTv, and the
            // size line uses productSeries. Otherwise the discount and retail prices both show and
            // the spec line lists W, H and D. Without the string, priceTv is hidden and the same
            // split applies, but the rebate price moves into productPriceTv.
            if (productBeans.getMallSalePriceStr() != null) {
                holder1.priceTv.setText(productBeans.getMallSalePriceStr());
                holder1.productPriceTv.setTextColor(Color.parseColor("#999999"));
                holder1.priceTv.setVisibility(View.VISIBLE);
                holder1.productOriginPriceTv.setVisibility(View.VISIBLE);
                if (productBeans.getIsrebate() == 1) {
                    holder1.productPriceTv.setVisibility(View.GONE);
                    holder1.productOriginPriceTv.setText("E淘价:" + "¥" + productBeans.getProductPrice());
                    holder1.productSpecificationsTv.setText("尺寸:" + productBeans.getProductSeries());//尺寸
                } else {
                    holder1.productPriceTv.setVisibility(View.VISIBLE);
                    holder1.productPriceTv.setText("优惠价:" + "¥" + productBeans.getProductPrice());
                    holder1.productOriginPriceTv.setText("零售价:" + "¥" + productBeans.getProductOriginPrice());
                    // For example, width 120, height 80 and length 60 read as W:120   H:80   D:60.
                    holder1.productSpecificationsTv.setText("规格:"
                            + "W:" + productBeans.getProductSpecWidth() + "   " + "H:" + productBeans.getProductSpecHeight() + "   "
                            + "D:" + productBeans.getProductSpecLength());
                }
            } else {
                holder1.priceTv.setVisibility(View.GONE);
                holder1.productPriceTv.setVisibility(View.VISIBLE);
                if (productBeans.getIsrebate() == 1) {
                    holder1.productPriceTv.setText("E淘价:" + "¥" + productBeans.getProductPrice());
                    holder1.productOriginPriceTv.setVisibility(View.GONE);
                    holder1.productSpecificationsTv.setText("尺寸:" + productBeans.getProductSeries());//尺寸
                } else {
                    holder1.productPriceTv.setText("优惠价:" + "¥" + productBeans.getProductPrice());
                    holder1.productOriginPriceTv.setText("零售价:" + "¥" + productBeans.getProductOriginPrice());
                    holder1.productOriginPriceTv.setVisibility(View.VISIBLE);
                    holder1.productSpecificationsTv.setText("规格:"
                            + "W:" + productBeans.getProductSpecWidth() + "   " + "H:" + productBeans.getProductSpecHeight() + "   "
                            + "D:" + productBeans.getProductSpecLength());
                }
            }
            GlideUtils.loadMedium(productBeans.getProductPicUrl(), holder1.productIv);
            holder1.productNameTv.setText(productBeans.getProductName());
            // The listener is attached only if one was set before this bind. pos is the layout
            // position at click time, and because the header is item 0, brands.get(pos) is the
            // clicked product's bean.
            if (itemClickListener != null) {
                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder1.getLayoutPosition();
                        itemClickListener.onClick6(holder1.itemView, pos);
                    }
                });
            }
            //专属折扣展示
            if (productBeans.discount != null) {
                // The null test reads the discount field, while the text shown comes from
                // getDiscount().
                holder1.llProductDouble12Discount.setVisibility(View.VISIBLE);
                holder1.tvProductDiscount.setText(productBeans.getDiscount());
            } else {
                holder1.llProductDouble12Discount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows at all, not even the header.
        return brands == null ? 0 : brands.size();
    }

    private void setupVideo(final SampleVideo player, String url) {
        // The player receives a one-entry list holding this URL.
        final VideoItem videoItem = new VideoItem("普通", url);
        GSYVideoType.enableMediaCodec();
        GSYVideoType.enableMediaCodecTexture();

        List<VideoItem> list = new ArrayList<>();
        list.add(videoItem);

        player.setEnlargeImageRes(R.drawable.enter_full);
        player.setShrinkImageRes(R.drawable.exit_full);
        // A new ImageView with CENTER_INSIDE scaling is created on each header bind and set as the
        // thumbnail.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        player.setThumbImageView(imageView);
        //播放设置
        player.setUp(list, true, "");
        // Touch controls are off during setup and switched back on just before playback starts, so
        // they end up enabled.
        player.setIsTouchWiget(false);
        player.setIsTouchWigetFull(false);//去除全屏播放时 屏幕滑动调整音量的功能
        player.setThumbPlay(true);
        player.setShowFullAnimation(false);//关闭全屏切换动画
        player.setLooping(true);//循环播放
        player.getTitleTextView().setVisibility(View.GONE);
        // 隐藏竖屏回退按钮
        player.getBackButton().setVisibility(View.GONE);
        player.getFullscreenButton().setVisibility(View.VISIBLE);
        // The fullscreen button opens a window fullscreen through startWindowFullscreen with the
        // flags true and false.
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.startWindowFullscreen(context, true, false);
            }
        });
        // Every callback is empty, so player events trigger nothing in this adapter.
        player.setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.VideoAllCallBack() {
            @Override
            public void onStartPrepared(String s, Object... objects) {
            }

            @Override
            public void onPrepared(String s, Object... objects) {

            }

            @Override
            public void onClickStartIcon(String s, Object... objects) {

            }

            @Override
            public void onClickStartError(String s, Object... objects) {

            }

            @Override
            public void onClickStop(String s, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String s, Object... objects) {

            }

            @Override
            public void onClickResume(String s, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String s, Object... objects) {
            }

            @Override
            public void onClickSeekbar(String s, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String s, Object... objects) {

            }

            @Override
            public void onAutoComplete(String s, Object... objects) {

            }

            @Override
            public void onEnterFullscreen(String s, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String s, Object... objects) {

            }

            @Override
            public void onQuitSmallWidget(String s, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String s, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String s, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String s, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String s, Object... objects) {

            }

            @Override
            public void onPlayError(String s, Object... objects) {

            }

            @Override
            public void onClickStartThumb(String s, Object... objects) {

            }

            @Override
            public void onClickBlank(String s, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String s, Object... objects) {

            }
        });
        player.setIsTouchWiget(true);
        // Playback starts as soon as the header is bound. Binding the header again repeats this
        // whole setup.
        player.startPlayLogic();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is type 0, the header; every other position is type 1, a product card.
        return position == 0 ? 0 : 1;
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_iv)
        ImageView productIv;
        @BindView(R.id.act_iv)
        ImageView actIv;
        @BindView(R.id.product_name_tv)
        TextView productNameTv;
        @BindView(R.id.product_price_tv)
        TextView productPriceTv;
        @BindView(R.id.product_origin_price_tv)
        TextView productOriginPriceTv;
        @BindView(R.id.sys_id_iv)
        ImageView sysid1Iv;
        @BindView(R.id.sys_id2_iv)
        ImageView sysid2Iv;
        @BindView(R.id.product_specifications_tv)
        TextView productSpecificationsTv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.info_rl)
        PercentRelativeLayout infoRl;
        @BindView(R.id.ll_product_double12_discount)
        LinearLayout llProductDouble12Discount;
        @BindView(R.id.tv_product_discount)
        TextView tvProductDiscount;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner_iv)
        ImageView bannerIv;
        @BindView(R.id.brand_iv)
        ImageView brandIv;
        @BindView(R.id.brandName_tv)
        TextView brandNameTv;
        @BindView(R.id.brandDescribe_tv)
        TextView brandDescribeTv;
        @BindView(R.id.brand_rl)
        LinearLayout brandRl;
        @BindView(R.id.video_player)
        SampleVideo videoPlayer;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The position passed is the layout position at click time, with the header counted as 0.
     */
    public interface ItemClickListener {
        void onClick6(View v, int position);
    }
}
