// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.source.LoopingMediaSource (not served): repeats its source without end.
package com.google.android.exoplayer2.source;

/**
 * Plays nothing here; it only keeps the child source.
 */
public final class LoopingMediaSource implements MediaSource {
    private final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }

    public MediaSource getChildSource() {
        return childSource;
    }
}
