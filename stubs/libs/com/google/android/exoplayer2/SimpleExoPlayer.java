// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.SimpleExoPlayer (not served). No decoder runs on this host:
// the player keeps the prepared playlist (one window per ExtractorMediaSource, concatenated, optionally looping), the
// current window, the position (a clock while playing), the play-when-ready flag and the playback state, and calls its
// listeners as these change. A local file that does not exist fails with onPlayerError; a window whose duration can be
// read (MediaMetadataRetriever) ends on time and playback moves to the next window, looping or ending.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {
    private final Context context;
    private final TrackSelector trackSelector;
    private final LoadControl loadControl;
    private final Handler handler;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<AnalyticsListener> analyticsListeners = new CopyOnWriteArraySet<>();
    private final List<Uri> windows = new ArrayList<>();
    private boolean looping;
    private int windowIndex;
    private long durationMs = C.TIME_UNSET;
    private long positionMs;
    private long clockStartMs;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private TextureView textureView;

    private final Runnable loadCurrentWindow = new Runnable() {
        @Override
        public void run() {
            loadWindow();
        }
    };
    private final Runnable windowEnded = new Runnable() {
        @Override
        public void run() {
            advanceWindow();
        }
    };

    SimpleExoPlayer(Context context, TrackSelector trackSelector, LoadControl loadControl) {
        this.context = context;
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void prepare(MediaSource mediaSource) {
        handler.removeCallbacksAndMessages(null);
        windows.clear();
        looping = false;
        collect(mediaSource);
        windowIndex = 0;
        positionMs = 0;
        durationMs = C.TIME_UNSET;
        Timeline timeline = new Timeline(windows.size());
        for (EventListener l : listeners) l.onTimelineChanged(timeline, null, TIMELINE_CHANGE_REASON_PREPARED);
        for (EventListener l : listeners) l.onLoadingChanged(true);
        setState(STATE_BUFFERING);
        handler.post(loadCurrentWindow);
    }

    /**
     * Any other kind of MediaSource adds no window, so preparing it goes straight to STATE_ENDED;
     * ExoPlayer plays any MediaSource.
     */
    private void collect(MediaSource source) {
        if (source instanceof ExtractorMediaSource) {
            windows.add(((ExtractorMediaSource) source).getUri());
        } else if (source instanceof ConcatenatingMediaSource) {
            for (MediaSource child : ((ConcatenatingMediaSource) source).getMediaSources()) collect(child);
        } else if (source instanceof LoopingMediaSource) {
            looping = true;
            collect(((LoopingMediaSource) source).getChildSource());
        }
    }

    // "Loads" the current window: a local file must exist; its duration is read when the platform can read it.
    private void loadWindow() {
        if (windows.isEmpty()) {
            setState(STATE_ENDED);
            return;
        }
        Uri uri = windows.get(windowIndex);
        String path = uri.getScheme() == null || "file".equals(uri.getScheme()) ? uri.getPath() : null;
        if (path != null && !new File(path).isFile()) {
            handler.removeCallbacksAndMessages(null);
            playbackState = STATE_IDLE;
            ExoPlaybackException error = ExoPlaybackException.createForSource(new FileNotFoundException(path));
            for (EventListener l : listeners) l.onLoadingChanged(false);
            for (EventListener l : listeners) l.onPlayerError(error);
            notifyState();
            return;
        }
        // Only local files get a duration. A remote URI stays at TIME_UNSET and never ends or
        // advances, whereas ExoPlayer ends a window when its media runs out.
        durationMs = path != null ? readDurationMs(path) : C.TIME_UNSET;
        for (EventListener l : listeners) l.onLoadingChanged(false);
        clockStartMs = SystemClock.elapsedRealtime();
        setState(STATE_READY);
        scheduleWindowEnd();
    }

    private static long readDurationMs(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? C.TIME_UNSET : Long.parseLong(value);
        } catch (RuntimeException e) {
            return C.TIME_UNSET;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private boolean clockRunning() {
        return playWhenReady && playbackState == STATE_READY;
    }

    private void scheduleWindowEnd() {
        handler.removeCallbacks(windowEnded);
        if (clockRunning() && durationMs != C.TIME_UNSET) {
            handler.postDelayed(windowEnded, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    private void advanceWindow() {
        if (windowIndex + 1 < windows.size() || looping) {
            windowIndex = (windowIndex + 1) % windows.size();
            positionMs = 0;
            for (EventListener l : listeners) l.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
            loadWindow();
        } else {
            positionMs = durationMs;
            setState(STATE_ENDED);
        }
    }

    private void freezePosition() {
        positionMs = getCurrentPosition();
        clockStartMs = SystemClock.elapsedRealtime();
    }

    private void setState(int state) {
        if (state == playbackState) return;
        freezePosition();
        playbackState = state;
        notifyState();
    }

    private void notifyState() {
        for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, playbackState);
        AnalyticsListener.EventTime time = new AnalyticsListener.EventTime(SystemClock.elapsedRealtime(), windowIndex, getCurrentPosition());
        for (AnalyticsListener l : analyticsListeners) l.onPlayerStateChanged(time, playWhenReady, playbackState);
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.add(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        freezePosition();
        this.playWhenReady = playWhenReady;
        notifyState();
        scheduleWindowEnd();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        this.positionMs = durationMs != C.TIME_UNSET ? Math.min(Math.max(0, positionMs), durationMs) : Math.max(0, positionMs);
        clockStartMs = SystemClock.elapsedRealtime();
        for (EventListener l : listeners) l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        scheduleWindowEnd();
        for (EventListener l : listeners) l.onSeekProcessed();
    }

    @Override
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        playbackState = STATE_IDLE;
        listeners.clear();
        analyticsListeners.clear();
        textureView = null;
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        long position = positionMs + (clockRunning() ? SystemClock.elapsedRealtime() - clockStartMs : 0);
        return durationMs != C.TIME_UNSET ? Math.min(position, durationMs) : position;
    }

    public void setVideoTextureView(TextureView textureView) {
        this.textureView = textureView;
    }

    public void clearVideoTextureView(TextureView textureView) {
        if (textureView != null && textureView == this.textureView) this.textureView = null;
    }
}
