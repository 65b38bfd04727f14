/*
 * Handles the status result of a PackageInstaller session. Success and failure are only logged,
 * while a pending-user-action status launches the system confirmation activity carried inside the
 * intent.
 */
package cn.belreren.etb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.util.Log;

public class InstallResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("etb_data", "收到安装反馈广播了");
        if (intent != null) {
            // A missing status extra is read as STATUS_FAILURE, so such an intent takes the
            // failure-logging branch.
            int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
            if(status == PackageInstaller.STATUS_SUCCESS) {
                // 安装成功
                Log.d("etb_data", "APP Install Success!");
            } else if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                // 需要用户确认安装
                Intent confirmIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                if (confirmIntent != null) {
                    // A receiver's context is not an activity, so NEW_TASK is needed to start the
                    // confirmation screen from here.
                    confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(confirmIntent);
                }
            } else {
                // 安装失败
                Log.e("etb_data", "Install FAILURE status_massage"+intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
            }
        }
    }
}
