/*
 * Runs a full-screen screensaver that loops cached advertising videos, scrolls a product strip and
 * shows a shop name, a QR code, a background image and an unread-message banner, all fetched from
 * the screensaver and message APIs. The video path fetches the server's video list, keeps matching
 * files in the local video cache, deletes the rest, plays what is present, and hands missing
 * videos to DownloadServiceV2, whose progress arrives back through DownloadProgressReceiver and
 * downloadHandler. Failed loads retry every three minutes, sharing retryCount between the video
 * request and the download-stop message. The paused, resumed and returning flags tie playback to
 * the lifecycle, and returning decides whether onPause tears down the player, handlers and
 * receiver or leaves them for a later resume.
 */
package cn.belreren.etb.activity.other;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.HomeActivity;
import cn.belreren.etb.activity.message.MessageMainActivity;
import cn.belreren.etb.activity.supplier.BrandHomeActivity;
import cn.belreren.etb.adapter.other.ScreensaverProductAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.RespMsg;
import cn.belreren.etb.bean.message.MessageBean;
import cn.belreren.etb.bean.other.SceneWxMessage;
import cn.belreren.etb.bean.other.ScreensaverVideoBean;
import cn.belreren.etb.bean.product.ListBean;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.MessageApi;
import cn.belreren.etb.api.ScreensaverApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.glide.ImageLoader2;
import cn.belreren.etb.player.PlayerLoadControl;
import cn.belreren.etb.player.TimeoutListener;
import cn.belreren.etb.receiver.DownloadProgressReceiver;
import cn.belreren.etb.service.DownloadServiceV2;
import cn.belreren.etb.utils.ApkInstaller;
import cn.belreren.etb.utils.DebugLog;
import cn.belreren.etb.utils.EtaoSettings;
import cn.belreren.etb.utils.ListUtils;
import cn.belreren.etb.utils.QrCodeUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.ShapeDrawables;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.utils.navigation.SceneNavigator;
import cn.belreren.etb.utils.sp.SpUtils;
import cn.belreren.etb.utils.video.VideoCache;
import cn.belreren.etb.widget.recycleview.MarqueeRecyclerView;
import cn.belreren.etb.widget.recycleview.layoutmanager.CustomLinearLayoutManager;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements TimeoutListener with an empty callback, so timeouts have no effect on this screen.
 */
public class ScreensaverActivityV6 extends BaseActivity implements TimeoutListener {
    @BindView(R.id.fl_root)
    PercentRelativeLayout flRoot;
    @BindView(R.id.bg_iv2)
    ImageView bgIv2;

    @BindView(R.id.view_bg)
    PercentLinearLayout viewBg;

    @BindView(R.id.view2)
    PercentRelativeLayout view2;

    @BindView(R.id.ll_message)
    View messageLayout;
    @BindView(R.id.tv_massage)
    TextView messageTextView;
    @BindView(R.id.tv_message_number)
    TextView messageNumberTextView;

    @BindView(R.id.loading_iv)
    ImageView loadingIv;

    @BindView(R.id.qr_code_iv)
    ImageView qrCodeIv;
    @BindView(R.id.recyclerview)
    MarqueeRecyclerView recyclerview;
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;

    @BindView(R.id.again_get_data)
    Button againGetData;
    private View rootView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    /**
     * Set to this activity in onCreate before any request or player is built, because the
     * ApiSubscriber instances and the ExoPlayer factory all receive it.
     */
    private Context context;
    /**
     * Main-thread handler for the three-minute retries; releasePlayer empties and nulls it, which
     * is why every delayed post first checks it for null.
     */
    private Handler handler;
    /**
     * Receives progress and control codes relayed from the download receiver; nulled in
     * releasePlayer so late receiver callbacks are dropped.
     */
    private Handler downloadHandler;
    private DownloadProgressReceiver downloadReceiver;

    private ScreensaverApi apiService;
    private MessageApi messageService;
    /**
     * The server's video list from the latest loadVideos response; message 14 and openVideoScene
     * match cached file names against each entry's video name, so both need a response to have
     * arrived first.
     */
    private List<ScreensaverVideoBean> videoList;
    @BindView(R.id.exo_player)
    PlayerView simpleExoPlayerView;

    private SimpleExoPlayer player;

    private ScreenUtils2 screenHelper;
    /**
     * True between onPause and onResume; while set, showVideo builds no player.
     */
    private boolean paused;


    private ScreensaverProductAdapter productAdapter;

    /**
     * Read from EtaoSettings in onCreate and passed to the product strip as its delay.
     */
    private int delayTime = 0;

    /**
     * Counts three-minute retries of the video load; after five the retry background is shown
     * instead, and the retry button resets it to zero.
     */
    private int retryCount;
    /**
     * The paths last handed to the player, in the same order as its windows, so
     * player.getCurrentWindowIndex() indexes straight into this list.
     */
    private List<String> videoPaths;
    /**
     * Shared by every player showVideo builds; it is removed from the old player before release
     * and added to each new one.
     */
    private Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
            DebugLog.debug("etb_data", "onTimelineChanged-------->" + timeline + "," + manifest + "," + reason);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Only restarts playback while the activity is resumed, so a source that becomes ready
            // after onPause stays stopped until onResume.
            if (playbackState == Player.STATE_READY && resumed) {
                player.setPlayWhenReady(true);
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            DebugLog.debug("etb_data", "onShuffleModeEnabledChanged-------->" + shuffleModeEnabled);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            DebugLog.debug("etb_data", "onPlayerError: ", error);
            // Nothing to drop or replay when no paths are loaded.
            if (ListUtils.isEmpty(videoPaths)) {
                return;
            }
            // The failing window's index equals its position in videoPaths, because playVideos
            // adds one source per path in list order. For example, with paths [a, b, c] and an
            // error in window 1, file b is deleted and playback restarts on [a, c].
            int currentIndex = player.getCurrentWindowIndex();
            String pathToDelete = videoPaths.get(currentIndex);
            if (!TextUtils.isEmpty(pathToDelete)) {
                try {
                    File file = new File(pathToDelete);
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Removed by value, so if the same path appears twice only its first occurrence
                // leaves the list.
                videoPaths.remove(pathToDelete);
            }
            DebugLog.error("etb_data", "onPlayerError: " + videoPaths.size());
            // Rebuilds the looping source on the same player from the shortened list, starting
            // again from its first video.
            playVideos(videoPaths);
        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onSeekProcessed() {

        }
    };

    /**
     * Starts true so a player that becomes ready before the first onResume still plays; onResume
     * sets it and onPause clears it.
     */
    private boolean resumed = true;

    /**
     * Set by the home click and by a successful scene navigation; when true, the next onPause
     * releases the player and all other resources instead of just pausing them.
     */
    private boolean returning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.debug("etb_data", "屏保功能-----------onCreate");
        // The layout is inflated and set before ButterKnife.bind, because binding looks the
        // annotated views up in the content view.
        rootView = getLayoutInflater().inflate(R.layout.activity_screensaver_v3, null);
        handler = new Handler();
        setContentView(rootView);
        ButterKnife.bind(this);

        messageLayout.setBackground(ShapeDrawables.createSolid(this, "#14ffffff", 15));
        messageNumberTextView.setBackground(ShapeDrawables.createSolid(this, "#EF2439", 7));

        apiService = new RetrofitManager().create(ScreensaverApi.class);
        messageService = new RetrofitManager().create(MessageApi.class);
        context = this;
        // Read once here; later changes to the setting only reach the strip on the next onCreate.
        delayTime = EtaoSettings.getScreenProtectDelay(this);

        createConnectivityFilter();
        // 设置第一次打开应用时，默认音量为0
        setFirstAudioVolume();
        // Reset here so a recreated activity starts with the full five retries.
        retryCount = 0;
        screenHelper = new ScreenUtils2(this, 1.0f);
        // Runs before loadVideos so the receiver and downloadHandler exist before the download
        // service is started and begins reporting.
        initDownload();
        simpleExoPlayerView.setUseController(false);
        loadShopName();
        loadQrCode();
        loadVideos();
        loadProductList();
        loadBackground();
        // The retry button hides the error background, loads the video list again and restores the
        // full retry allowance.
        againGetData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewBg.setVisibility(View.GONE);

                loadVideos();
                retryCount = 0;
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void initDownload() {
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this action reach DownloadProgressReceiver; its listener then
        // forwards them to downloadHandler.
        intentFilter.addAction("cn.belreren.etb.receiver.DownloadBroadcastReceiver");
        downloadReceiver = new DownloadProgressReceiver();
        registerReceiver(downloadReceiver, intentFilter);

        // Created on the main thread in onCreate, so its messages run on the main looper and may
        // touch views directly.
        downloadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Code 12 reports the current download progress and sets the bar position.
                if (msg.what == 12) {
                    progressBar.setProgress(msg.arg1);
                } else if (msg.what == 13) { //设置进度条最大值
                    progressBar.setMax(msg.arg1);
                } else if (msg.what == 14) { //扫描本地视频并播放
                    // Code 14 rescans the video cache after downloads finish, using the same
                    // keep-or-delete rule as loadVideos but without reordering paths into server
                    // order.
                    final List<String> paths = new ArrayList<>();
                    String[] files = VideoCache.listVideos(ScreensaverActivityV6.this);
                    String dir = VideoCache.getVideoDir(ScreensaverActivityV6.this);
                    for (String fileName : files) {
                        File file = new File(dir + fileName);
                        boolean shouldDelete = true;
                        // A file is kept when its name contains any server video name; the first
                        // match marks that video as present and stops the search. Files matching
                        // no video are deleted.
                        for (ScreensaverVideoBean videoBean : videoList) {
                            if (fileName.contains(videoBean.getVideoName())) {
                                videoBean.setFileExit(true);
                                paths.add(file.getAbsolutePath());
                                shouldDelete = false;
                                break;
                            }
                        }
                        if (shouldDelete && file.exists()) {
                            file.delete();
                        }
                    }
                    // Playback only restarts if at least one cached file matched; otherwise the
                    // current screen is left as it is.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (paths.size() > 0) {
                                loadingIv.setVisibility(View.GONE);
                                simpleExoPlayerView.setVisibility(View.VISIBLE);
                                viewBg.setVisibility(View.GONE);
                                showVideo(paths);
                                if (simpleExoPlayerView.getVisibility() == View.VISIBLE) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                } else if (msg.what == 15) { //停止下载并稍后重试
                    // Code 15 stops the download service and schedules another video load in three
                    // minutes, spending one of the same five retries that a failed video request
                    // uses.
                    stopDownloadService();
                    //180秒之后尝试重新加载
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            retryCount++;
                            // retryCount is shared with the loadVideos error path, so five retries
                            // in total are allowed across both routes before the error background
                            // appears.
                            if (retryCount <= 5) {
                                loadVideos();
                            } else {
                                viewBg.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 180 * 1000);
                } else if (msg.what == 16) {
                    // Code 16 only stops the download service.
                    stopDownloadService();
                }
            }
        };
        downloadReceiver.setListener(new DownloadProgressReceiver.ProgressListener() {
            @Override
            public void onProgress(int progress, int max) {
                // The receiver's first value becomes msg.what and the second becomes arg1, so the
                // codes 12 to 16 handled above are chosen by the first value the receiver reports;
                // the check drops callbacks arriving after releasePlayer.
                if (downloadHandler != null)
                    downloadHandler.sendMessage(downloadHandler.obtainMessage(progress, max, 0));
            }
        });

        // Posted instead of called directly, so VideoCache.clearVideos runs on the main looper
        // after onCreate has returned.
        downloadHandler.post(new Runnable() {
            @Override
            public void run() {
                VideoCache.clearVideos(ScreensaverActivityV6.this);
            }
        });

    }

    private void stopDownloadService() {
        if (DownloadServiceV2.isRunning(this)) {
            DownloadServiceV2.stopDownload(this);
        }
    }

    private void setFirstAudioVolume() {
        SharedPreferences preferences = getSharedPreferences("is_first_audio", Context.MODE_PRIVATE);
        // The flag defaults to true, so only the very first launch lowers the volume; after that
        // the stored false leaves the user's level alone.
        boolean isFirstAudio = preferences.getBoolean("isFirstAudio", true);
        if (isFirstAudio) {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            // Sets the music stream, which the video player uses, to zero and plays the system
            // feedback sound.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isFirstAudio", false);
            editor.apply();
        }
    }

    private void createConnectivityFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * Builds a player with adaptive track selection driven by a bandwidth meter and the app's own
     * PlayerLoadControl, attaches it to the player view, then adjusts its buffer-ahead count.
     * Called only from showVideo, which releases any previous player first.
     */
    private void initPlayer() {
        // 1. Create a default TrackSelector
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // 3. Create the player
        PlayerLoadControl loadControl = new PlayerLoadControl();
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);

        simpleExoPlayerView.setPlayer(player);
        setMaxBufferAhead(player, 2);
    }

    /**
     * Walks SimpleExoPlayer's private player, internalPlayer and queue fields by reflection down
     * to MAXIMUM_BUFFER_AHEAD_PERIODS. Any missing field or access error is printed and ignored,
     * so player creation never fails here.
     */
    private void setMaxBufferAhead(SimpleExoPlayer player, int ahead) {
        if (player == null) return;
        try {
            Field playerField = this.player.getClass().getDeclaredField("player");
            playerField.setAccessible(true);
            Object playerInstance = playerField.get(this.player);
            Class<?> playerClazz = playerInstance.getClass();
            Field internalPlayer = playerClazz.getDeclaredField("internalPlayer");
            internalPlayer.setAccessible(true);
            Object internalPlayerInstance = internalPlayer.get(playerInstance);
            Class<?> internalPlayerClazz = internalPlayerInstance.getClass();
            Field queueField = internalPlayerClazz.getDeclaredField("queue");
            queueField.setAccessible(true);
            Object queue = queueField.get(internalPlayerInstance);
            Class<?> queueClazz = queue.getClass();
            Field maxBufferAheadPeriodsField = queueClazz.getDeclaredField("MAXIMUM_BUFFER_AHEAD_PERIODS");
            maxBufferAheadPeriodsField.setAccessible(true);
            maxBufferAheadPeriodsField.setInt(queueField, ahead);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early while finishing so no new source is prepared on a player that is being torn
     * down.
     */
    private void playVideos(List<String> paths) {
        if (isFinishing())
            return;
        videoPaths = paths;
        // One source per path, in list order, keeps window indices aligned with videoPaths.
        MediaSource[] mediaSources = new MediaSource[paths.size()];
        int i = 0;
        for (String path : paths) {
            DebugLog.debug("etb_data", "setVideoToPlayer------" + i + "-------->" + path);
            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "ETB"));
            MediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(path));
            mediaSources[i++] = videoSource;
        }
        // The concatenated sources play back to back, and LoopingMediaSource with no count repeats
        // that whole sequence indefinitely.
        MediaSource mediaSource = new ConcatenatingMediaSource(mediaSources);
        LoopingMediaSource loopingMediaSource = new LoopingMediaSource(mediaSource);
        // Set before prepare so playback starts as soon as the first video is ready.
        player.setPlayWhenReady(true);
        player.prepare(loopingMediaSource);
    }

    /**
     * 加载背景
     */
    private void loadBackground() {
        // Passes the response's string form as the image address into bgIv2, with
        // R.drawable.bg_mainv2, full disk caching and ARGB_8888 decoding requested.
        apiService.getBackground()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object data) {
                        ImageLoader2.loadWithStrategy(data.toString(), false, R.drawable.bg_mainv2, DiskCacheStrategy.ALL, DecodeFormat.PREFER_ARGB_8888, bgIv2);
                    }
                });
    }

    /**
     * Requests the scan message whose body becomes a QR code; no observeOn is set, so the view
     * update below is wrapped in runOnUiThread instead of relying on the callback's thread.
     */
    private void loadQrCode() {
        apiService.getWxHkMessage()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleData((SceneWxMessage) o);
                    }

                    public void handleData(final SceneWxMessage data) {
                        if (data == null)
                            return;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A blank body falls back to the static QR drawable instead of an
                                // encoded code.
                                if (StringUtils.isNotBlank(data.getBody())) {
                                    Bitmap logo = BitmapFactory.decodeResource(
                                            getResources(), R.drawable.sv_icon_etaobao);
                                    // Encodes the body as a 500 by 500 QR bitmap with the app icon
                                    // passed as its logo.
                                    qrCodeIv.setImageBitmap(QrCodeUtils
                                            .encodeQrCode(data.getBody(), 500, 500, logo));
                                } else {
                                    qrCodeIv.setImageDrawable(getResources().getDrawable(R.drawable.sv_icon_qrcode));
                                }
                            }
                        });
                    }
                });
    }

    private void loadShopName() {
        String agent = SpUtils.getString(this, "etaobao_info", "agent", "");
        // An unset agent leaves the stored default empty, so only the fixed greeting suffix is
        // shown.
        shopNameTv.setText(agent + "诚挚为您服务");
    }

    private void loadProductList() {
        if (isFinishing())
            return;
        apiService.getBelowCarousel(1).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber(context) {
            @Override
            public void onNext(Object o) {
                handleData((RespMsg) o);
            }

            public void handleData(final RespMsg<List<ListBean>> data) {
                if (data == null)
                    return;
                showProducts(data.getData());
            }

            @Override
            public void onError(Throwable e) {
                // Product list failures retry every three minutes with no limit. Each retry stops
                // once the activity is finishing or the handler has been released.
                if (handler != null) handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadProductList();
                    }
                }, 180 * 1000);
            }
        });
    }

    /**
     * 显示产品
     *
     * @param list
     */
    private void showProducts(List<ListBean> list) {
        // A null or empty list keeps whatever strip is already showing.
        if (list == null || list.size() <= 0)
            return;
        // Mutates the beans in place, appending a query that asks the image host for WebP format;
        // each call on the same list appends it again.
        for (ListBean listBean : list) {
            listBean.setImgUrl(listBean.getImgUrl() + "?x-oss-process=image/format,webp");
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new adapter is built on every successful load, replacing the previous one and
                // its click listener.
                productAdapter = new ScreensaverProductAdapter(ScreensaverActivityV6.this,list);
                //设置监听事件
                productAdapter.setClickListener(new ScreensaverProductAdapter.OnProductClickListener() {
                    @Override
                    public void onProductClick(ListBean listBean) {
                        // Product clicks report with type 1 before opening the product's scene.
                        openSceneType(1, listBean);
                    }
                });
                recyclerview.setAdapter(productAdapter);
                recyclerview.setAutoRun(true);

                //去掉动画
                SimpleItemAnimator animator = (SimpleItemAnimator) recyclerview.getItemAnimator();
                animator.setSupportsChangeAnimations(false);
                recyclerview.setItemViewCacheSize(40);
                recyclerview.setDrawingCacheEnabled(true);
                recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                // The custom horizontal layout manager and the cleared item animator are set after
                // the adapter; the change animations are turned off on the default animator before
                // it is removed.
                recyclerview.setLayoutManager(new CustomLinearLayoutManager(ScreensaverActivityV6.this,
                        LinearLayoutManager.HORIZONTAL, false));
                recyclerview.setItemAnimator(null);
                // Applies the configured delay, then starts the strip polling with 2000 passed as
                // its interval.
                recyclerview.setDelayTime(delayTime);
                recyclerview.startPolling(2000);
            }
        });
    }

    private void loadVideos() {
        if (isFinishing())
            return;
        Map<String, Object> params = new HashMap<>();
        // The brand id is only sent when stored and non-blank, so shops without one request the
        // default list.
        String brandId = SpUtils.getString(this, "etaobao_info", "brandId", "");
        if (StringUtils.isNotBlank(brandId)) {
            params.put("brandId", brandId);
        }
        apiService.getScreensaverVideos(params).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber(context) {
            @Override
            public void onNext(Object o) {
                handleData((List<ScreensaverVideoBean>) o);
            }

            // Stores the response as videoList, keeps or deletes cached files, plays what is
            // cached, then hands every video not found in the cache to the download service.
            public void handleData(final List<ScreensaverVideoBean> data) {
                if (isFinishing())
                    return;
                final List<String> paths = new ArrayList<>();
                videoList = data;
                // The bar's maximum comes from the first video's size string, parsed as an
                // integer.
                progressBar.setMax(Integer.parseInt(videoList.get(0).getVideoSize()));
                String[] files = VideoCache.listVideos(ScreensaverActivityV6.this);
                String dir = VideoCache.getVideoDir(ScreensaverActivityV6.this);
                for (String fileName : files) {
                    File file = new File(dir + fileName);

                    boolean shouldDelete = true;

                    for (ScreensaverVideoBean videoBean : videoList) {

                        // Same matching rule as the code 14 rescan: a cached file survives only if
                        // its name contains some server video name, and the first matching video
                        // is marked present.
                        if (fileName.contains(videoBean.getVideoName())) {
                            videoBean.setFileExit(true);
                            paths.add(file.getAbsolutePath());
                            shouldDelete = false;
                            break;
                        }
                    }
                    if (shouldDelete && file.exists()) {
                        file.delete();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (paths.size() > 0) {
                            loadingIv.setVisibility(View.GONE);
                            simpleExoPlayerView.setVisibility(View.VISIBLE);
                            viewBg.setVisibility(View.GONE);
                            // Reorders the cached paths into the server's order. For example, with
                            // server videos [X, Y] and cached files found as [Y.mp4, X.mp4], the
                            // result is [X.mp4, Y.mp4]; cached paths that match no video name in
                            // this pass are left out.
                            List<String> resultList = new ArrayList<>();
                            for (ScreensaverVideoBean videoBean : videoList) {
                                for (String path : paths) {
                                    if (path.contains(videoBean.getVideoName())) {
                                        resultList.add(path);
                                        break;
                                    }
                                }
                            }
                            // The reordered list replaces the scan order only when it is
                            // non-empty; otherwise the scan order is played.
                            if (resultList.size() > 0) {
                                paths.clear();
                                paths.addAll(resultList);
                            }
                            showVideo(paths);
                            if (simpleExoPlayerView.getVisibility() == View.VISIBLE) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }
                });

                //下载本地缺失的视频
                List<ScreensaverVideoBean> needReDownloads = new ArrayList<>();
                // Videos whose flag was never set during the scan are queued; a list that is fully
                // cached still sends an empty list to the service.
                for (ScreensaverVideoBean videoBean : videoList) {
                    if (!videoBean.isFileExit()) {
                        needReDownloads.add(videoBean);
                    }
                }
                DownloadServiceV2.startDownload(ScreensaverActivityV6.this, needReDownloads);
            }

            @Override
            public void onError(Throwable e) {
                // Returns before the base handler runs so no error handling or retry happens once
                // the activity is finishing.
                if (isFinishing())
                    return;
                super.onError(e);
                //180秒之后尝试重新加载
                if (handler != null) handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each failure waits three minutes; the sixth consecutive attempt shows
                        // the error background with its retry button instead of loading again.
                        retryCount++;
                        if (retryCount <= 5) {
                            loadVideos();
                        } else {
                            viewBg.setVisibility(View.VISIBLE);
                        }
                    }
                }, 180 * 1000);
            }
        });
    }

    /**
     * 显示广告信息
     */
    private void showVideo(List<String> paths) {
        // Nothing is built while paused. paused is set in onPause and cleared in onResume.
        if (paused) {
            return;
        }

        // The old player is detached and released before initPlayer overwrites the field, so only
        // one player holds the view's surface at a time.
        if (player != null) {
            player.removeListener(playerListener);
            player.release();
        }
        DebugLog.debug("etb_data", "屏保功能-----------showVideo");
        initPlayer();
        playVideos(paths);
        player.addListener(playerListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags are set before playback resumes, so a ready callback arriving now is allowed
        // to start the video.
        resumed = true;
        paused = false;
        DebugLog.debug("etb_data", "屏保功能-----------onResume");
        if (player != null) {
            player.setPlayWhenReady(true);
        }
        // Restarts the strip only if it was stopped, passing -1 instead of the 2000 used at first
        // setup.
        if (recyclerview != null && !recyclerview.isRunning()) {
            recyclerview.startPolling(-1);
        }
        // Reports status 2 on every resume and refreshes the message banner each time the screen
        // comes back.
        reportStatus(2);
        loadMessage();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onPause() {
        // paused is set and status 3 reported before the base call, so no player is built from
        // this point on.
        paused = true;
        reportStatus(3);

        super.onPause();
        resumed = false;
        DebugLog.debug("etb_data", "屏保功能-----------onPause");
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        if (recyclerview != null && recyclerview.isRunning()) {
            recyclerview.stopPolling();
        }
        // Only a home click or a successful scene navigation sets returning, so an ordinary pause
        // keeps the player for the next resume.
        if (returning) {
            releasePlayer();
        }
    }

    /**
     * Stops and frees everything this screen started: handlers with their pending retries, the
     * download receiver, the product strip and adapter, the player and the video surface. It runs
     * from onPause when returning is set and again from onDestroy; the null checks and nulled
     * fields make the second run skip what was already freed.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void releasePlayer() {
        // Removing all callbacks cancels the pending three-minute retries; nulling the field makes
        // later error callbacks skip scheduling new ones.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (downloadHandler != null) {
            downloadHandler.removeCallbacksAndMessages(null);
            downloadHandler = null;
        }
        // Nulled after unregistering so the onDestroy call does not unregister the same receiver
        // twice.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }

        if (recyclerview != null) {
            if (recyclerview.isAutoRun()) {
                recyclerview.setAutoRun(false);
                recyclerview.stopPolling();
            }
        }
        if (productAdapter != null) {
            productAdapter.clear();
            productAdapter = null;
        }

        // The listener is removed before release so the player's final state changes do not reach
        // playerListener.
        if (player != null) {
            player.stop();
            player.removeListener(playerListener);
            try {
                // Sets the player's private ownsSurface flag by reflection before release, so
                // release treats the current video surface as its own to free; a missing field is
                // printed and skipped.
                Field ownSurfaceField = player.getClass().getDeclaredField("ownsSurface");
                ownSurfaceField.setAccessible(true);
                ownSurfaceField.set(player, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            player.release();
        }
        // Frees the player view's surface by its type: a TextureView is cleared through the
        // player, while a SurfaceView has its private mSurfaceContext field nulled and its
        // holder's surface released.
        if (simpleExoPlayerView != null) {
            View view = simpleExoPlayerView.getVideoSurfaceView();
            if (view instanceof TextureView) {
                if (player != null) {
                    player.clearVideoTextureView((TextureView) view);
                }
            } else if (view instanceof SurfaceView) {
                SurfaceView sview = (SurfaceView) view;
                try {
                    Field declaredField = sview.getClass().getDeclaredField("mSurfaceContext");
                    declaredField.setAccessible(true);
                    declaredField.set(sview, null);
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
                sview.getHolder().getSurface().release();
            }
            simpleExoPlayerView.setVisibility(View.GONE);
        }
        // The field is cleared last because the surface step above still calls the released
        // player.
        if (player != null) {
            player = null;
        }
        DebugLog.debug("etb_data", "屏保功能-----------消除播放器");
    }

    /**
     * Calls releasePlayer even if onPause already did; by then the nulled handlers, receiver and
     * player make most steps no-ops.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.debug("etb_data", "屏保功能-----------onDestroy");

        releasePlayer();
    }


    @OnClick({R.id.ll_message, R.id.ll_video, R.id.view2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view2:
                final String brandId = SpUtils.getString(this, "etaobao_info", "brandId", "");
                // returning is set before the new screen starts, so the onPause that follows
                // releases the player and handlers before finish.
                returning = true;
                if (StringUtils.isNotBlank(brandId)) {
                    startActivity(new Intent(ScreensaverActivityV6.this, BrandHomeActivity.class));
                } else {
                    startActivity(new Intent(ScreensaverActivityV6.this, HomeActivity.class));
                }
                finish();
                break;
            case R.id.ll_video:
                // -1 means no player exists; openVideoScene returns early for it.
                int currentPos = -1;
                if (player != null) {
                    currentPos = player.getCurrentWindowIndex();
                }
                openVideoScene(currentPos);

                break;
            case R.id.ll_message:
                MessageMainActivity.start(ScreensaverActivityV6.this);
                break;
        }
    }

    /**
     * Opens the scene of the video currently playing: the window index picks a path from
     * videoPaths and the first video whose name that path contains supplies the scene. With no
     * match listBean stays null and openSceneType opens a null scene without reporting.
     */
    private void openVideoScene(int currentPos) {
        if (ListUtils.isEmpty(videoList) || ListUtils.isEmpty(videoPaths) || currentPos < 0
                || currentPos >= videoPaths.size()) {
            return;
        }

        String videoToJump = videoPaths.get(currentPos);
        DebugLog.debug("etb_data", "videoToJump---->" + currentPos + "," + videoToJump);

        ListBean listBean = null;
        for (ScreensaverVideoBean video : videoList) {
            if (videoToJump.contains(video.getVideoName())) {
                listBean = video.getSceneParam();
                break;
            }
        }

        openSceneType(4, listBean);
    }

    /**
     * 打开类型场景
     *
     * @param type
     * @param listBean
     */
    private void openSceneType(int type, final ListBean listBean) {
        // No parameters means nothing to report, so the scene opens straight away with null
        // instead of the given bean.
        if (listBean == null || listBean.para == null || listBean.para.size() <= 0) {
            openScene((ListBean) null);
            return;
        }
        final HashMap<String, Object> paraMap = new HashMap<String, Object>();
        // Parameters with the same key keep the last value.
        for (ListBean.ParaBean paraBean : listBean.para) {
            paraMap.put(paraBean.getKey(), paraBean.getValue());
        }
        // Added after the parameters, so type (1 for a product, 4 for a video) overrides any
        // parameter also named type.
        paraMap.put("type", type);
        // The scene opens after the report on success and on error alike, so a failed report never
        // blocks navigation.
        apiService.saveAdvert(paraMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object data) {
                        openScene(listBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        openScene(listBean);
                    }

                });

    }

    /**
     * Reports screensaver status to the server: 2 from onResume, 3 from onPause. Both callbacks
     * are empty and onError skips the base handler, so failures are dropped without any handling.
     */
    private void reportStatus(int status) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", status);
        // The device field is tv or pad according to ApkInstaller.getTvMode().
        params.put("deivece", ApkInstaller.getTvMode() ? "tv" : "pad");
        // The catch only covers failures thrown while the request is built and subscribed.
        try {
            apiService.saveAdvertSr(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<Object>(context) {
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object data) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开场景
     *
     * @param listBean
     */
    private void openScene(ListBean listBean) {
        // A successful navigation sets returning, so the next onPause releases the player; a
        // failed one clears it and keeps everything for the resume.
        SceneNavigator.navigate(this, listBean, true, new SceneNavigator.ResultCallback() {
            @Override
            public void onResult(boolean success) {
                ScreensaverActivityV6.this.returning = success;
            }
        });
    }

    /**
     * 加载消息
     */
    private void loadMessage() {
        // Runs on every resume; on error the banner is hidden through showMessage(null).
        messageService.getHomeInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleData((RespMsg<MessageBean>) o);
                    }

                    public void handleData(final RespMsg<MessageBean> data) {

                        showMessage(data.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showMessage(null);
                    }
                });
    }

    /**
     * Shows the banner only for a non-null message with non-empty content; otherwise the whole
     * layout is hidden.
     */
    private void showMessage(MessageBean data) {
        boolean visible = data != null && !TextUtils.isEmpty(data.getContent());
        if (visible) {
            messageLayout.setVisibility(View.VISIBLE);
            // A count of zero or less hides the badge while the banner itself stays visible.
            messageNumberTextView.setVisibility(data.getCount() <= 0 ? View.GONE : View.VISIBLE);
            // Counts up to 99 are shown as numbers and anything higher as 99+, so a count of 120
            // reads 99+.
            String count = "" + (data.getCount() <= 99 ? data.getCount() : "99+");
            messageNumberTextView.setText(count);
            messageTextView.setText(data.getContent());
            messageTextView.setSelected(true);
        } else {
            messageLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTimeout() {

    }
}
