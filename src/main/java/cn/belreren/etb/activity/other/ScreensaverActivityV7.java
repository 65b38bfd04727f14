/*
 * Runs a full-screen idle display that plays a rotation of promotional videos from a local cache,
 * scrolls a strip of products, and shows a QR code, a shop name, a background image and a message
 * badge. onCreate starts four independent server requests. The video request reconciles the cache
 * directory with the server list, plays what is already present and hands the missing videos to a
 * download service, whose progress broadcasts reach mainHandler as message codes. mainHandler also
 * advances the playlist when a clip nears its end. Failed video and product requests are retried
 * every three minutes, and lifecycle callbacks pause, rebuild or release the player, polling and
 * receiver.
 */
package cn.belreren.etb.activity.other;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.activity.HomeActivity;
import cn.belreren.etb.activity.message.MessageMainActivity;
import cn.belreren.etb.activity.supplier.BrandHomeActivity;
import cn.belreren.etb.adapter.other.ScreensaverProductAdapter;
import cn.belreren.etb.api.MessageApi;
import cn.belreren.etb.api.ScreensaverApi;
import cn.belreren.etb.bean.RespMsg;
import cn.belreren.etb.bean.message.MessageBean;
import cn.belreren.etb.bean.other.SceneWxMessage;
import cn.belreren.etb.bean.other.ScreensaverVideoBean;
import cn.belreren.etb.bean.product.ListBean;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.glide.ImageLoader2;
import cn.belreren.etb.player.TimeoutListener;
import cn.belreren.etb.receiver.DownloadProgressReceiver;
import cn.belreren.etb.service.DownloadServiceV2;
import cn.belreren.etb.smallvideo.listener.TransitionEndListener;
import cn.belreren.etb.smallvideo.model.VideoItem;
import cn.belreren.etb.smallvideo.video.SampleVideo;
import cn.belreren.etb.utils.ApkInstaller;
import cn.belreren.etb.utils.DebugLog;
import cn.belreren.etb.utils.EtaoSettings;
import cn.belreren.etb.utils.PrefsUtils;
import cn.belreren.etb.utils.QrCodeUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.ShapeDrawables;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.utils.navigation.SceneNavigator;
import cn.belreren.etb.utils.video.VideoCache;
import cn.belreren.etb.widget.recycleview.MarqueeRecyclerView;
import cn.belreren.etb.widget.recycleview.layoutmanager.CustomLinearLayoutManager;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements TimeoutListener with an empty onTimeout, so timeouts delivered through that interface
 * change nothing here.
 */
public class ScreensaverActivityV7 extends BaseActivity implements TimeoutListener {
    private View rootView;
    private Context context;
    private ScreenUtils2 windowHelper;
    private ScreensaverApi apiService;
    private MessageApi messageService;
    private DownloadProgressReceiver downloadReceiver;
    /**
     * Posts the delayed three-minute retries for videos and products; releaseResources clears its
     * queue and sets it to null.
     */
    private Handler retryHandler;
    /**
     * Main-thread handler for download progress codes and the playlist-advance code 1111; onResume
     * treats a null value as a sign that resources were already released.
     */
    private Handler mainHandler;
    private Transition sharedEnterTransition;
    /**
     * Latest video list from the server, stored by handleVideos; message 14 matches cached file
     * names against it, so it must be filled before that message arrives.
     */
    private List<ScreensaverVideoBean> videos;
    /**
     * Counts scheduled video retries and is shared by the onError path and message 15. Trace:
     * retryCount++ gives 1 to 5, and each of those calls loadVideos; at 6 the retry panel is shown
     * instead.
     */
    private int retryCount;
    /**
     * Adapter of the product strip; releaseResources clears it and sets it to null.
     */
    private ScreensaverProductAdapter productAdapter;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.fl_root)
    PercentRelativeLayout flRoot;
    @BindView(R.id.video_player)
    SampleVideo videoPlayer;
    @BindView(R.id.loading_iv)
    ImageView loadingIv;
    @BindView(R.id.qr_code_iv)
    ImageView qrCodeIv;
    @BindView(R.id.bg_iv2)
    ImageView bgIv2;
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;
    @BindView(R.id.recyclerview)
    MarqueeRecyclerView recyclerview;
    @BindView(R.id.view2)
    PercentRelativeLayout view2;
    @BindView(R.id.an_get_data)
    Button againGetData;
    @BindView(R.id.view_bg)
    PercentLinearLayout viewBg;
    @BindView(R.id.ll_message)
    View messageLayout;
    @BindView(R.id.message_number_textview)
    TextView messageNumberTextView;
    @BindView(R.id.message_textview)
    TextView messageTextView;
    /**
     * True between onPause and onResume; playVideos returns at once while it is set, so a late
     * video response does not start playback behind another screen.
     */
    private boolean paused = false;
    /**
     * Holds the value from EtaoSettings.getScreenProtectDelay, which is later passed as the
     * product strip's delay time.
     */
    private int deviceType = 0;
    /**
     * Path of the clip now playing. Message 1111 looks it up in videoPaths to pick the next clip,
     * so it has to be one of those entries for the rotation to continue.
     */
    private String currentVideoPath = "";
    /**
     * Ordered playlist of file paths. playVideos replaces it wholesale, and onResume reuses it to
     * rebuild playback after onStop.
     */
    private List<String> videoPaths = new ArrayList<>();
    /**
     * Lets only one advance be scheduled per clip: the progress listener clears it at 99 percent,
     * and message 1111 sets it again.
     */
    private boolean switchEnabled = true;

    /**
     * When true on Lollipop or later, startVideoPlayback waits for the shared-element enter
     * transition instead of starting at once.
     */
    private boolean fromSharedElement;
    private boolean resumed = true;
    /**
     * Set by onStop after the player is released; onResume uses it to rebuild the playlist rather
     * than merely resume.
     */
    private boolean playerStopped = false;
    /**
     * True once the user leaves for home, the brand page or a successful product navigation;
     * onPause then releases the handlers, the receiver and the product strip.
     */
    private boolean leavingToHome = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.debug("etb_data", "屏保功能-----------onCreate");
        // Inflated with a null parent and kept in rootView before it becomes the content view.
        rootView = getLayoutInflater().inflate(R.layout.activity_screensaver_v7, null);
        // Created before any request is sent, so every retry path scheduled by a later response
        // finds it.
        retryHandler = new Handler();
        setContentView(rootView);
        // Binding must come before any access to the annotated views below, which stay null until
        // then.
        ButterKnife.bind(this);

        // 设置消息按钮背景样式
        messageLayout.setBackground(ShapeDrawables.createSolid(this, "#14ffffff", 15));
        messageNumberTextView.setBackground(ShapeDrawables.createSolid(this, "#EF2439", 7));
        //  创建服务API
        apiService = new RetrofitManager().create(ScreensaverApi.class);
        messageService = new RetrofitManager().create(MessageApi.class);
        context = this;
        deviceType = EtaoSettings.getScreenProtectDelay(this);
        createConnectivityFilter();
        setFirstRunVolume();
        retryCount = 0;
        windowHelper = new ScreenUtils2(this, 1f);
        // The receiver and mainHandler are set up before loadVideos, so download broadcasts
        // triggered by that request have somewhere to go.
        setupReceiverAndHandler();
        showShopName();
        loadQrCode();
        // The four network loaders run in parallel, and each updates its own views, so the order
        // in which they complete does not matter.
        loadVideos();
        loadProducts();
        loadBackgroundImage();

        // The retry panel's button hides the panel, requests the videos again and resets the
        // counter. The reset runs before any response can arrive, so the next failure starts
        // counting from one.
        againGetData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    /**
     * Registers the download-progress receiver and builds mainHandler, which turns the receiver's
     * callbacks into UI work. Codes 12 and 13 update the progress bar, 14 rescans the cache and
     * plays what is present, 15 stops the download and schedules a retry, 16 only stops the
     * download, and 1111 advances the playlist.
     */
    private void setupReceiverAndHandler() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.belreren.etb.receiver.DownloadBroadcastReceiver");
        //  下载广播接收器
        downloadReceiver = new DownloadProgressReceiver();
        registerReceiver(downloadReceiver, filter);
        // Created on the main thread, so handleMessage also runs on it.
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Code 12 sets the bar's current value from arg1, and code 13 sets its maximum.
                if (msg.what == 12) {
                    progressBar.setProgress(msg.arg1);
                } else if (msg.what == 13) {
                    progressBar.setMax(msg.arg1);
                } else if (msg.what == 14) {
                    // Same reconciliation as in handleVideos: a cached file whose name contains a
                    // listed video name is kept, marked present and queued for play, and every
                    // other file is deleted.
                    final List<String> localPaths = new ArrayList<>();
                    String[] videos1 = VideoCache.listVideos(ScreensaverActivityV7.this);
                    String videoDir = VideoCache.getVideoDir(ScreensaverActivityV7.this);
                    // Example: the cache holds "a.mp4" and "old.mp4", and the list names only "a".
                    // "a.mp4" is kept and played, and "old.mp4" is deleted.
                    for (String fileName : videos1) {
                        File file = new File(videoDir + fileName);
                        boolean delete = true;
                        for (ScreensaverVideoBean video : videos) {
                            if (fileName.contains(video.getVideoName())) {
                                video.setFileExit(true);
                                localPaths.add(file.getAbsolutePath());
                                delete = false;
                                break;
                            }
                        }
                        if (delete) {
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                    // The handler already runs on the main thread, so the block runs immediately.
                    // Playback starts only when at least one cached file matched; otherwise the
                    // screen is left as it is.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (localPaths.size() > 0) {
                                loadingIv.setVisibility(View.GONE);
                                videoPlayer.setVisibility(View.VISIBLE);
                                viewBg.setVisibility(View.GONE);
                                playVideos(localPaths);
                                // The player was just made visible, so this check always hides the
                                // download progress bar.
                                if (videoPlayer.getVisibility() == View.VISIBLE) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                } else if (msg.what == 15) {
                    // A failure stops any running download and waits three minutes (180000 ms)
                    // before asking the server again, sharing retryCount with the request's own
                    // onError path.
                    stopDownloadIfRunning();
                    retryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            retryCount++;
                            if (retryCount <= 5) {
                                loadVideos();
                            } else {
                                viewBg.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 180000L);
                } else if (msg.what == 16) {
                    stopDownloadIfRunning();
                } else if (msg.what == 1111) {
                    //  切换视频播放
                    switchEnabled = true;
                    // The current clip is paused before the player is set up with the next
                    // single-clip list.
                    videoPlayer.onVideoPause();

                    // Finds currentVideoPath in videoPaths and moves to the next entry, wrapping
                    // after the last. With [a, b, c], c playing gives a next, and b playing gives
                    // c. If the current path is not in the list, nothing new starts.
                    List<VideoItem> list = new ArrayList<>();
                    for (int i = 0; i < videoPaths.size(); i++) {
                        String s = videoPaths.get(i);
                        if (currentVideoPath.equals(s)) {
                            if (i == videoPaths.size() - 1) {
                                currentVideoPath = videoPaths.get(0);
                                list.add(new VideoItem("", currentVideoPath));
                                // The player always receives a one-item list here; the rotation
                                // order lives in videoPaths, not in the player.
                                videoPlayer.setUp(list, true, "");
                                startVideoPlayback();
                            } else {
                                currentVideoPath = videoPaths.get(i + 1);
                                list.add(new VideoItem("", currentVideoPath));
                                videoPlayer.setUp(list, true, "");
                                startVideoPlayback();
                            }
                            break;
                        }
                    }
                }
            }
        };
        // The receiver's progress value becomes the message code and its total becomes arg1, which
        // is how mainHandler tells codes 12 to 16 apart.
        downloadReceiver.setListener(new DownloadProgressReceiver.ProgressListener() {
            @Override
            public void onProgress(int progress, int total) {
                if (mainHandler != null) {
                    mainHandler.sendMessage(mainHandler.obtainMessage(progress, total, 0));
                }
            }
        });
        // Posted rather than called inline, so the cache is cleared on a later pass of the main
        // looper, after onCreate has returned.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                //  清空视频缓存
                VideoCache.clearVideos(ScreensaverActivityV7.this);
            }
        });
    }

    /**
     * Stops the download service only when it reports itself as running.
     */
    private void stopDownloadIfRunning() {
        if (DownloadServiceV2.isRunning(this)) {
            DownloadServiceV2.stopDownload(this);
        }
    }

    /**
     * On the first run, tracked by a boolean in the is_first_audio preferences, the music stream
     * is set to volume 0. The flag is then written as false, so later launches keep whatever
     * volume is set.
     */
    private void setFirstRunVolume() {
        SharedPreferences sharedPreferences = getSharedPreferences("is_first_audio", 0);
        boolean share = sharedPreferences.getBoolean("isFirstAudio", true);
        if (share) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 4);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isFirstAudio", false);
            editor.apply();
        }
    }

    private void createConnectivityFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    //  加载背景图片
    private void loadBackgroundImage() {
        // The response's string form is used as the image URL, with bg_mainv2 as the placeholder.
        // The image is cached on disk in full 32-bit colour.
        apiService.getBackground().observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<Object>(context) {
            @Override
            public void onNext(Object resp) {
                ImageLoader2.loadWithStrategy(resp.toString(), false, R.drawable.bg_mainv2,
                        DiskCacheStrategy.ALL, DecodeFormat.PREFER_ARGB_8888, bgIv2);
            }
        });
    }

    //  请求二维码内容
    private void loadQrCode() {
        // The response is cast to SceneWxMessage; a null message leaves the image view untouched.
        apiService.getWxHkMessage().subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber(context) {
            @Override
            public void onNext(Object obj) {
                handleWxMessage((SceneWxMessage) obj);
            }

            public void handleWxMessage(final SceneWxMessage message) {
                if (message != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A non-blank body is encoded as a 500 by 500 QR bitmap with the app
                            // icon as its logo; a blank body falls back to the static QR drawable.
                            if (StringUtils.isNotBlank(message.getBody())) {
                                Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sv_icon_etaobao);
                                Bitmap bitmap = QrCodeUtils.encodeQrCode(message.getBody(), 500, 500, logoBitmap);
                                qrCodeIv.setImageBitmap(bitmap);
                            } else {
                                Drawable drawableBot = getResources().getDrawable(R.drawable.sv_icon_qrcode);
                                qrCodeIv.setImageDrawable(drawableBot);
                            }
                        }
                    });
                }
            }
        });
    }

    private void showShopName() {
        // Reads the stored agent name; when none is stored, the view shows only the service
        // suffix.
        String shopName = PrefsUtils.SpUtils.getString(this, "etaobao_info", "agent", "");
        shopNameTv.setText(shopName + "诚挚为您服务");
    }

    /**
     * Returns early once the activity is finishing, which also ends the retry chain that onError
     * starts.
     */
    private void loadProducts() {
        if (isFinishing()) {
            return;
        }
        apiService.getBelowCarousel(1).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber(context) {
            @Override
            public void onNext(Object resp) {
                // Only the data of a non-null response is passed on, and showProducts ignores null
                // or empty lists.
                handleProducts((RespMsg<List<ListBean>>) resp);
            }

            public void handleProducts(RespMsg<List<ListBean>> resp) {
                if (resp != null) {
                    showProducts(resp.getData());
                }
            }

            // Product failures retry every three minutes with no limit, unlike the video retries
            // that retryCount caps.
            @Override
            public void onError(Throwable e) {
                //   请求失败,保持再次请求
                retryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadProducts();
                    }
                }, 180000L);
            }
        });
    }

    /**
     * Rewrites each product image URL in place by appending a WebP image-processing query, so
     * "x.jpg" becomes "x.jpg?x-oss-process=image/format,webp". It then builds the adapter and the
     * horizontal auto-scrolling strip on the main thread.
     */
    private void showProducts(final List<ListBean> products) {
        if (products == null || products.size() <= 0) {
            return;
        }

        for (ListBean product : products) {
            product.setImgUrl(product.getImgUrl() + "?x-oss-process=image/format,webp");
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                productAdapter = new ScreensaverProductAdapter(ScreensaverActivityV7.this, products);
                productAdapter.setClickListener(new ScreensaverProductAdapter.OnProductClickListener() {
                    @Override
                    public void onProductClick(ListBean data) {
                        // A click reports the advert with type 1 before navigating.
                        openProductWithType(1, data);
                    }
                });
                recyclerview.setAdapter(productAdapter);
                recyclerview.setAutoRun(true);
                ((SimpleItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
                // Keeps up to 40 scrolled-out product views bound for reuse while the strip loops.
                recyclerview.setItemViewCacheSize(40);
                recyclerview.setDrawingCacheEnabled(true);
                recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                recyclerview.setLayoutManager(new CustomLinearLayoutManager(ScreensaverActivityV7.this, RecyclerView.HORIZONTAL, false));
                recyclerview.setItemAnimator(null);
                recyclerview.setDelayTime(deviceType);
                // Polling starts here with 2000; onResume restarts it with -1 whenever it is not
                // running.
                recyclerview.startPolling(2000L);
            }
        });
    }

    /**
     * Sends the stored brandId, when one is set, to fetch the video list. The response reconciles
     * the cache, starts playback and queues the missing downloads.
     */
    private void loadVideos() {
        if (isFinishing()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        String brandId = PrefsUtils.SpUtils.getString(this, "etaobao_info", "brandId", "");
        if (StringUtils.isNotBlank(brandId)) {
            map.put("brandId", brandId);
        }
        apiService.getScreensaverVideos(map).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber(context) {
            @Override
            public void onNext(Object resp) {
                handleVideos((List<ScreensaverVideoBean>) resp);
            }

            public void handleVideos(final List<ScreensaverVideoBean> videos) {
                // The response can arrive after the user has left, and a finishing activity
                // ignores it.
                if (isFinishing()) {
                    return;
                }
                final List<String> localPaths = new ArrayList<>();
                ScreensaverActivityV7.this.videos = videos;
                // The maximum comes from the first video's size, so the list must be non-empty and
                // that size must be a decimal integer string, or parseInt throws.
                progressBar.setMax(Integer.parseInt(videos.get(0).getVideoSize()));
                String[] videos1 = VideoCache.listVideos(ScreensaverActivityV7.this);
                String videoDir = VideoCache.getVideoDir(ScreensaverActivityV7.this);
                // A cached file is kept when its name contains some video's name and is deleted
                // otherwise. Matching videos are marked present, so they are skipped for download
                // below.
                for (String fileName : videos1) {
                    File file = new File(videoDir + fileName);
                    boolean delete = true;
                    for (ScreensaverVideoBean video : ScreensaverActivityV7.this.videos) {
                        if (fileName.contains(video.getVideoName())) {
                            video.setFileExit(true);
                            localPaths.add(file.getAbsolutePath());
                            delete = false;
                            break;
                        }
                    }
                    if (delete) {
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When any cached file matched, the playlist is rebuilt from every video's
                        // play path in server order, whether or not that video's file was found.
                        if (localPaths.size() > 0) {
                            loadingIv.setVisibility(View.GONE);
                            videoPlayer.setVisibility(View.VISIBLE);
                            viewBg.setVisibility(View.GONE);
                            //  得到新的本地新视频地址
                            List<String> newVideonameList = new ArrayList<>();
                            for (ScreensaverVideoBean video : ScreensaverActivityV7.this.videos) {
                                String palyPath = video.getPalyPath();
                                newVideonameList.add(palyPath);
                            }
                            if (newVideonameList.size() > 0) {
                                localPaths.clear();
                                localPaths.addAll(newVideonameList);
                            }
                            playVideos(localPaths);
                            if (videoPlayer.getVisibility() == View.VISIBLE) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }
                });

                //  取出本地文件不存在的视频进行下载
                List<ScreensaverVideoBean> downloadVideos = new ArrayList<>();
                // Only videos not marked present in the cache are passed to the download service,
                // whose broadcasts then drive mainHandler.
                for (ScreensaverVideoBean video : ScreensaverActivityV7.this.videos) {
                    if (!video.isFileExit()) {
                        downloadVideos.add(video);
                    }
                }
                DownloadServiceV2.startDownload(ScreensaverActivityV7.this, downloadVideos);
            }


            // Ignored while finishing. Otherwise the base subscriber handles the error, and a
            // retry follows three minutes later, up to five times, before the retry panel appears.
            @Override
            public void onError(Throwable e) {
                if (isFinishing()) {
                    return;
                }
                super.onError(e);
                retryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        retryCount++;
                        if (retryCount <= 5) {
                            loadVideos();
                        } else {
                            viewBg.setVisibility(View.VISIBLE);
                        }
                    }
                }, 180000L);
            }
        });

    }

    /**
     * Replaces the playlist, sets up the player with no title, back button or fullscreen button
     * and no looping, and hooks progress so the next clip is scheduled near the end. The paths
     * must be non-empty, since the first one becomes currentVideoPath.
     */
    private void playVideos(final List<String> localPaths) {
        if (paused)
            return;
        videoPaths.clear();
        videoPaths.addAll(localPaths);
        //  开启硬解
        GSYVideoType.enableMediaCodec();
        GSYVideoType.enableMediaCodecTexture();
        List<VideoItem> list = new ArrayList<>();
        // Each path gets the label "普通". This full list is used only for this first setUp; later
        // advances set up one clip at a time.
        for (int i = 0; i < videoPaths.size(); i++) {
            list.add(new VideoItem("普通", videoPaths.get(i)));
        }
        currentVideoPath = videoPaths.get(0);
        videoPlayer.setEnlargeImageRes(R.drawable.enter_full);
        videoPlayer.setShrinkImageRes(R.drawable.exit_full);
        videoPlayer.setUp(list, true, "");
        //控制全屏手势有无
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setIsTouchWigetFull(false);
        videoPlayer.setThumbPlay(true);
        videoPlayer.setShowFullAnimation(false);
        // Looping is off because message 1111 picks the next clip.
        videoPlayer.setLooping(false);
        //  隐藏标题
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        //  隐藏返回键
        videoPlayer.getBackButton().setVisibility(View.GONE);
        //  设置全屏按键功能
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(ScreensaverActivityV7.this, true, false);
            }
        });
        //  设置play的回调接口
        videoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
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
        // This later call turns back on the touch widget that setIsTouchWiget(false) above
        // switched off, so true is the setting in effect.
        videoPlayer.setIsTouchWiget(true);
        //  播放接近结束时切换到下一个视频
        videoPlayer.getCurrentPlayer().setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                // At 99 percent, one advance is scheduled a hundredth of the duration later,
                // roughly the last percent: a duration of 60000 gives a 600 ms delay.
                // switchEnabled keeps repeated reports at 99 from queueing more advances.
                if (progress == 99) {
                    if (switchEnabled) {
                        switchEnabled = false;
                        Message message = new Message();
                        message.what = 1111;
                        mainHandler.sendMessageDelayed(message, duration / 100);
                    }
                }
            }
        });

        //  开始播放视频
        startVideoPlayback();
    }

    /**
     * With a shared-element entry on Lollipop or later, playback is deferred until the enter
     * transition ends; otherwise it starts at once.
     */
    private void startVideoPlayback() {
        if (fromSharedElement && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
            ViewCompat.setTransitionName(videoPlayer, "IMG_TRANSITION");
            setupTransitionListener();
            startPostponedEnterTransition();
        } else {
            videoPlayer.startPlayLogic();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean setupTransitionListener() {
        // Returns false when the window has no shared-element enter transition. The listener
        // removes itself after firing, so a later transition does not restart playback.
        sharedEnterTransition = getWindow().getSharedElementEnterTransition();
        if (sharedEnterTransition != null) {
            sharedEnterTransition.addListener(new TransitionEndListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    videoPlayer.startPlayLogic();
                    transition.removeListener(this);
                }
            });
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        paused = false;
        DebugLog.debug("etb_data", "屏保功能-----------onResume");
        // Restarts product polling only if it stopped, for example after onPause.
        if (recyclerview != null && !recyclerview.isRunning()) {
            recyclerview.startPolling(-1L);
        }

        // Reports the resume state (type 2) and refreshes the message badge each time the screen
        // comes back.
        reportPageType(2);
        loadMessageBadge();

        videoPlayer.onVideoResume();
        // onStop released the player, so resuming alone is not enough and the playlist is rebuilt.
        // A copy is passed because playVideos clears videoPaths before adding its argument. A null
        // mainHandler means resources were released, so nothing is rebuilt.
        if (playerStopped && mainHandler != null && !videoPaths.isEmpty()) {
            playerStopped = false;
            playVideos(new ArrayList<>(videoPaths));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onPause() {
        // Set before super.onPause, so a video response handled after this point does not start
        // playback.
        paused = true;
        reportPageType(3);

        super.onPause();
        resumed = false;
        DebugLog.debug("etb_data", "屏保功能-----------onPause");
        if (recyclerview != null && recyclerview.isRunning()) {
            recyclerview.stopPolling();
        }
        // Resources are released only when leaving for another screen; an ordinary pause keeps the
        // handlers and receiver, so downloads and retries continue.
        if (this.leavingToHome) {
            releaseResources();
        }
        videoPlayer.onVideoPause();
    }

    /**
     * Each resource is released once and then set to null, so when onDestroy calls this again
     * after onPause, the work is skipped and unregisterReceiver is not called a second time.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void releaseResources() {
        if (retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null);
            retryHandler = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (downloadReceiver != null) {
            this.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        if (recyclerview != null && recyclerview.isAutoRun()) {
            recyclerview.setAutoRun(false);
            recyclerview.stopPolling();
        }
        if (productAdapter != null) {
            productAdapter.clear();
            productAdapter = null;
        }
        DebugLog.debug("etb_data", "屏保功能-----------消除播放器");
    }

    @Override
    public void onStop() {
        super.onStop();

        // The player is released on every stop, and playerStopped tells onResume to rebuild it.
        videoPlayer.release();
        playerStopped = true;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.debug("etb_data", "屏保功能-----------onDestroy");
        releaseResources();
    }

    @Override
    public void onTimeout() {
    }


    /**
     * view2 opens the brand home when a brandId is stored and the general home otherwise, then
     * finishes. leavingToHome is set first, so the coming onPause releases resources.
     */
    @OnClick({R.id.view2, R.id.ll_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view2:
                String brandId = PrefsUtils.SpUtils.getString(this, "etaobao_info", "brandId", "");
                leavingToHome = true;
                if (StringUtils.isNotBlank(brandId)) {
                    startActivity(new Intent(this, BrandHomeActivity.class));
                } else {
                    startActivity(new Intent(this, HomeActivity.class));
                }
                finish();
                break;
            case R.id.ll_message:
                // Opening messages leaves leavingToHome unchanged, so the screensaver keeps its
                // resources while the message screen is shown.
                MessageMainActivity.start(this);
                break;
        }
    }

    /**
     * When parameters are present, their key/value pairs and the type are sent to saveAdvert, and
     * the product opens after that call whether it succeeds or fails. Without parameters,
     * navigation runs with null data.
     */
    private void openProductWithType(int type, final ListBean data) {
        if (data != null && data.para != null && data.para.size() > 0) {
            HashMap<String, Object> map = new HashMap<>();
            for (ListBean.ParaBean value : data.para) {
                map.put(value.getKey(), value.getValue());
            }

            // Put after the loop, so it replaces any "type" key that came from the parameters.
            map.put("type", type);
            apiService.saveAdvert(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<Object>(context) {
                @Override
                public void onNext(Object resp) {
                    openProduct(data);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    openProduct(data);
                }
            });
        } else {
            openProduct(null);
        }
    }

    /**
     * 上报屏保页面类型
     *
     * @param type 2:页面恢复 3:页面暂停
     */
    private void reportPageType(int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        // The device field, under the key "deivece", is "tv" or "pad" depending on
        // ApkInstaller.getTvMode.
        map.put("deivece", ApkInstaller.getTvMode() ? "tv" : "pad");
        // Both results are ignored; the try only catches exceptions thrown while building or
        // subscribing to the request.
        try {
            apiService.saveAdvertSr(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<Object>(context) {
                @Override
                public void onNext(Object resp) {

                }

                @Override
                public void onError(Throwable e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openProduct(final ListBean data) {
        // leavingToHome follows the navigation result, so a failed navigation keeps resources
        // alive through the next pause.
        SceneNavigator.navigate(this, data, true, new SceneNavigator.ResultCallback() {
            @Override
            public void onResult(boolean successful) {
                ScreensaverActivityV7.this.leavingToHome = successful;
            }
        });
    }

    /**
     * Refreshes the badge; a failed request hides it through showMessage(null).
     */
    private void loadMessageBadge() {
        messageService.getHomeInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber(context) {
            @Override
            public void onNext(Object resp) {
                handleMessageResp((RespMsg<MessageBean>) resp);
            }

            public void handleMessageResp(RespMsg<MessageBean> resp) {
                showMessage(resp.getData());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showMessage(null);
            }
        });
    }

    private void showMessage(MessageBean messageBean) {
        // The layout is shown only when the bean exists and has non-empty content text.
        boolean showMessage = messageBean != null && !TextUtils.isEmpty(messageBean.getContent());
        if (showMessage) {
            messageLayout.setVisibility(View.VISIBLE);
            // The count badge is hidden for counts of zero or less, and its text is capped: 7
            // shows "7" and 150 shows "99+".
            messageNumberTextView.setVisibility(messageBean.getCount() <= 0 ? View.GONE : View.VISIBLE);
            String count = messageBean.getCount() > 99 ? "99+" : "" + messageBean.getCount();
            messageNumberTextView.setText(count);
            messageTextView.setText(messageBean.getContent());
            // Selecting the TextView lets it scroll its text when the layout gives it marquee
            // ellipsizing.
            messageTextView.setSelected(true);
        } else {
            messageLayout.setVisibility(View.GONE);
        }
    }
}
