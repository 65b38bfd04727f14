// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.trackselection.TrackSelection (not served).
package com.google.android.exoplayer2.trackselection;

/**
 * No methods here.
 */
public interface TrackSelection {
    interface Factory {
    }
}
