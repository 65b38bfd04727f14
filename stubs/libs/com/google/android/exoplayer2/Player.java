// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.Player (2.9 is not served; 2.14+ differ and pull AndroidX).
package com.google.android.exoplayer2;

import android.support.annotation.Nullable;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Only part of ExoPlayer's Player interface is declared here; methods such as repeat mode, shuffle
 * and track queries are absent.
 */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int DISCONTINUITY_REASON_PERIOD_TRANSITION = 0;
    int DISCONTINUITY_REASON_SEEK = 1;
    int TIMELINE_CHANGE_REASON_PREPARED = 0;

    interface EventListener {
        default void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {}
        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}
        default void onLoadingChanged(boolean isLoading) {}
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
        default void onRepeatModeChanged(int repeatMode) {}
        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}
        default void onPlayerError(ExoPlaybackException error) {}
        default void onPositionDiscontinuity(int reason) {}
        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
        default void onSeekProcessed() {}
    }

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(long positionMs);

    void stop();

    void release();

    int getCurrentWindowIndex();

    long getDuration();

    long getCurrentPosition();
}
