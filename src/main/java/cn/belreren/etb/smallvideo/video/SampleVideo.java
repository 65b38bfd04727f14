/*
 * Extends the library player with one setUp overload that takes VideoItem sources; the
 * constructors, fullFlag included, pass straight through.
 */
package cn.belreren.etb.smallvideo.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.belreren.etb.smallvideo.model.VideoItem;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

/**
 * The app's video player: a standard player set up from a list of sources, playing the first.
 */
public class SampleVideo extends StandardGSYVideoPlayer {

    public SampleVideo(Context context) {
        super(context);
    }

    public SampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(List<VideoItem> url, boolean cacheWithPlay, String title) {
        // Only the first item's url is used, and an empty list throws IndexOutOfBoundsException;
        // the boolean returned is the library setUp's result.
        return setUp(url.get(0).getUrl(), cacheWithPlay, title);
    }
}
