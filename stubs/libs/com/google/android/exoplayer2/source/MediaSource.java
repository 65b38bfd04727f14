// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.source.MediaSource (not served): a piece of media the player can be prepared with.
package com.google.android.exoplayer2.source;

/**
 * No methods here.
 */
public interface MediaSource {
}
