/*
 * Saves and loads int values in one private SharedPreferences file. The file name comes from the
 * public, mutable prefsName, so changing it redirects all later reads and writes.
 */
package cn.belreren.etb.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储类
 */
public class PreferenceUtils {
    public static String prefsName = "TrineaAndroidCommon";

    public PreferenceUtils() {
    }

    public static boolean saveInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    public static int loadInt(Context context, String key) {
        // -1 is the default, so a stored -1 and a missing key look the same.
        return loadIntWithDefault(context, key, -1);
    }

    public static int loadIntWithDefault(Context context, String key, int defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

}
