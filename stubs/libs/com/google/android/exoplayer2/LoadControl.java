// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.LoadControl (not served).
package com.google.android.exoplayer2;

/**
 * Only one of the methods of ExoPlayer's LoadControl is declared here.
 */
public interface LoadControl {
    boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed);
}
