// Stand-in for GSYVideoPlayer 4.1's com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener (not served).
package com.shuyu.gsyvideoplayer.render.view.listener;

import android.view.Surface;

/**
 * The library's listener also declares onSurfaceUpdated, which this stub leaves out.
 */
public interface IGSYSurfaceListener {
    void onSurfaceAvailable(Surface surface);

    void onSurfaceSizeChanged(Surface surface, int width, int height);

    boolean onSurfaceDestroyed(Surface surface);
}
