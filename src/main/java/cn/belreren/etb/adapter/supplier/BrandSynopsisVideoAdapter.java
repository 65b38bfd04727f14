/*
 * Binds a list of brand video entries to RecyclerView rows, each showing a SampleVideo player and
 * a description text. onCreateViewHolder inflates item_brand_video and lets ButterKnife fill the
 * holder's views. onBindViewHolder takes the entry at that position, sets up the player through
 * setupVideoPlayer when the entry has a path, and sets the description. The adapter keeps the
 * caller's list by reference rather than copying it, so changes to that list show up here and need
 * the usual notify calls. currentVideo is replaced on each such bind, so it refers to the player
 * of the row with a video that was bound most recently.
 */
package cn.belreren.etb.adapter.supplier;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.supplier.BrandIntroductionInfoBean;
import cn.belreren.etb.smallvideo.model.VideoItem;
import cn.belreren.etb.smallvideo.video.SampleVideo;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.ArrayList;
import java.util.List;

public class BrandSynopsisVideoAdapter extends RecyclerView.Adapter {

    /**
     * Stored by reference in the constructor; getItemCount and each bind read it directly.
     */
    private List<BrandIntroductionInfoBean.BrandInfoBean.ViedoListBean> videoList;
    /**
     * Public handle to the player most recently set up in bindViewHolder; it stays null until a
     * row whose entry has a non-null path has been bound.
     */
    public SampleVideo currentVideo;
    private Context context;
    /**
     * Read at bind time, so rows bound while it is null get no click listener.
     */
    private BrandSynopsisVideoAdapter.ItemClickListener itemClickListener;

    public BrandSynopsisVideoAdapter(Context context, List<BrandIntroductionInfoBean.BrandInfoBean.ViedoListBean> videoList) {
        this.context = context;
        this.videoList = videoList;
    }


    /**
     * Inflates with a null root, so parent is not used and the row view is not attached here; the
     * RecyclerView attaches it later.
     */
    public BrandSynopsisVideoAdapter.ViewHolder inflateViewHolder(
            ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_brand_video, null);
        return new BrandSynopsisVideoAdapter.ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        bindViewHolder((BrandSynopsisVideoAdapter.ViewHolder) holder, position);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void bindViewHolder(final BrandSynopsisVideoAdapter.ViewHolder holder, int position) {
        BrandIntroductionInfoBean.BrandInfoBean.ViedoListBean bean = videoList.get(position);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is clicked, not taken from the bind, so
                    // rows that move after an insert or removal still report where they are now.
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
        // Only entries with a path set up the player and update currentVideo; the description
        // below is set either way.
        if (videoList.get(position).path != null) {
            setupVideoPlayer(holder.svVideo, bean.path, position);
            currentVideo = holder.svVideo;
        }
        holder.tvDescription.setText(bean.description);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }


    /**
     * Holds the row's player and description views, filled by ButterKnife.bind in the constructor;
     * both ids must be present in item_brand_video or binding throws.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sv_video)
        SampleVideo svVideo;
        @BindView(R.id.tv_description)
        TextView tvDescription;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 设置视频播放
     */
    private void setupVideoPlayer(final SampleVideo videoPlayer, String videoUrl, int position) {
        // Puts the single URL into a one-item list, because the setUp call below takes a list of
        // VideoItem.
        VideoItem videoOne = new VideoItem("普通", videoUrl);
        // These are static calls on GSYVideoType, so each bind sets the decoding mode process-wide
        // rather than for this player alone.
        GSYVideoType.enableMediaCodec();
        GSYVideoType.enableMediaCodecTexture();
        List<VideoItem> list = new ArrayList<>();
        list.add(videoOne);
        videoPlayer.setEnlargeImageRes(R.drawable.enter_full);
        videoPlayer.setShrinkImageRes(R.drawable.exit_full);
        // A new ImageView is created on each bind and used as the thumbnail, scaled CENTER_INSIDE
        // so the whole image fits inside the view.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.setUp(list, true, "");
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setIsTouchWigetFull(false);
        videoPlayer.setThumbPlay(true);
        videoPlayer.setShowFullAnimation(false);
        // With looping on, the clip starts again when it ends instead of stopping.
        videoPlayer.setLooping(true);
        // The title and back button are hidden and only the fullscreen button stays visible, wired
        // to the handler below.
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.getFullscreenButton().setVisibility(View.VISIBLE);
        // The click handler opens fullscreen on this same player, using the context the adapter
        // was built with.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(context, true, false);
            }
        });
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
        videoPlayer.setIsTouchWiget(true);
        //自动播放
        if (position == 0) {
            // Only the row at position 0 starts playing by itself, each time it is bound; the
            // other rows wait for the user to start them.
            videoPlayer.startPlayLogic();
        }
    }

    /**
     * Callback for row taps; position is the holder's layout position at the moment of the click,
     * which can differ from the index it was bound at.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
