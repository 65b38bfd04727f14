// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.source.TrackGroupArray (not served): the code only names the type.
package com.google.android.exoplayer2.source;

/**
 * Holds no groups.
 */
public final class TrackGroupArray {
}
