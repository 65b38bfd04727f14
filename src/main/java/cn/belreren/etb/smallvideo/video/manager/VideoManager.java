/*
 * Keeps one player manager per string key, created on first request and reused after that, so
 * separate screens can each drive their own player. exitFullScreenIfShowing and releaseVideo both
 * go through getInstance, so calling either with a new key creates and stores a fresh manager
 * first.
 */
package cn.belreren.etb.smallvideo.video.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.belreren.etb.R;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkLibLoader;

public class VideoManager extends GSYVideoBaseManager {

    public static String TAG = "GSYVideoManager";
    //单例管理器
    private static Map<String, VideoManager> instances = new HashMap<>();

    public VideoManager(IjkLibLoader libLoader) {
        init(libLoader);
    }

    /**
     * 若处于全屏则退出全屏
     */
    public static boolean exitFullScreenIfShowing(final Context context, String mKey) {
        // Looks for the full-screen container by its id under the activity's content view; finding
        // it is the only test for full screen here.
        View contentView = ((ViewGroup) CommonUtil.scanForActivity(context).findViewById(android.R.id.content));
        View customView = contentView.findViewById(R.id.custom_full_id);
        if (customView != null) {
            CommonUtil.hideNavKey(context);
            if (getInstance(mKey).lastListener() != null) {
                getInstance(mKey).lastListener().onBackFullscreen();
            }
            return true;
        }
        return false;
    }

    public static void releaseVideo(String mKey) {
        if (getInstance(mKey).listener() != null) {
            getInstance(mKey).listener().onCompletion();
        }
        // The listener hears onCompletion before the media player is released.
        getInstance(mKey).releaseMediaPlayer();
    }

    /**
     * 单例管理器
     */
    public synchronized static VideoManager getInstance(String mKey) {
        // Null or empty keys throw IllegalStateException, so every stored manager has a non-empty
        // key; synchronization stops two threads from creating two managers for the same key.
        if (TextUtils.isEmpty(mKey)) {
            throw new IllegalStateException("key not be empty");
        }
        VideoManager videoManager = instances.get(mKey);
        if (videoManager == null) {
            videoManager = new VideoManager(null);
            instances.put(mKey, videoManager);
        }
        return videoManager;
    }
}
