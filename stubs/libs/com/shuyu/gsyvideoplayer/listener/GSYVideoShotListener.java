// Stand-in for GSYVideoPlayer 4.1's com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener (not served).
package com.shuyu.gsyvideoplayer.listener;

import android.graphics.Bitmap;

public interface GSYVideoShotListener {
    void getBitmap(Bitmap bitmap);
}
