/*
 * Shows centred short toasts, or re-shows one long toast every 3000 ms until it is cancelled after
 * a given time; the static field holds the most recent toast.
 */
package cn.belreren.etb.widget;

import android.view.Gravity;
import android.widget.Toast;

import cn.belreren.etb.sys.AppGlobals;

import java.util.Timer;
import java.util.TimerTask;

public class ToastUtils {
     private static Toast toast;
    public static void showToast(CharSequence msgStr) {
         toast = Toast.makeText(AppGlobals.context, msgStr, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }


    public static void showRepeatingToast(String msg, int time) {
        final Timer timer = new Timer();
        toast = Toast.makeText(AppGlobals.context, msg, Toast.LENGTH_LONG);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 3000);
        // After time milliseconds, this cancels the toast and stops the repeating timer, which
        // ends that timer's thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
            }
        }, time);
    }
}
