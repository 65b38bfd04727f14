/*
 * A frame layout that builds a FloatingVideo player that fills it, centered, whichever constructor
 * is used. It sets the player up at once with a fixed stream address and title and turns off its
 * touch-widget handling.
 */
package cn.belreren.etb.smallvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import cn.belreren.etb.smallvideo.video.FloatingVideo;

public class FloatPlayerView extends FrameLayout {

    FloatingVideo player;
    public FloatPlayerView(Context context) {
        super(context);
        initPlayer();
    }

    public FloatPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    public FloatPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer();
    }

    private void initPlayer() {
        player = new FloatingVideo(this.getContext());
        FrameLayout.LayoutParams params = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        this.addView(player, params);
        // The playback source is fixed here, and callers cannot choose it through this view.
        player.setUp("http://9890.vod.myqcloud.com/9890_4e292f9a3dd011e6b4078980237cc3d3.f20.mp4", true, "测试视频");

        player.setIsTouchWiget(false);
    }
}
