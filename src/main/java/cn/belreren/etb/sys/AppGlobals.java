package cn.belreren.etb.sys;

import android.app.Application;
import android.content.Context;

/**
 * All fields except appName are set in LaucherApplication.attachBaseContext and are null before it
 * runs.
 */
public class  AppGlobals {
    public static String appName;
    public static Application application;
    public static LaucherApplication app;
    public static Context context;

    /**
     * Leaving the app.
     */
    public static class AppExitHelper {
        /**
         * Releases the network monitor and finishes every open activity.
         */
        public static void exit(Context context) {
            app.clearCacheAndExit(context);
        }
    }
}
