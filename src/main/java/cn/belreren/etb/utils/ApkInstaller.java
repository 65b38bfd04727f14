/*
 * Installs an APK file whose path is passed through the shared AppGlobals.appName field.
 * installApk stores the path and, on Android 8.0 and later, first checks that the app may install
 * unknown sources, opening the system settings screen if not. startInstall then consumes the
 * stored path. From Android 7.0, most devices get the system installer screen through a
 * FileProvider content Uri. Devices whose Build.MANUFACTURER equals one fixed string are installed
 * through a PackageInstaller session instead: createSession, then copyApkToSession, then
 * commitSession, in that order, with the result broadcast to InstallResultReceiver; older releases
 * get a plain file Uri.
 */
package cn.belreren.etb.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import cn.belreren.etb.receiver.InstallResultReceiver;
import cn.belreren.etb.sys.AppGlobals;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ApkInstaller {

    private static int sessionId = -1;
    /**
     * Public and mutable, false by default; getTvMode, isPrimaryMachine and
     * MachineInfo.getMachineBean all read it to choose a device mode.
     */
    public static boolean tvMode = false;

    public static boolean getTvMode() {
        return tvMode;
    }

    /**
     * The TV build is the primary machine, the pad build the secondary one.
     */
    public static boolean isPrimaryMachine() {
        return getTvMode();
    }

    /**
     * 安装apk
     *
     * @param context
     * @param appName
     */
    public static void installApk(Context context, String appName) {
        // A null or empty name keeps the previously stored path, so a later call with an empty
        // name can resume an install that was paused for the permission screen.
        if (!TextUtils.isEmpty(appName)) {
            AppGlobals.appName = appName;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The install itself runs on AppGlobals.application, not on the passed context.
            if (AppGlobals.application.getPackageManager().canRequestPackageInstalls()) {
                startInstall(AppGlobals.application);
            } else {
                // On this path context must be an Activity or the cast throws; the result returns
                // to that Activity with request code 10001, and the stored path waits for the next
                // installApk call.
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                ((Activity) context).startActivityForResult(intent, 10001);
            }
        } else {
            startInstall(AppGlobals.application);
        }
    }


    /**
     * 启动安装APP
     *
     * @param context
     */
    private static void startInstall(Context context) {
        // The path is read once and then cleared, so each stored path feeds one install attempt.
        String appName = AppGlobals.appName;
        AppGlobals.appName = "";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         //非创维电视交给系统安装界面
            if (!Build.MANUFACTURER.equals("Skyworth")){

                // The authority is the package name plus ".file_provider" and must match a
                // provider declared by the app; FileProvider throws IllegalArgumentException for a
                // file outside its configured paths.
                Uri apkUri = getApkUri(context, new File(appName));

                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                i.setDataAndType(apkUri, "application/vnd.android.package-archive");

                context.startActivity(i);
                return;
            }


            String APKName = appName;

            File apkFile = new File(APKName);

            // A missing file is only logged; the flow continues, and File.length() then reports 0
            // as the session size.
            if (!apkFile.exists()) {
                Log.d("etb_data", "文件不存在");
            }

            int PKG_SIZE = 5;
            // The archive's package details are read only for the log line below.
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(APKName, PKG_SIZE);
            if(info != null){
                String packageName = info.packageName;
                int version = info.versionCode;
                String versionName = info.versionName;
                Log.d("etb_data", "packageName=" + packageName + ", versionCode=" + version +", versionName=" + versionName );
            }


            PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            PackageInstaller mPackageInstaller = context.getPackageManager().getPackageInstaller();
            Log.d("etb_data", "apkFile length" + apkFile.length());
            sessionParams.setSize(apkFile.length());
            // -1 marks a failed createSession, which skips both the copy and the commit.
            int newSessionId;
            try {
                newSessionId = mPackageInstaller.createSession(sessionParams);

            } catch (IOException e) {
                e.printStackTrace();
                newSessionId = -1;
            }
            Log.d("etb_data", "sessionId---->" + newSessionId);
            if (newSessionId != -1) {
                boolean copySuccess = copyApkToSession(APKName, newSessionId);
                Log.d("etb_data", "copySuccess---->" + copySuccess);
                if (copySuccess) {
                    // The commit runs only after the whole file was written, so a partial copy is
                    // never submitted.
                    commitSession(APKName, newSessionId);
                }

            }

        } else {
            i.setDataAndType(Uri.fromFile(new File(appName)), "application/vnd.android.package-archive");
            context.startActivity(i);
        }


    }


    /**
     * Android 7.0 以上获取URI
     */
    private static Uri getApkUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".file_provider", file);
    }


    /**
     * 上传apk安装文件
     *
     * @param APKName
     * @param sessionId
     */

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static boolean copyApkToSession(String APKName, int sessionId) {

        Log.d("etb_data", "---------->onTransfesApkFile()<---------------------");
        boolean success = false;
        PackageInstaller.Session session = null;
        OutputStream packageInSession = null;
        InputStream is = null;

        try {
            File file = new File(APKName);

            // Opens the session by id through AppGlobals.context, a different global from the one
            // used to create it.
            session = AppGlobals.context.getPackageManager().getPackageInstaller().openSession(sessionId);
            // The file goes into the session as an entry named "base.apk", with its full length
            // declared up front.
            packageInSession = session.openWrite("base.apk", 0, file.length());
            int total = 0;
            is = new FileInputStream(file);
            // 1 MiB buffer: a 3.5 MiB file is copied in four reads, the last of 0.5 MiB.
            byte[] buf = new byte[1024 * 1024];
            int n;
            while ((n = is.read(buf)) != -1) {
                total += n;
                packageInSession.write(buf, 0, n);

            }
            // fsync forces the written bytes to storage before the session is closed, so
            // commitSession finds the complete entry.
            session.fsync(packageInSession);
            Log.d("etb_data", "streamed " + total + " bytes");
            // Set only after every read, write and the fsync succeeded; any IOException leaves it
            // false, and the caller then skips the commit.
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            // Closing the Session object does not discard the session; commitSession reopens it by
            // the same id.
            if (session != null) {
                session.close();
            }
            try {
                if (packageInSession != null) {
                    packageInSession.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return success;
    }

    /**
     * 提交会话，即安装
     *
     * @param APKNAmae
     * @param sessionId
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static void commitSession(String APKNAmae, int sessionId) {
        Log.d("etb_data", "--------------------->execInstallAPP()<------------------");
        PackageInstaller.Session session = null;
        try {
            // Reopens the session that copyApkToSession filled.
            session = AppGlobals.context.getPackageManager().getPackageInstaller().openSession(sessionId);
            Intent intent = new Intent(AppGlobals.context, InstallResultReceiver.class);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //提交会话，即安装
            PendingIntent pendingIntent = PendingIntent.getBroadcast(AppGlobals.context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // commit returns at once, and the install result arrives later as a broadcast to
            // InstallResultReceiver. With request code 1 and FLAG_UPDATE_CURRENT, every commit
            // reuses one PendingIntent, whose extras are replaced by the newest intent.
            session.commit(pendingIntent.getIntentSender());

        } catch (Exception e) {
            // Any exception is logged and swallowed, so the caller gets no signal that the commit
            // failed.
            e.printStackTrace();
            Log.d("etb_data", "execInstallAPP IOException:" + e.getMessage());
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }



}
