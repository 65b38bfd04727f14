// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.DefaultLoadControl (not served): keeps loading while less than the maximum buffer is held.
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
    public static final int DEFAULT_MAX_BUFFER_MS = 50000;

    @Override
    public boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed) {
        // There is no minimum buffer or byte target here; ExoPlayer's version keeps its last
        // decision while the buffer is between the minimum and the maximum.
        return bufferedDurationUs < DEFAULT_MAX_BUFFER_MS * 1000L;
    }
}
