// Stand-in for GSYVideoPlayer 4.1's com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer and the view classes under it
// (not served). A FrameLayout holding a TextureView for the picture, a thumb layer, a title bar (back button, title) and a
// fullscreen button. Playback goes through GSYVideoManager's MediaPlayer: startPlayLogic prepares the url set by setUp,
// the player starts when prepared and reports progress, completion and errors to its listeners. Tapping the picture
// pauses or resumes; with thumb play on, tapping the thumb starts. Full screen moves this view into a black layer
// (id custom_full_id) over the activity's content and back. Gesture seeking (the touch-widget switches) is not done here.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements GSYMediaPlayerListener, TextureView.SurfaceTextureListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected boolean mLooping;
    protected boolean mIsTouchWiget = true;
    protected boolean mIsTouchWigetFull = true;
    protected boolean mThumbPlay;
    protected boolean mShowFullAnimation = true;
    protected boolean mIfCurrentIsFullscreen;
    protected int mShrinkImageRes = -1;
    protected int mEnlargeImageRes = -1;
    protected int mBufferPoint;
    protected long mCurrentPosition;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mGSYVideoProgressListener;

    protected FrameLayout mTextureViewContainer;
    protected FrameLayout mThumbImageViewLayout;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mFullscreenButton;
    private Surface mSurface;

    private FrameLayout mFullLayer;
    private ViewGroup mSmallParent;
    private int mSmallIndex;
    private ViewGroup.LayoutParams mSmallLayoutParams;
    private boolean mFullHidStatusBar;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            MediaPlayer player = getGSYVideoManager().getPlayer();
            if (mCurrentState != CURRENT_STATE_PLAYING || player == null || getGSYVideoManager().listener() != GSYBaseVideoPlayer.this) return;
            int position = player.getCurrentPosition();
            int duration = player.getDuration();
            int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
            if (mGSYVideoProgressListener != null) mGSYVideoProgressListener.onProgress(progress, mBufferPoint, position, duration);
            mHandler.postDelayed(this, 300);
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mTextureViewContainer = new FrameLayout(context);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        mTextureViewContainer.addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(mTextureViewContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTextureViewContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPicture();
            }
        });

        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mThumbPlay && mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PREPAREING) {
                    if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartThumb(mUrl, mTitle, GSYBaseVideoPlayer.this);
                    startPlayLogic();
                }
            }
        });

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) clearFullscreenLayout();
            }
        });
        top.addView(mBackButton);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        top.addView(mTitleTextView);
        addView(top, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) clearFullscreenLayout(); else startWindowFullscreen(getContext(), true, true);
            }
        });
        addView(mFullscreenButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    protected GSYVideoBaseManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    // --- set-up -------------------------------------------------------------------------------
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (mCurrentState == CURRENT_STATE_PLAYING && TextUtils.equals(url, mUrl)) return false;
        mUrl = url;
        // Only stored in this stub and never passed to the manager; the library plays through its
        // caching proxy when it is true.
        mCache = cacheWithPlay;
        mTitle = title;
        mTitleTextView.setText(title);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        mThumbImageViewLayout.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        MediaPlayer player = getGSYVideoManager().getPlayer();
        if (player != null && getGSYVideoManager().listener() == this) player.setLooping(looping);
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setIsTouchWigetFull(boolean isTouchWigetFull) {
        mIsTouchWigetFull = isTouchWigetFull;
    }

    public void setThumbPlay(boolean thumbPlay) {
        mThumbPlay = thumbPlay;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        // Only stored in this stub, which never reads it; the library animates entering and
        // leaving full screen when it is true.
        mShowFullAnimation = showFullAnimation;
    }

    public void setShrinkImageRes(int shrinkImageRes) {
        mShrinkImageRes = shrinkImageRes;
        if (mIfCurrentIsFullscreen) mFullscreenButton.setImageResource(shrinkImageRes);
    }

    public void setEnlargeImageRes(int enlargeImageRes) {
        mEnlargeImageRes = enlargeImageRes;
        if (!mIfCurrentIsFullscreen) mFullscreenButton.setImageResource(enlargeImageRes);
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        // Always this view in this stub, because full screen moves this same view; the library
        // returns the separate full-screen player while one is shown.
        return this;
    }

    // --- playback -----------------------------------------------------------------------------
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) return;
        GSYVideoBaseManager manager = getGSYVideoManager();
        GSYMediaPlayerListener previous = manager.listener();
        if (previous != null && previous != this) previous.onCompletion();
        manager.setListener(this);
        mCurrentPosition = 0;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        manager.prepare(getContext().getApplicationContext(), mUrl, mLooping, mSurface);
    }

    public void onVideoPause() {
        MediaPlayer player = getGSYVideoManager().getPlayer();
        if (mCurrentState != CURRENT_STATE_PLAYING || player == null || getGSYVideoManager().listener() != this) return;
        player.pause();
        mCurrentPosition = player.getCurrentPosition();
        setStateAndUi(CURRENT_STATE_PAUSE);
    }

    public void onVideoResume() {
        MediaPlayer player = getGSYVideoManager().getPlayer();
        if (mCurrentState != CURRENT_STATE_PAUSE || player == null || getGSYVideoManager().listener() != this) return;
        if (mCurrentPosition > 0) player.seekTo((int) mCurrentPosition);
        player.start();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    public void release() {
        GSYVideoBaseManager manager = getGSYVideoManager();
        if (manager.listener() == this) {
            manager.releaseMediaPlayer();
            manager.setListener(null);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    private void clickPicture() {
        boolean full = mIfCurrentIsFullscreen;
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            if (mVideoAllCallBack != null) {
                if (full) mVideoAllCallBack.onClickStopFullscreen(mUrl, mTitle, this); else mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
            }
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null) {
                if (full) mVideoAllCallBack.onClickResumeFullscreen(mUrl, mTitle, this); else mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
            }
            onVideoResume();
        } else if (mVideoAllCallBack != null) {
            if (full) mVideoAllCallBack.onClickBlankFullscreen(mUrl, mTitle, this); else mVideoAllCallBack.onClickBlank(mUrl, mTitle, this);
        }
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        mHandler.removeCallbacks(mProgressTask);
        if (state == CURRENT_STATE_PLAYING) mHandler.post(mProgressTask);
        mThumbImageViewLayout.setVisibility(state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE ? View.INVISIBLE : View.VISIBLE);
    }

    // --- GSYMediaPlayerListener (from the manager) --------------------------------------------
    @Override
    public void onPrepared() {
        MediaPlayer player = getGSYVideoManager().getPlayer();
        if (mCurrentState != CURRENT_STATE_PREPAREING || player == null) return;
        player.start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        GSYVideoBaseManager manager = getGSYVideoManager();
        manager.releaseMediaPlayer();
        manager.setListener(null);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
    }

    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        mBufferPoint = percent;
    }

    @Override
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        GSYVideoBaseManager manager = getGSYVideoManager();
        manager.releaseMediaPlayer();
        manager.setListener(null);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
    }

    @Override
    public void onBackFullscreen() {
        clearFullscreenLayout();
    }

    // --- surface --------------------------------------------------------------------------------
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (getGSYVideoManager().listener() == this) getGSYVideoManager().setDisplay(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (getGSYVideoManager().listener() == this) getGSYVideoManager().setDisplay(null);
        if (mSurface != null) mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    // --- full screen ----------------------------------------------------------------------------
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // This stub moves this view into the full-screen layer and ignores actionBar; the library
        // builds a new player for full screen, returns it and hides the support action bar when
        // actionBar is true.
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null || mIfCurrentIsFullscreen || !(getParent() instanceof ViewGroup)) return this;
        ViewGroup content = activity.findViewById(android.R.id.content);
        mSmallParent = (ViewGroup) getParent();
        mSmallIndex = mSmallParent.indexOfChild(this);
        mSmallLayoutParams = getLayoutParams();
        mSmallParent.removeView(this);
        mFullLayer = new FrameLayout(activity);
        int fullId = getResources().getIdentifier("custom_full_id", "id", activity.getPackageName());
        mFullLayer.setId(fullId != 0 ? fullId : View.generateViewId());
        mFullLayer.setBackgroundColor(Color.BLACK);
        mFullLayer.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(mFullLayer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullHidStatusBar = !statusBar;
        if (mFullHidStatusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mIfCurrentIsFullscreen = true;
        if (mShrinkImageRes != -1) mFullscreenButton.setImageResource(mShrinkImageRes);
        getGSYVideoManager().setLastListener(this);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, this);
        return this;
    }

    protected void clearFullscreenLayout() {
        if (!mIfCurrentIsFullscreen || mFullLayer == null) return;
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (mFullLayer.getParent() instanceof ViewGroup) ((ViewGroup) mFullLayer.getParent()).removeView(mFullLayer);
        mFullLayer.removeView(this);
        mFullLayer = null;
        mSmallParent.addView(this, Math.min(mSmallIndex, mSmallParent.getChildCount()), mSmallLayoutParams);
        if (mFullHidStatusBar && activity != null) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mIfCurrentIsFullscreen = false;
        if (mEnlargeImageRes != -1) mFullscreenButton.setImageResource(mEnlargeImageRes);
        getGSYVideoManager().setLastListener(null);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
    }
}
