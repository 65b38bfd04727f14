/*
 * Wraps android.util.Log so that debug, info and error messages are written only when forceLog is
 * set, or when the class tag "LogUtils" was loggable at VERBOSE when the class loaded. Each
 * message gets the calling class, method, file and line appended in brackets. getCallerLocation
 * finds them by walking the current stack past DebugLog's own frames.
 */
package cn.belreren.etb.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class DebugLog {
    protected static String tag = "LogUtils";
    /**
     * Evaluated once during class initialization; later changes to tag or to the log property do
     * not update it.
     */
    public static boolean loggable = Log.isLoggable(tag, Log.VERBOSE);
    public static boolean forceLog = false;

    public static void setForceLog(boolean forceLog) {
        DebugLog.forceLog = forceLog;
    }

    public static void debug(String tag, String msg) {
        if (forceLog || loggable) {
            Log.d(tag, formatWithCaller(msg));
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (forceLog || loggable) {
            Log.d(tag, formatWithCaller(msg), tr);
        }
    }

    public static void info(String tag, String msg) {
        if (forceLog || loggable) {
            Log.i(tag, formatWithCaller(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (forceLog || loggable) {
            Log.e(tag, formatWithCaller(msg));
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (forceLog || loggable) {
            Log.e(tag, formatWithCaller(msg), tr);
        }
    }

    public static String getCallerLocation() {
        String result = "<unknown>";
        StackTraceElement[] stacks = (new Throwable()).fillInStackTrace().getStackTrace();

        // Index 2 skips the frames of getCallerLocation and its direct caller. The class check
        // then skips the remaining DebugLog frames, so the first outside caller is reported
        // whichever overload was used.
        for (int ii = 2; ii < stacks.length; ++ii) {
            if (!TextUtils.equals(stacks[ii].getClassName(), DebugLog.class.getName())) {
                String cn = stacks[ii].getClassName();
                // Keeps the text after the last char code 46, then after the last char code 36
                // when one is present.
                cn = cn.substring(cn.lastIndexOf(46) + 1);
                int pos = cn.lastIndexOf(36);
                if (pos != -1) {
                    cn = cn.substring(pos + 1);
                }

                result = String.format("%s.%s(%s:%s)", cn,
                        stacks[ii].getMethodName(), stacks[ii].getFileName(), stacks[ii].getLineNumber());
                break;
            }
        }

        // Stays "<unknown>" when no frame outside DebugLog is found.
        return result;
    }

    private static String formatWithCaller(String msg) {
        return String.format(Locale.US, "%s[%s]", msg, getCallerLocation());
    }
}
