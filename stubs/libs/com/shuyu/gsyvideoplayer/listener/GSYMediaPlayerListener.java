// Stand-in for GSYVideoPlayer 4.1's com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener (not served): what the manager reports to the player that owns it.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onPrepared();

    void onAutoCompletion();

    void onCompletion();

    void onBufferingUpdate(int percent);

    void onError(int what, int extra);

    void onBackFullscreen();
}
