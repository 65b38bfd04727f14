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

}
