// Stand-in for GSYVideoPlayer 4.1's com.shuyu.gsyvideoplayer.utils.OrientationUtils (not served): follows the device's rotation with the activity's orientation until released.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private final OrientationEventListener orientationEventListener;

    /**
     * The player argument is ignored in this stub; the library also updates its fullscreen button
     * and honours the system auto-rotate lock.
     */
    public OrientationUtils(final Activity activity, GSYBaseVideoPlayer gsyVideoPlayer) {
        orientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation == ORIENTATION_UNKNOWN) return;
                if ((rotation >= 0 && rotation <= 30) || rotation >= 330) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (rotation >= 230 && rotation <= 310) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (rotation >= 30 && rotation <= 95) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }
        };
        orientationEventListener.enable();
    }

    public void releaseListener() {
        orientationEventListener.disable();
    }
}
