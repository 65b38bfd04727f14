/*
 * Adds nothing to StandardGSYVideoPlayer; its two constructors cover creating it in code and
 * inflating it from a layout.
 */
package cn.belreren.etb.smallvideo.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The player inside the floating window (FloatPlayerView).
 */
public class FloatingVideo extends StandardGSYVideoPlayer {

    public FloatingVideo(Context context) {
        super(context);
    }

    public FloatingVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
