/*
 * Runs a full-screen screensaver that loops cached promotional videos, scrolls a product marquee
 * and shows a QR code, a background image and an unread-message banner. onCreate starts separate
 * server requests. The video request checks the server list against the local video cache, plays
 * the files already present and hands the missing ones to a download service, whose broadcasts
 * come back through a receiver into messageHandler. Failed video loads retry after three minutes,
 * and the request path and the download-stopped path share one retryCount. Taps go through
 * openScene or an activity switch, and leftForShop decides whether onPause tears down the player,
 * handlers and receiver.
 */
package cn.belreren.etb.activity.other;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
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
import cn.belreren.etb.utils.prefs.SpUtils;
import cn.belreren.etb.utils.navigation.SceneNavigator;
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
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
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

public class ScreensaverActivityV8 extends BaseActivity implements TimeoutListener {
	@BindView(R.id.ll_message)
    View messageLayout;
    @BindView(R.id.tv_message_number)
    TextView messageNumberTextView;
    @BindView(R.id.tv_massage)
    TextView messageTextView;
	@BindView(R.id.recyclerview)
	MarqueeRecyclerView recyclerview;
	@BindView(R.id.shop_name_tv)
	TextView shopNameTv;
	@BindView(R.id.qr_code_iv)
	ImageView qrCodeIv;
	@BindView(R.id.progress_bar)
	ProgressBar progressBar;
	@BindView(R.id.fl_root)
	PercentRelativeLayout flRoot;
	@BindView(R.id.loading_iv)
	ImageView loadingIv;
	@BindView(R.id.exo_player)
	PlayerView simpleExoPlayerView;
	@BindView(R.id.bg_iv2)
	ImageView bgIv2;
	@BindView(R.id.view2)
	PercentRelativeLayout view2;
	@BindView(R.id.again_get_data)
	Button againGetData;
	@BindView(R.id.view_bg)
	PercentLinearLayout viewBg;
	/**
	 * Sized at scale 1.0F from this activity.
	 */
	private ScreenUtils2 screenScaler;
	private SimpleExoPlayer player;
	private View rootView;
	private ScreensaverApi apiService;
	private MessageApi messageApi;
	private Context context;
	/**
	 * Counts three-minute video retries. The request-error path and the download-stopped message
	 * both increment it, and only the retry button resets it.
	 */
	private int retryCount;
	/**
	 * The last video list from the server. Its order sets play order, and each entry's file-exists
	 * flag is set while the cache is scanned.
	 */
	private List<ScreensaverVideoBean> videoList;
	private DownloadProgressReceiver downloadReceiver;
	private Handler delayHandler;
	private Handler messageHandler;
	private ScreensaverProductAdapter productAdapter;
	/**
	 * True between onPause and onResume. While it is set, showVideos refuses to build a player.
	 */
	private boolean paused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.debug("etb_data","屏保功能-----------onCreate");
		rootView = getLayoutInflater().inflate(R.layout.activity_screensaver_v8, null);
		delayHandler = new Handler();
		setContentView(rootView);
		ButterKnife.bind(this);
        messageLayout.setBackground(ShapeDrawables.createSolid(this,"#14ffffff",15));
        messageNumberTextView.setBackground(ShapeDrawables.createSolid(this,"#EF2439",7));
		apiService = new RetrofitManager().create(ScreensaverApi.class);
        messageApi = new RetrofitManager().create(MessageApi.class);
		context = this;
		// Read before loadProducts, because showProducts passes it to the marquee as its delay.
		delayTime = EtaoSettings.getScreenProtectDelay(this);
		initConnectivityFilter();
		setInitialVolume();
		retryCount = 0;
		screenScaler = new ScreenUtils2(this, 1.0F);
		// Registers the download receiver and its handler before loadVideos runs, so broadcasts
		// from the download service that loadVideos starts have a listener.
		setupReceivers();
		simpleExoPlayerView.setUseController(false);
		setShopName();
		loadQrCode();
		loadVideos();
		loadProducts();
		loadBackground();
		// The retry panel appears after repeated failures. Tapping it hides the panel, requests
		// the video list again and resets the retry budget to zero.
		againGetData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewBg.setVisibility(View.GONE);
				loadVideos();
				retryCount=0;
			}
		});
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * Connects download broadcasts to the UI. The receiver forwards each (type, value) pair as a
	 * Message whose what is the type and whose arg1 is the value. The handler, created on the main
	 * thread, then updates the progress bar, starts playback or schedules retries.
	 */
	private void setupReceivers() {
		IntentFilter downloadFilter = new IntentFilter();
		downloadFilter.addAction("cn.belreren.etb.receiver.DownloadBroadcastReceiver");
		downloadReceiver = new DownloadProgressReceiver();
		registerReceiver(downloadReceiver, downloadFilter);
		messageHandler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				// 12: progress, 13: file length, 14: download finished, 15: download stopped, 16: broadcast finished
				if (msg.what == 12) {
					progressBar.setProgress(msg.arg1);
				} else if (msg.what == 13) {
					progressBar.setMax(msg.arg1);
				} else if (msg.what == 14) {
					// When a download finishes, the cache is rescanned against videoList the same
					// way showVideoList does it: files whose name contains a listed video name are
					// kept and flagged, and the rest are deleted. Unlike showVideoList, these
					// paths stay in directory-listing order.
					final List<String> paths = new ArrayList<>();
					String[] videoNames = VideoCache.listVideos(ScreensaverActivityV8.this);
					String path = VideoCache.getVideoDir(ScreensaverActivityV8.this);
					for (String temp : videoNames) {
						File file = new File(path + temp);
						boolean delete = true;
						for (ScreensaverVideoBean videoBean : videoList) {
							if (temp.contains(videoBean.getVideoName())) {
								delete = false;
								videoBean.setFileExit(true);
								paths.add(file.getAbsolutePath());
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
							// Switches from the loading image to the player only when at least one
							// cached file matched. With no match the loading view stays.
							if (paths.size() > 0) {
								loadingIv.setVisibility(View.GONE);
								simpleExoPlayerView.setVisibility(View.VISIBLE);
								viewBg.setVisibility(View.GONE);
								showVideos(paths);
								if (simpleExoPlayerView.getVisibility() == View.VISIBLE) {
									progressBar.setVisibility(View.GONE);
								}
							}
						}
					});
				} else if (msg.what == 15) {
					stopDownloadService();
					//三分钟之后重新加载
					delayHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// The delay is 3 * 60 * 1000 = 180000 ms. The counter goes up when the
							// delay fires, so the first five stops each trigger a reload, and the
							// sixth (retryCount 6) shows the retry panel instead.
							retryCount++;
							if (retryCount <= 5) {
								loadVideos();
							} else {
								viewBg.setVisibility(View.VISIBLE);
							}

						}
					}, 3 * 60 * 1000);
				} else if (msg.what == 16) {
					stopDownloadService();
				}
			}
		};
		downloadReceiver.setListener(new DownloadProgressReceiver.ProgressListener() {
			@Override
			public void onProgress(int type, int value) {
				// releasePlayer sets messageHandler to null, so broadcasts that arrive after
				// teardown are dropped here.
				if (messageHandler != null) {
					messageHandler.sendMessage(messageHandler.obtainMessage(type, value, 0));
				}
			}
		});
		// Posted rather than called directly, so the cache is cleared on the main thread after
		// onCreate returns, not in the middle of setup.
		messageHandler.post(new Runnable() {
			@Override
			public void run() {
				VideoCache.clearVideos(ScreensaverActivityV8.this);
			}
		});
	}

	/**
	 * Both the stopped (15) and broadcast-finished (16) messages end here. The stop call is
	 * skipped when isRunning reports false.
	 */
	private void stopDownloadService() {
		if (DownloadServiceV2.isRunning(ScreensaverActivityV8.this)) {
			DownloadServiceV2.stopDownload(ScreensaverActivityV8.this);
		}
	}

	/**
	 * Mutes the music stream only on the very first launch. The is_first_audio preference starts
	 * true and is set to false after muting, so later launches keep the user's volume.
	 */
	private void setInitialVolume() {
		SharedPreferences pre = getSharedPreferences("is_first_audio", MODE_PRIVATE);
		boolean isFirstAudio = pre.getBoolean("isFirstAudio", true);
		if (isFirstAudio) {
			AudioManager audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,0,AudioManager.FLAG_PLAY_SOUND);
			SharedPreferences.Editor editor=pre.edit();
			editor.putBoolean("isFirstAudio",false);
			editor.apply();
		}
	}

	private void initConnectivityFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
	}

	/**
	 * Builds a fresh SimpleExoPlayer with an adaptive track selector and the app's
	 * PlayerLoadControl, binds it to the view, then passes 2 to setBufferAheadPeriods. showVideos
	 * releases any previous player before calling this.
	 */
	private void initPlayer() {
		// 1. 创建一个默认的 TrackSelector
		DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
		AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);

		DefaultTrackSelector trackSelector =
				new DefaultTrackSelector(videoTrackSelectionFactory);

		// 2. 创建播放器
		PlayerLoadControl loadControl = new PlayerLoadControl();

		player = ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);

// Bind the player to the view.
		simpleExoPlayerView.setPlayer(player);
		setBufferAheadPeriods(player, 2);
	}

	/**
	 * Uses reflection to walk the private fields player, internalPlayer and queue of the ExoPlayer
	 * instance, reaching MAXIMUM_BUFFER_AHEAD_PERIODS. Any reflection exception is printed and
	 * ignored, so player setup continues either way.
	 */
	private void setBufferAheadPeriods(SimpleExoPlayer player, int bufferAheadPeriods) {
		if (player == null) {
			return;
		}
		try {
			Field playerField = this.player.getClass().getDeclaredField("player");
			playerField.setAccessible(true);
			Object playerObj = playerField.get(this.player);
			Field internalPlayerField = playerObj.getClass().getDeclaredField("internalPlayer");
			internalPlayerField.setAccessible(true);
			Object internalPlayerObj = internalPlayerField.get(playerObj);
			Field queueField = internalPlayerObj.getClass().getDeclaredField("queue");
			queueField.setAccessible(true);
			Object queueObj = queueField.get(internalPlayerObj);
			Field MAXIMUM_BUFFER_AHEAD_PERIODS = queueObj.getClass().getDeclaredField("MAXIMUM_BUFFER_AHEAD_PERIODS");
			MAXIMUM_BUFFER_AHEAD_PERIODS.setAccessible(true);
			MAXIMUM_BUFFER_AHEAD_PERIODS.setInt(queueField, bufferAheadPeriods);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 播放器监听
	 */
	private Player.EventListener playerListener = new Player.EventListener() {
		@Override
		public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
			DebugLog.debug("etb_data","onTimelineChanged-------->" + timeline + "," + manifest + "," + reason);
		}

		@Override
		public void onLoadingChanged(boolean isLoading) {
		}

		@Override
		public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
			// Once media is ready, playback resumes only while the activity is in the foreground.
			// resumed is false between onPause and onResume.
			if (playbackState == Player.STATE_READY) {
				if (resumed) {
					player.setPlayWhenReady(true);
				}
			}
		}

		@Override
		public void onRepeatModeChanged(int repeatMode) {
		}

		@Override
		public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
			DebugLog.debug("etb_data","onShuffleModeEnabledChanged-------->" + shuffleModeEnabled);
		}

		@Override
		public void onPlayerError(ExoPlaybackException error) {
			DebugLog.debug("etb_data","onPlayerError: ", error);
			// Recovers from a bad file by dropping it. The file at the current window index is
			// deleted from disk and removed from videoPaths, then the remaining list is prepared
			// again on the same player. For example, with [a, b, c] and an error at window 1, b is
			// deleted and [a, c] is replayed.
			if (ListUtils.isEmpty(videoPaths)) {
				return;
			}
			String remove = videoPaths.get(player.getCurrentWindowIndex());
			if (!TextUtils.isEmpty(remove)) {
				try {
					new File(remove).delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
				videoPaths.remove(remove);
			}
			DebugLog.error("etb_data","onPlayerError: " + videoPaths.size());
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

		@Override
		public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
		}
	};
	
	/**
	 * The paths currently loaded into the player, in play order. onPlayerError and jumpToVideo use
	 * it to map the player's window index back to a file.
	 */
	private List<String> videoPaths;

	/**
	 * Each path becomes one ExtractorMediaSource. The sources are concatenated and wrapped in a
	 * LoopingMediaSource with no count, so the whole list repeats. videoPaths holds the caller's
	 * list object itself, so removals in onPlayerError change that list too.
	 */
	private void playVideos(List<String> paths) {
		if (isFinishing()) return;
		videoPaths = paths;
		MediaSource[] mediaSourceData = new MediaSource[paths.size()];
		int i = 0;
		for (String path : paths) {
			DebugLog.debug("etb_data","setVideoToPlayer------" + i + "-------->" + path);
			DefaultDataSourceFactory tavDataSourceFactory = new DefaultDataSourceFactory(context,
					Util.getUserAgent(context, "ETB"));
			ExtractorMediaSource.Factory videoSourceFactory = new ExtractorMediaSource.Factory(tavDataSourceFactory);
			MediaSource videoSource = videoSourceFactory.createMediaSource(Uri.parse(path));
			mediaSourceData[i++] = videoSource;
		}
		ConcatenatingMediaSource concatenatingMediaSource = new ConcatenatingMediaSource(mediaSourceData);
		LoopingMediaSource loopingMediaSource = new LoopingMediaSource(concatenatingMediaSource);
		// playWhenReady is set before prepare, so playback begins as soon as the first source is
		// ready.
		player.setPlayWhenReady(true);
		player.prepare(loopingMediaSource);
	}

	/**
	 * The response object's toString is used as the image URL. It is passed with bg_mainv2, full
	 * disk caching and ARGB_8888 decoding.
	 */
	private void loadBackground() {
		apiService.getBackground()
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ApiSubscriber<Object>(context) {
					@Override
					public void onNext(Object data) {
						ImageLoader2.loadWithStrategy(data.toString(), false, R.drawable.bg_mainv2, DiskCacheStrategy.ALL, DecodeFormat.PREFER_ARGB_8888, bgIv2);
					}
				});
	}

	/**
	 * A non-blank message body is encoded into a 500 x 500 QR bitmap with the app icon as the
	 * logo. A blank body falls back to the bundled QR drawable, and a null message leaves the view
	 * unchanged. runOnUiThread keeps the ImageView update on the main thread.
	 */
	private void loadQrCode() {
		apiService.getWxHkMessage()
				.subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ApiSubscriber<SceneWxMessage>(context) {
					@Override
					public void onNext(SceneWxMessage message) {
						showQrCode(message);
					}

					public void showQrCode(final SceneWxMessage message) {
						if (message != null) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (StringUtils.isNotBlank(message.getBody())) {
										Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.sv_icon_etaobao);
										qrCodeIv.setImageBitmap(QrCodeUtils.createQrCode(message.getBody(), 500, 500, logo));
									} else {
										qrCodeIv.setImageDrawable(getResources().getDrawable(R.drawable.sv_icon_qrcode));
									}
								}
							});
						}
					}
				});
	}

	/**
	 * Reads agent from the etaobao_info preferences, using an empty string when it is missing, and
	 * appends a fixed greeting.
	 */
	private void setShopName() {
		String agent = SpUtils.getString(this, "etaobao_info", "agent", "");
		shopNameTv.setText(agent + "诚挚为您服务");
	}

	/**
	 * On error this schedules itself again after three minutes, with no retry limit. It skips the
	 * retry if releasePlayer has already set delayHandler to null.
	 */
	private void loadProducts() {
		if (isFinishing()) return;
		apiService.getBelowCarousel(1)
				.subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ApiSubscriber<RespMsg<List<ListBean>>>(context) {
					@Override
					public void onNext(RespMsg<List<ListBean>> msg) {
						showCarousel(msg);
					}

					@Override
					public void onError(Throwable e) {
						if (delayHandler == null) return;
						delayHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								loadProducts();
							}
						}, 3 * 60 * 1000);
					}
				});
	}

	private void showCarousel(RespMsg<List<ListBean>> msg) {
		if (msg != null) {
			final List<ListBean> products = msg.getData();
			showProducts(products);
		}
	}

	/**
	 * A null or empty product list leaves the marquee untouched. Each image URL gets a query
	 * string asking for webp. The adapter and layout are then rebuilt on the UI thread, and
	 * polling starts with 2000L. A tap opens the item's scene with type 1.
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
				productAdapter = new ScreensaverProductAdapter(ScreensaverActivityV8.this, products);
				productAdapter.setClickListener(new ScreensaverProductAdapter.OnProductClickListener() {
					@Override
					public void onProductClick(ListBean item) {
						openScene(1, item);
					}
				});
				recyclerview.setAdapter(productAdapter);
				recyclerview.setAutoRun(true);
				((SimpleItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
				recyclerview.setItemViewCacheSize(40);
				recyclerview.setDrawingCacheEnabled(true);
				recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
				recyclerview.setLayoutManager(new CustomLinearLayoutManager(ScreensaverActivityV8.this, LinearLayoutManager.HORIZONTAL, false));
				recyclerview.setItemAnimator(null);
				recyclerview.setDelayTime(delayTime);
				recyclerview.startPolling(2000L);

			}
		});
	}

	/**
	 * brandId is sent only when one is stored. Without a brand, the request goes out with an empty
	 * parameter map.
	 */
	private void loadVideos() {
		if (isFinishing()) return;
		Map<String, Object> params = new HashMap<>();
		String brandId = SpUtils.getString(this, "etaobao_info", "brandId", "");
		if (StringUtils.isNotBlank(brandId)) {
			params.put("brandId", brandId);
		}
		apiService.getScreensaverVideos(params)
				.subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ApiSubscriber<List<ScreensaverVideoBean>>(context) {
					@Override
					public void onNext(List<ScreensaverVideoBean> list) {
						showVideoList(list);
					}

					@Override
					public void onError(Throwable e) {
						// Once the activity is finishing, both the error handling and the retry
						// are skipped. Otherwise each failure waits 180000 ms and then increments
						// retryCount. Reloads continue while the count is at most 5, so the retry
						// panel appears on the sixth consecutive failure.
						if (isFinishing()) return;
						super.onError(e);
						//三分钟之后重新加载
						delayHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								retryCount++;
								if (retryCount <= 5) {
									loadVideos();
								} else {
									viewBg.setVisibility(View.VISIBLE);
								}
							}
						}, 3 * 60 * 1000);
					}
				});
	}

	/**
	 * Reconciles the server list with the cache. Files whose name contains a listed video name are
	 * kept and flagged, and the rest are deleted. What is present plays in server order, and what
	 * is missing is downloaded. Example: server list [a, b], cache {b.mp4, x.mp4}: x.mp4 is
	 * deleted, b plays alone, and only a goes to DownloadServiceV2.
	 */
	private void showVideoList(List<ScreensaverVideoBean> list) {
		if (isFinishing()) return;
		final List<String> paths = new ArrayList<>();
	   videoList = list;
		// The progress maximum comes from the first entry's videoSize, which must parse as an int.
		// Message 13 later replaces it with the value from the download.
		progressBar.setMax(Integer.parseInt(list.get(0).getVideoSize()));
		String[] videoNames = VideoCache.listVideos(this);
		String path = VideoCache.getVideoDir(this);
		for (String temp : videoNames) {
			File file = new File(path + temp);
			boolean delete = true;
			for (ScreensaverVideoBean videoBean : videoList) {
				if (temp.contains(videoBean.getVideoName())) {
					delete = false;
					videoBean.setFileExit(true);
					paths.add(file.getAbsolutePath());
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
				if (paths.size() > 0) {
					loadingIv.setVisibility(View.GONE);
					simpleExoPlayerView.setVisibility(View.VISIBLE);
					viewBg.setVisibility(View.GONE);
					// Reorders the matches to follow videoList, with each video taking the first
					// path that contains its name. If two cached files contain the same name, only
					// the first of them is kept in the reordered list.
					List<String> reSortPaths = new ArrayList<>();
					for (ScreensaverVideoBean bean : videoList) {
						for (String temp : paths) {
							if (temp.contains(bean.getVideoName())) {
								reSortPaths.add(temp);
								break;
							}
						}
					}
					if (reSortPaths.size() > 0) {
						paths.clear();
						paths.addAll(reSortPaths);
					}
					showVideos(paths);
					if (simpleExoPlayerView.getVisibility() == View.VISIBLE) {
						progressBar.setVisibility(View.GONE);
					}
				}
			}
		});
		// Entries not found in the cache go to the download service. The list is sent even when it
		// is empty because everything is already cached.
		List<ScreensaverVideoBean> temp = new ArrayList<>();
		for (ScreensaverVideoBean videoBean : videoList) {
			if (!videoBean.isFileExit()) {
				temp.add(videoBean);
			}
		}
		DownloadServiceV2.startDownload(ScreensaverActivityV8.this, temp);
	}

	private void showVideos(List<String> paths) {
		// paused is set in onPause and cleared in onResume, so no player is built while the
		// activity is paused.
		if (paused) return;
		// Releasing the previous player first keeps only one player bound to the view and its
		// listener.
		if (player != null) {
			player.removeListener(playerListener);
			player.release();
		}
		DebugLog.debug("etb_data","屏保功能-----------showVideo");
		initPlayer();
		playVideos(paths);
		player.addListener(playerListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Flips both lifecycle flags, restarts the player if there is one, and resumes marquee
		// polling with -1L. Each return to the foreground then reports type 2 and refreshes the
		// message banner.
		resumed = true;
		paused = false;
		DebugLog.debug("etb_data","屏保功能-----------onResume");
		if (null != player) {
			player.setPlayWhenReady(true);
		}
		if (recyclerview != null && !recyclerview.isRunning()) {
			recyclerview.startPolling(-1L);
		}
		reportPlayType(2);
		loadMessageCount();
	}

	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	@Override
	protected void onPause() {
		// paused is set first, so showVideos does nothing if it is reached from a
		// download-finished message or a late video list while paused. Type 3 is reported. When
		// leftForShop is true, the full teardown runs now rather than waiting for onDestroy.
		paused = true;
		reportPlayType(3);
		super.onPause();
		resumed = false;
		DebugLog.debug("etb_data","屏保功能-----------onPause");
		if (null != player) {
			player.setPlayWhenReady(false);
		}
		if (recyclerview != null && recyclerview.isRunning()) {
			recyclerview.stopPolling();
		}
		if (leftForShop) {
			releasePlayer();
		}
	}

	/**
	 * Tears down everything tied to this screen, setting each freed handler, receiver, adapter and
	 * player to null. A second call from onDestroy after a leftForShop onPause therefore skips
	 * those steps. Pending three-minute retries and download messages are cancelled first, so none
	 * of them touches views afterwards.
	 */
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	private void releasePlayer() {
		if (null != delayHandler) {
			delayHandler.removeCallbacksAndMessages(null);
			delayHandler = null;
		}
		if (null != messageHandler) {
			messageHandler.removeCallbacksAndMessages(null);
			messageHandler = null;
		}
		if (null != downloadReceiver) {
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
		if (player != null) {
			//停止播放
			player.stop();
			player.removeListener(playerListener);
			// The private ownsSurface flag is forced to true before release. A reflection failure
			// is only printed, and release still runs.
			try {
				Field ownsSurfaceField = player.getClass().getDeclaredField("ownsSurface");
				ownsSurfaceField.setAccessible(true);
				ownsSurfaceField.set(player, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			player.release();
		}
		if (simpleExoPlayerView != null) {
			View videoSurfaceView = simpleExoPlayerView.getVideoSurfaceView();
			// With a TextureView, the texture is detached from the player. With a SurfaceView, the
			// private mSurfaceContext is cleared and the holder's surface is released. The player
			// view is hidden in both cases.
			if (videoSurfaceView instanceof TextureView) {
				if (player != null) {
					player.clearVideoTextureView((TextureView) videoSurfaceView);
				}

			} else if (videoSurfaceView instanceof SurfaceView) {
				SurfaceView surfaceView = (SurfaceView) videoSurfaceView;
				try {
					Field field = surfaceView.getClass().getDeclaredField("mSurfaceContext");
					field.setAccessible(true);
					field.set(surfaceView, null);
				} catch (NoSuchFieldException | IllegalAccessException e) {
					e.printStackTrace();
				}
				surfaceView.getHolder().getSurface().release();
			}
			simpleExoPlayerView.setVisibility(View.GONE);
		}
		if (player != null) {
			player = null;
		}
		DebugLog.debug("etb_data","屏保功能-----------消除播放器");
	}

	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DebugLog.debug("etb_data","屏保功能-----------onDestroy");
		releasePlayer();
	}

	/**
	 * Set when the screensaver hands over to another screen: true on a shop-panel tap, otherwise
	 * the result of scene navigation. onPause releases the player only when it is true.
	 */
	private boolean leftForShop;
	/**
	 * Starts true, so a player that becomes ready before the first onResume still plays. It is
	 * cleared in onPause.
	 */
	private boolean resumed = true;
	/**
	 * Replaced in onCreate by the screen-protect delay setting and passed to the marquee.
	 */
	private int delayTime = 0;

	@OnClick({R.id.view2, R.id.ll_message, R.id.ll_video})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.view2:
				// Opens the brand home when a brandId is stored, otherwise the main home, and
				// finishes this screen in both cases. leftForShop is set first, so the onPause
				// that follows releases the player.
				String shopId = SpUtils.getString(this,"etaobao_info","brandId","");
				leftForShop = true;
				if(StringUtils.isNotBlank(shopId)) {
					Intent intent = new Intent(this,BrandHomeActivity.class);
					startActivity(intent);
				}else {
					Intent intent = new Intent(this,HomeActivity.class);
					startActivity(intent);
				}
				finish();
				break;
            case R.id.ll_message:
                MessageMainActivity.start(this);
                break;
			case R.id.ll_video:
				// With no player the index is -1, which jumpToVideo rejects.
				int index=player==null? -1:player.getCurrentWindowIndex ();
				jumpToVideo(index);
				break;
		}
	}

    /**
     * Maps the playing window index to its file through videoPaths, finds the first video whose
     * name that path contains, and opens its scene parameters with type 4. If no video matches,
     * openScene gets null and navigates without reporting.
     */
    private void jumpToVideo(int index) {
		if(ListUtils.isEmpty(videoList)||ListUtils.isEmpty(videoPaths)
				||index<0||index>=videoPaths.size()){
			return;
		}
		String videoToJump = videoPaths.get(index);
		DebugLog.debug("etb_data","videoToJump---->"+index+","+videoToJump);
		ListBean videoData=null;
		for (ScreensaverVideoBean bean:
				videoList) {
			if(videoToJump.contains(bean.getVideoName())){
				videoData = bean.getSceneParam ();
				break;
			}
		}
		openScene(4, videoData);
    }

    @Override
	public void onTimeout() {

	}

	/**
	 * Copies the item's para key/value list into the saveAdvert map and adds type (1 for product
	 * taps, 4 for the video area), overwriting any para entry also keyed type. Navigation runs on
	 * success and on error alike. Items without para skip the report and navigate with null.
	 */
	private void openScene(int type, ListBean banner) {
		if (banner != null && banner.para != null && banner.para.size() > 0) {
			HashMap<String, Object> map = new HashMap<>();
			for (ListBean.ParaBean bean : banner.para) {
				map.put(bean.getKey(), bean.getValue());
			}
			map.put("type", type);
			apiService.saveAdvert(map)
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new ApiSubscriber<Object>(context) {
						@Override
						public void onNext(Object o) {
							openBean(banner);
						}

						@Override
						public void onError(Throwable e) {
							super.onError(e);
							openBean(banner);
						}
					});
		} else {

			openBean((ListBean) null);
		}
	}

	/**
	 * Reports visibility changes: type 2 from onResume and 3 from onPause, with deivece set to tv
	 * or pad from the install mode. Both success and error are ignored. The try/catch covers only
	 * exceptions thrown while building the request chain.
	 */
	private void reportPlayType(int type) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("type", type);
		map.put("deivece", ApkInstaller.getTvMode() ? "tv" : "pad");
		try {
			apiService.saveAdvertSr(map)
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new ApiSubscriber<Object>(context) {
						@Override
						public void onNext(Object o) {
						}

						@Override
						public void onError(Throwable e) {
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * SceneNavigator's result becomes leftForShop, so only a successful navigation makes the next
	 * onPause release the player.
	 */
	private void openBean(ListBean banner) {
		SceneNavigator.navigate(this, banner, true, new SceneNavigator.ResultCallback() {
			@Override
			public void onResult(boolean success) {
				leftForShop = success;
			}
		});
	}
    /**
     * Runs on every onResume. An error hides the banner through showMessage(null).
     */
    private void loadMessageCount() {
        messageApi.getHomeInfo()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RespMsg<MessageBean>>(context) {
                    @Override
					public void onNext(RespMsg<MessageBean> o) {
                        showMessageResult(o);
                    }

                    public void showMessageResult(RespMsg<MessageBean> msg) {
						MessageBean bean = msg.getData();
						showMessage(bean);
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						showMessage(null);
					}
				});
    }

    /**
     * The banner appears only when there is non-empty content. The badge is hidden for a count of
     * 0 or less, and its text caps at 99+, so 7 shows 7 and 150 shows 99+. Selecting the text view
     * lets it scroll when the layout gives it marquee ellipsizing.
     */
    private void showMessage(MessageBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getContent())) {
            messageLayout.setVisibility(View.VISIBLE);
            messageNumberTextView.setVisibility(bean.getCount() > 0 ? View.VISIBLE : View.GONE);
            String countText = bean.getCount() > 99 ? ("99" + "+") : (bean.getCount() + "");
            messageNumberTextView.setText(countText);
            messageTextView.setText(bean.getContent());
            messageTextView.setSelected(true);
        } else {
            messageLayout.setVisibility(View.GONE);
        }
    }
}
