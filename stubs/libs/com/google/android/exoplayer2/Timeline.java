// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.Timeline (not served): the windows of the prepared media.
package com.google.android.exoplayer2;

/**
 * Concrete with a fixed count; ExoPlayer's Timeline is abstract.
 */
public class Timeline {
    private final int windowCount;

    public Timeline(int windowCount) {
        this.windowCount = windowCount;
    }

    public int getWindowCount() {
        return windowCount;
    }

    @Override
    public String toString() {
        return "Timeline{windowCount=" + windowCount + "}";
    }
}
