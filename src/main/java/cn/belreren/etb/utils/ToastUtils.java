/*
 * Shows short toasts through one shared Toast, built from AppGlobals.context on the first call.
 * Later calls change its text and show it again rather than creating new toasts.
 */
package cn.belreren.etb.utils;

import android.content.Context;
import android.widget.Toast;

import cn.belreren.etb.sys.AppGlobals;

public class ToastUtils {

    private static Toast toast = null;

    public static void show(String msg) {
        Context ctx = AppGlobals.context;
        if (toast == null) {
            toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

}
