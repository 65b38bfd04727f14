package cn.belreren.etb.sys;

import android.app.Application;
import android.content.Context;

import cn.belreren.etb.bean.mine.VerificationBean;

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
     * Leaving the app: the values the account screens pass on, and the exit itself.
     */
    public static class AppExitHelper {
        public static String uuid;
        public static VerificationBean verificationBean;

        /**
         * Releases the network monitor and finishes every open activity.
         */
        public static void exit(Context context) {
            app.clearCacheAndExit(context);
        }
    }
}
