/*
 * Logs error and debug messages prefixed with the calling file, method and line. logEnabled is
 * fixed to true with no setter, so every call writes to the log.
 */
package cn.belreren.etb.utils;

import android.util.Log;

public class LogUtil {
    private static boolean logEnabled = true;

    public static void logError(String msg) {
        if (logEnabled) {
            Log.e("LogUtilerrer", formatMessage(msg));
        }
    }


    public static void logDebug(String tag, String msg) {
        if (logEnabled) {
            Log.d("LogUtil" + tag, formatMessage(msg));
        }
    }

    private static String formatMessage(String msg) {
        // Frame 0 is formatMessage and frame 1 is logError or logDebug, so index 2 is their
        // caller.
        StackTraceElement caller = (new Throwable()).fillInStackTrace().getStackTrace()[2];
        String fileName = caller.getFileName();
        String methodName = caller.getMethodName();
        String lineInfo = caller.getLineNumber() + "]";
        return " [" + fileName + "." + methodName + "#" + lineInfo + msg;
    }
}
