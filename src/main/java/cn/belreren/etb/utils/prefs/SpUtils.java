/*
 * Reads and writes SharedPreferences by file name in private mode; the short int forms use the
 * file named by PreferenceUtils.prefsName. Every write uses commit, so it runs on the calling
 * thread and has finished when the method returns. The generic get and put choose the typed
 * accessor from the runtime class of the default or the value, so a key must be read with the type
 * it was written with.
 */
package cn.belreren.etb.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cn.belreren.etb.utils.PreferenceUtils;

/**
 * SharedPreferences helpers. The four-argument forms name the preferences file; the shorter forms
 * use PreferenceUtils' shared file.
 */
public class SpUtils {

    public static String getString(Context context, String fileName, String key, String defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * An empty string when the key is absent.
     */
    public static String readString(Context context, String fileName, String key) {
        return getString(context, fileName, key, "");
    }

    public static void putString(Context context, String fileName, String key, String value) {
        // commit blocks until the write is stored; its boolean result is dropped here.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void putInt(Context context, String fileName, String key, int value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static void putInt(Context context, String key, int value) {
        putInt(context, PreferenceUtils.prefsName, key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        // The file name must match the one putInt(context, key, value) writes to, or stored values
        // are not found.
        return context.getSharedPreferences(PreferenceUtils.prefsName, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    /**
     * An int from the shared file, 0 when absent.
     */
    public static int get(Context context, String key) {
        return getInt(context, key, 0);
    }

    /**
     * The same stored int as get(context, key).
     */
    public static int getMode(Context context, String key) {
        return get(context, key);
    }

    /**
     * Reads the value with the type of the default: String, Integer, Boolean, Long or Float.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String fileName, String key, T defValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        Object value;
        // The default's class picks the getter. Any other class, for example a Double, falls
        // through to getString.
        if (defValue instanceof Integer) {
            // A key stored with a different type makes the typed getter throw ClassCastException.
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = sp.getFloat(key, (Float) defValue);
        } else {
            // The default's string form is the fallback, and the cast at the return is unchecked.
            // This branch therefore matches T only when T is String.
            value = sp.getString(key, defValue == null ? null : defValue.toString());
        }
        return (T) value;
    }

    /**
     * Stores the value with its own type: String, Integer, Boolean, Long or Float; anything else
     * as its string form.
     */
    public static void put(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value goes to putString as null, which SharedPreferences treats as removing
            // the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // All puts for this call go through one editor, so the single commit writes them together.
        editor.commit();
    }
}
