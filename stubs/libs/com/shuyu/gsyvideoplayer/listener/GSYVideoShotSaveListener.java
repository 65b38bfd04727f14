// Stand-in for GSYVideoPlayer 4.1's com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener (not served).
package com.shuyu.gsyvideoplayer.listener;

import java.io.File;

public interface GSYVideoShotSaveListener {
    void result(boolean success, File file);
}
