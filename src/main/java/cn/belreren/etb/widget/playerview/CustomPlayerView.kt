/*
 * A LinearLayout that inflates a product-video layout and plays one URL at a time through an
 * ExoPlayer attached to its PlayerView, with the built-in controller turned off. play() builds a
 * new player for each new URL, releasing the old one, and reports preparation and play-state
 * changes to the optional PlayerListener. The state icon toggles fullscreen by moving the same
 * PlayerView between its frame and a full-screen Dialog and forcing the host activity's
 * orientation. The host context must be an AppCompatActivity, and the listener should be set
 * before play() so that onPrepared reaches it.
 */
package cn.belreren.etb.widget.playerview

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import cn.belreren.etb.R
import cn.belreren.etb.utils.DebugLog

import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util


class CustomPlayerView : LinearLayout {
    // Kept once found, as the synthetic accessors were: pv_video leaves this view for the fullscreen dialog.
    private val fl_video: FrameLayout by lazy { findViewById<FrameLayout>(R.id.fl_video)!! }
    /**
     * The lazy lookups run only after inflation in initViews, and !! throws if the layout lacks
     * the id.
     */
    private val iv_download: ImageView by lazy { findViewById<ImageView>(R.id.iv_download)!! }
    private val pv_video: PlayerView by lazy { findViewById<PlayerView>(R.id.pv_video)!! }
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Both shorter constructors chain here, so initViews runs exactly once for every way the view
     * is built.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initViews()
    }

    fun initViews() {
        // Inflating into this view is what lets the lazy findViewById lookups above succeed.
        inflate(context, R.layout.layout_product_video, this)
        stateIcon = fl_video.findViewById<View>(R.id.iv_state) as ImageView
        timeBar = fl_video.findViewById<View>(R.id.exo_progress_placeholder) as DefaultTimeBar


        val nextInfoView = iv_download
        // The dialog must exist before the icon listener below reads isShowing, since
        // fullScreenDialog is lateinit.
        createFullScreenDialog()
        stateIcon?.setOnClickListener {
            if (!fullScreenDialog.isShowing) {
                enterFullScreen()
            } else {
                exitFullScreen()
            }
        }
        iv_download.setOnClickListener {
            // Passes the last URL given to play, which is null if nothing has played yet.
            listener?.onDownloadClick(pathUrl)
        }
    }

    private lateinit var fullScreenDialog: Dialog

    private var fullScreen = false

    private fun createFullScreenDialog() {
        fullScreenDialog = object :
                Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            // Pressing back while fullscreen first returns the PlayerView to its frame and
            // restores portrait before the dialog's default back handling.
            override fun onBackPressed() {
                if (fullScreen) exitFullScreen()
                super.onBackPressed()
            }
        }
    }

    var pathUrl: String? = null
    fun setVideoUrl(url: String?) {
        // A position of -1 skips the same-URL shortcut in play, so the player is always rebuilt
        // and starts from the beginning.
        play(url, -1, true)
    }

    private var player: SimpleExoPlayer? = null
    private var timeBar: DefaultTimeBar? = null
    private var stateIcon: ImageView? = null
    fun play(url: String?, currentPosition: Long, playWhenReady: Boolean) {
        // A null or empty URL is ignored and the current player keeps running.
        if (TextUtils.isEmpty(url)) return
        // Same URL already loaded: only update the play state and position
        if (TextUtils.equals(pathUrl, url) && pv_video != null) {
            if (pv_video.player != null && currentPosition != -1L) {
                setPlayState(playWhenReady, currentPosition)
                return
            }
        }
        pathUrl = url
        val adaptiveTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(adaptiveTrackSelectionFactory)
        // The old player is released before being replaced, so only one instance holds decoders.
        player?.release()
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector)
        player?.addAnalyticsListener(object : AnalyticsListener {
            override fun onPlayerStateChanged(eventTime: AnalyticsListener.EventTime?, playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(eventTime, playWhenReady, playbackState)
                DebugLog.info("etb_data", "onPlayerStateChanged------->" + playWhenReady.toString())
                // Only playWhenReady is forwarded, not the playback state, so the listener sees
                // play/pause intent rather than buffering or ended.
                listener?.onPlayStateChanged(playWhenReady)
            }
        })
        pv_video?.player = player
        // With the controller off, getControllerStatus reports false after any play.
        pv_video?.setUseController(false)


        val dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, "CM"))
        val videoSource = ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(url))
        player?.prepare(videoSource)
        // A newly prepared source always starts playing; the playWhenReady argument only affects
        // the same-URL path.
        player?.playWhenReady = true

        // Fired as soon as preparation is requested; ExoPlayer loads the media asynchronously
        // after this.
        listener?.onPrepared()
    }

    private fun enterFullScreen() {

        (context as AppCompatActivity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        (pv_video?.parent as ViewGroup).removeView(pv_video)
        pv_video?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        fullScreenDialog.addContentView(pv_video, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        stateIcon?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_zoom))
        // fullScreen is set before show so that the dialog's back handler sees the right state.
        fullScreen = true
        fullScreenDialog.show()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun exitFullScreen() {
        (context as AppCompatActivity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        (pv_video?.parent as ViewGroup).removeView(pv_video)
        pv_video?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        fullScreen = false
        fullScreenDialog.dismiss()
        fl_video?.addView(pv_video)
        stateIcon?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_full))
    }

    /**
     * Seeks only when resuming; a null position seeks to 0, and pausing keeps the current
     * position.
     */
    fun setPlayState(isPlay: Boolean, currentPosition: Long?) {
        if (player != null) {
            player?.setPlayWhenReady(isPlay)
            if (isPlay) {
                player?.seekTo(currentPosition ?: 0)
            }
        }
    }

    interface PlayerListener {
        fun onPlayStateChanged(isPlay: Boolean)
        fun onPrepared()
        fun onDownloadClick(pathUrl: String?)
    }

    private var listener: PlayerListener? = null
    /**
     * Returns 0 when no player exists; otherwise it is the player's value, which ExoPlayer leaves
     * unset until the duration is known.
     */
    fun getDuration(): Long {
        if (pv_video == null) {
            return 0
        }
        return player?.duration ?: 0
    }

    fun getCurrentPosition(): Long {
        if (player == null) {
            return 0
        }
        return player?.currentPosition ?: 0
    }

    fun getPlayWhenReady(): Boolean {
        return player?.playWhenReady!!
    }

    /**
     * Returns null only if the PlayerView is absent.
     */
    fun getControllerStatus(): Boolean? {
        if (pv_video == null) {
            return null
        }
        return pv_video?.useController
    }

    fun setCustomPlayerViewListener(listener: PlayerListener) {
        this.listener = listener
    }
}
