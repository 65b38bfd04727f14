package cn.belreren.etb.init;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import cn.belreren.etb.sys.AppGlobals;

import java.util.HashMap;

public class AppInitializer {
    public static HashMap<String,String> cache = new HashMap<String,String>();
    /**
     * Runs on a new plain thread, so GSYVideoManager.clearAllDefaultCache must not touch any views.
     */
    public static void preloadInBackground(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                GSYVideoManager.clearAllDefaultCache(AppGlobals.context);
            }
        }).start();

    }
}
