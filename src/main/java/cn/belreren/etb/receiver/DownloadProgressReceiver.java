/*
 * Relays download progress broadcasts to the one registered listener. An intent passes only if its
 * action equals the fixed string that DownloadServiceV2 sends. Its "key_what" and "key_arg" int
 * extras then go to ProgressListener.onProgress, with -1 used when an extra is absent.
 */
package cn.belreren.etb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadProgressReceiver extends BroadcastReceiver {

    public interface ProgressListener {
        void onProgress(int what, int arg);
    }

    private ProgressListener listener;

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (!action.equals("cn.belreren.etb.receiver.DownloadBroadcastReceiver")) {
            return;
        }
        int what = intent.getIntExtra("key_what", -1);
        int arg = intent.getIntExtra("key_arg", -1);

        // Broadcasts that arrive before setListener is called, or after it is passed null, are
        // dropped.
        if (listener != null) {
            listener.onProgress(what, arg);
        }
    }
}
