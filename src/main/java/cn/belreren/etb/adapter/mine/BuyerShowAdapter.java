/*
 * Shows buyer-show posts, each with a main image or looping video, brand and product details,
 * prices and a horizontal strip of child media. Binding reads buyerShows by position. Tapping a
 * strip entry swaps the main area between image and video and writes that entry's path and media
 * kind back into the bean, so a later bind of that row shows the chosen media. For VIP users
 * (isVIPUser == 1), the big-image and download buttons open the full image, fullscreen video or a
 * QR code; other users get a VIP dialog instead.
 */
package cn.belreren.etb.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.other.BigProjectActivity;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.adapter.base.BaseAdapter2;
import cn.belreren.etb.bean.mine.BuyerShowBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.smallvideo.model.VideoItem;
import cn.belreren.etb.smallvideo.video.SampleVideo;
import cn.belreren.etb.utils.QrCodeUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.widget.dialog.CustomLayoutDialog;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.zhy.android.percent.support.PercentRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BuyerShowAdapter extends BaseAdapter2 {

    private BuyerShowClickListener itemClickListener;

    private Context context;
    /**
     * Click callbacks change productPicUrl and isVideo on these beans in place.
     */
    public List<BuyerShowBean> buyerShows;
    /**
     * Points to the row video most recently started by a bind or a strip tap. A strip tap that
     * switches that row to an image leaves this unchanged.
     */
    public SampleVideo currentVideo;

    public BuyerShowAdapter(Context context, List<BuyerShowBean> buyerShows) {
        super(context);
        this.context = context;
        this.buyerShows = buyerShows;

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BuyerShowViewHolder(LayoutInflater.from(context).inflate(R.layout.item_find_project, parent, false));
    }

    @Override
    public int getDataCount() {
        return buyerShows.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only BuyerShowViewHolder holders are bound; any other holder passed in is left
        // untouched.
        if (holder instanceof BuyerShowViewHolder) {
            final BuyerShowBean bean = buyerShows.get(position);
            String url = bean.productPicUrl;

            final BuyerShowViewHolder holder2 = (BuyerShowViewHolder) holder;

            GlideUtils.loadIfManagerReady(url, holder2.projectImage);
            GlideUtils.loadAdaptive(bean.brandLogo, holder2.brandLogo);
            GlideUtils.loadAdaptive(bean.productPicUrl, holder2.productImage);
            holder2.brandName.setText(bean.brandName);
            holder2.remark.setText(bean.content);

            GlideUtils.loadAdaptive(bean.productPicUrl, holder2.projectImage);
            // For a video post, the first strip entry with a non-zero type whose path equals
            // productPicUrl is played. If none matches, the video view is shown but nothing is set
            // up on it.
            if (bean.isVideo) {
                holder2.projectImage.setVisibility(View.GONE);
                holder2.video.setVisibility(View.VISIBLE);
                if (bean.resourceList != null) {
                    for (BuyerShowBean.FindChildBean resource : bean.resourceList) {
                        if (resource.type != 0 && resource.path != null && resource.path.equals(bean.productPicUrl)) {
                            playVideo(holder, resource);
                            currentVideo = holder2.video;
                            break;
                        }
                    }
                }
            } else {
                holder2.projectImage.setVisibility(View.VISIBLE);
                holder2.video.setVisibility(View.GONE);
            }

            holder2.productName.setText(bean.productName);
            holder2.productSpec.setText(bean.specValue);
            // Prices print as ¥, the value, then 元, so 59.9 shows as ¥59.9元.
            holder2.productOriginPrice.setText("¥" + bean.productOriginPrice + "元");
            // Paint.setFlags replaces the paint's existing flags rather than adding strike-through
            // to them.
            holder2.productOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder2.productPrice.setText("¥" + bean.productPrice + "元");
            holder2.time.setText(bean.time);

            // Only isVIPUser == 1 unlocks the big-image and download buttons. Any other value
            // routes both to the VIP dialog. Both listeners are replaced on every bind, so a
            // reused holder never keeps the other branch's handler.
            if (bean.isVIPUser == 1) {//是vip用户
                holder2.bigImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click checks the holder's current visibility instead of the
                        // bind-time bean, so it follows a swap made through the strip.
                        if (((BuyerShowViewHolder) holder).projectImage.getVisibility() == View.VISIBLE) {
                            Intent intent = new Intent(context, BigProjectActivity.class);
                            intent.putExtra("pic", buyerShows.get(holder.getAdapterPosition()).productPicUrl);
                            context.startActivity(intent);
                        } else {
                            ((BuyerShowViewHolder) holder).video.getFullscreenButton().performClick();
                        }
                    }
                });
                holder2.downImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the current productPicUrl, which a strip tap may have replaced.
                        showQrCode(buyerShows.get(holder.getAdapterPosition()).productPicUrl);
                    }
                });
            } else {
                holder2.bigImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showVipDialog(bean);
                    }
                });
                holder2.downImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showVipDialog(bean);
                    }
                });
            }
            holder2.productLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductDetailActivityV3.class);
                    // productId is read through the holder's adapter position at click time, not
                    // the position captured at bind.
                    intent.putExtra("productId", buyerShows.get(holder.getAdapterPosition()).productId);
                    context.startActivity(intent);
                }
            });


            if (bean.resourceList != null && bean.resourceList.size() > 0) {
                // A new layout manager and child adapter are built on each bind. Stable ids must
                // be set before setAdapter, because RecyclerView rejects the change once the
                // adapter has observers.
                holder2.resourceList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                final FindProjectChildAdapter childAdapter = new FindProjectChildAdapter(context, bean.resourceList);
                childAdapter.setHasStableIds(true);
                holder2.resourceList.setAdapter(childAdapter);
                holder2.resourceList.setItemAnimator(null);

                childAdapter.setOnItemClickListener(new FindProjectChildAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // Type 0 entries are images: projectImage is shown, the entry's path is
                        // loaded and the video is paused. Any other type is played as video.
                        if (childAdapter.beans.get(position).type == 0) {
                            ((BuyerShowViewHolder) holder).projectImage.setVisibility(View.VISIBLE);
                            ((BuyerShowViewHolder) holder).video.setVisibility(View.GONE);
                            GlideUtils.loadAdaptive(childAdapter.beans.get(position).path, ((BuyerShowViewHolder) holder).projectImage);
                            ((BuyerShowViewHolder) holder).video.onVideoPause();
                            // The media kind is written back through the current adapter position,
                            // so rebinding this row restores the choice.
                            buyerShows.get(holder.getAdapterPosition()).isVideo = false;
                        } else {
                            ((BuyerShowViewHolder) holder).projectImage.setVisibility(View.GONE);
                            ((BuyerShowViewHolder) holder).video.setVisibility(View.VISIBLE);
                            playVideo(holder, childAdapter.beans.get(position));
                            buyerShows.get(holder.getAdapterPosition()).isVideo = true;
                            currentVideo = ((BuyerShowViewHolder) holder).video;
                        }

                        // A later bind of a video post then matches its auto-play entry against
                        // this path.
                        buyerShows.get(holder.getAdapterPosition()).productPicUrl = childAdapter.beans.get(position).path;

                    }
                });

            } else {
                // Clearing the adapter keeps a recycled holder from showing a previous post's
                // strip.
                holder2.resourceList.setAdapter(null);
            }

            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The layout position is taken at click time, not at bind time.
                        int pos = holder.getLayoutPosition();
                        itemClickListener.onItemClick(holder.itemView, pos);
                    }

                });
            }
        }
    }

    /**
     * Shows a centered, cancelable dialog that is 27% of ScreenUtils2's width on both sides, so a
     * 1080 px width gives 291 x 291. The dialog holds a QR code made from url.
     */
    private void showQrCode(String url) {
        ScreenUtils2 util = new ScreenUtils2(context, 1.0f);
        final CustomLayoutDialog dialog = new CustomLayoutDialog(context, R.layout.popupwindow_design_qr_code_img);
        dialog.setWindowGravity(Gravity.CENTER);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setWindowSize((int) (util.getWidth() * 0.27), (int) (util.getWidth() * 0.27));
        ImageView imageView = (ImageView) dialog.findViewById(R.id.qr_code_iv);
        imageView.setImageBitmap(QrCodeUtils.createScreenQrCode(context, url, null));
    }

    /**
     * Shows a cancelable dialog 45% of ScreenUtils2's width wide (486 px for 1080 px) with
     * wrap-content height. Its image is isNotVIPImg when non-null and bg_vip_dialog otherwise.
     * Tapping the confirm image only dismisses the dialog.
     */
    private void showVipDialog(BuyerShowBean bean) {
        ScreenUtils2 util = new ScreenUtils2(context, 1.0f);
        final CustomLayoutDialog dialog = new CustomLayoutDialog(context, R.layout.layout_vip_dialog);
        dialog.setWindowGravity(Gravity.CENTER);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setWindowSize((int) (util.getWidth() * 0.45), ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView ivBg = (ImageView) dialog.findViewById(R.id.iv_bg);
        if (bean.isNotVIPImg != null) {
            Glide.with(context).load(bean.isNotVIPImg).into(ivBg);
        } else {
            Glide.with(context).load(Integer.valueOf(R.drawable.bg_vip_dialog)).into(ivBg);
        }

        ImageView sureImg = (ImageView) dialog.findViewById(R.id.iv_sure);
        sureImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sets the row's SampleVideo to a single source from resource.path and starts looping
     * playback. A blank path returns before the view is touched.
     */
    private void playVideo(final RecyclerView.ViewHolder holder, BuyerShowBean.FindChildBean resource) {
        if (StringUtils.isBlank(resource.path)) return;
        BuyerShowViewHolder viewHolder = (BuyerShowViewHolder) holder;
        viewHolder.video.setVisibility(View.VISIBLE);

        String url = resource.path;
        VideoItem urlSource = new VideoItem("普通", url);
        // These are static GSYVideoType calls, repeated on every play.
        GSYVideoType.enableMediaCodec();
        GSYVideoType.enableMediaCodecTexture();

        List<VideoItem> lists = new ArrayList<>();
        lists.add(urlSource);
        viewHolder.video.setEnlargeImageRes(R.drawable.enter_full);
        viewHolder.video.setShrinkImageRes(R.drawable.exit_full);
        viewHolder.video.setUp(lists, true, "");
        // Inline touch is turned off during setup and turned back on just before playback starts;
        // fullscreen touch stays off.
        viewHolder.video.setIsTouchWiget(false);
        viewHolder.video.setIsTouchWigetFull(false);
        viewHolder.video.setThumbPlay(true);
        viewHolder.video.setShowFullAnimation(false);
        viewHolder.video.setLooping(true);
        viewHolder.video.getTitleTextView().setVisibility(View.GONE);
        viewHolder.video.getBackButton().setVisibility(View.GONE);
        viewHolder.video.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BuyerShowViewHolder) holder).video.startWindowFullscreen(context, true, false);
            }
        });

        viewHolder.video.setIsTouchWiget(true);
        viewHolder.video.startPlayLogic();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when rows shift.
        return position;
    }

    /**
     * Receives the row view and its layout position for whole-row taps.
     */
    public interface BuyerShowClickListener {
        void onItemClick(View view, int position);

    }


    /**
     * An inner class, so each holder refers to its adapter. Views are looked up once here, and
     * findViewById leaves a field null when its id is absent from the layout.
     */
    public class BuyerShowViewHolder extends RecyclerView.ViewHolder {

        ImageView projectImage;
        CircleImageView brandLogo;
        TextView brandName;
        TextView time;
        TextView remark;
        TextView productName;
        TextView productSpec;
        TextView productOriginPrice;
        TextView productPrice;
        SampleVideo video;
        RecyclerView resourceList;
        ImageView productImage;
        ImageView bigImage;
        ImageView downImage;
        PercentRelativeLayout productLayout;

        public BuyerShowViewHolder(View itemView) {
            super(itemView);
            projectImage = itemView.findViewById(R.id.iv_project);
            brandLogo = itemView.findViewById(R.id.iv_brand);
            brandName = itemView.findViewById(R.id.tv_brand_name);
            time = itemView.findViewById(R.id.tv_time);
            remark = itemView.findViewById(R.id.tv_remark);
            productName = itemView.findViewById(R.id.tv_product_name);
            productSpec = itemView.findViewById(R.id.tv_product_spec);
            productOriginPrice = itemView.findViewById(R.id.tv_product_origin_price);
            productPrice = itemView.findViewById(R.id.tv_product_price);
            video = itemView.findViewById(R.id.sv_video);
            resourceList = itemView.findViewById(R.id.rv_find_view);
            productImage = itemView.findViewById(R.id.iv_product);
            bigImage = itemView.findViewById(R.id.iv_big);
            downImage = itemView.findViewById(R.id.iv_down);
            productLayout = itemView.findViewById(R.id.rl_product);
        }
    }
}
