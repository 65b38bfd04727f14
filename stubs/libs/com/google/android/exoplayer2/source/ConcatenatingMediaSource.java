// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.source.ConcatenatingMediaSource (not served): plays its sources one after another.
package com.google.android.exoplayer2.source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConcatenatingMediaSource implements MediaSource {
    private final List<MediaSource> mediaSources;

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = new ArrayList<>(Arrays.asList(mediaSources));
    }

    /**
     * ExoPlayer offers getMediaSource(int) and getSize() instead of this list.
     */
    public List<MediaSource> getMediaSources() {
        return mediaSources;
    }
}
