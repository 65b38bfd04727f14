/*
 * Checks and requests runtime permissions through the support library. Single and list checks
 * compare ContextCompat.checkSelfPermission with PERMISSION_GRANTED. The request methods hand the
 * names to ActivityCompat.requestPermissions, and the answer arrives in the Activity's
 * onRequestPermissionsResult with the given request code, which is REQUEST_CODE_PERMISSIONS unless
 * one is passed.
 */
package cn.belreren.etb.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.Iterator;
import java.util.List;

public class PermissionUtils {
    /**
     * Differs from the 10001 code ApkInstaller uses for the unknown-sources screen, so the two
     * results can be told apart.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 10002;

    /**
     * 判断有没有获得权限
     *
     * @param context
     * @param permission
     * @return
     */
    public static final boolean hasPermission(Context context, String permission){
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断有没有获得权限
     *
     * @param context
     * @param permissions
     * @return
     */
    public static final boolean hasPermissions(Context context, List<String> permissions) {
        boolean flag = false;
        // A null context or an empty list yields false, not true.
        if (context != null && !ListUtils.isEmpty(permissions)) {
            Iterator infoId = permissions.iterator();
            while (infoId.hasNext()) {
                String permission = (String) infoId.next();
                // Returns false at the first permission not granted; true is reached only when
                // every one is granted.
                if (!hasPermission(context, permission)) {
                    return flag;
                }
            }
            flag = true;
        }

        return flag;
    }

    /**
     * 申请权限
     *
     * @param activity
     * @param permissions
     */
    public static void requestPermissions(Activity activity, List<String> permissions) {
        requestPermissions(activity, permissions, REQUEST_CODE_PERMISSIONS);
    }

    /**
     * 申请权限
     *
     * @param activity
     * @param permissions
     */
    public static void requestPermissions(Activity activity, List<String> permissions, int requestCode) {
        // The list is copied into an array in its own order.
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), requestCode);
    }

    /**
     * 申请权限
     *
     * @param activity
     * @param permission
     */
    public static void requestPermission(Activity activity, String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission},REQUEST_CODE_PERMISSIONS);
    }

}
