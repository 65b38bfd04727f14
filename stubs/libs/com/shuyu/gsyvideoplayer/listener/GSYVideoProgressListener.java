// Stand-in for GSYVideoPlayer 4.1's com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener (not served).
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
