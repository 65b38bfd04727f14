// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.analytics.AnalyticsListener (not served).
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {
    /**
     * ExoPlayer's EventTime also holds the timeline and media period id.
     */
    final class EventTime {
        public final long realtimeMs;
        public final int windowIndex;
        public final long currentPlaybackPositionMs;

        public EventTime(long realtimeMs, int windowIndex, long currentPlaybackPositionMs) {
            this.realtimeMs = realtimeMs;
            this.windowIndex = windowIndex;
            this.currentPlaybackPositionMs = currentPlaybackPositionMs;
        }
    }

    default void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {}
}
