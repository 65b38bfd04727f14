/*
 * Mixes screen measurement with app and device information. The constructor reads the display
 * width and height in pixels once. Instance getters either multiply those by the scale and
 * truncate, or divide them by the design size; getFullScreenHeight instead asks the window manager
 * each time. The static methods need only a context.
 */
package cn.belreren.etb.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import java.util.List;

/**
 * Screen sizes for layouts. An instance is built with a scale: the screen sizes it returns are the
 * display's pixel sizes times that scale (1 gives the plain screen). Design positions are kept in
 * units of a 1920 x 1080 screen; getWidthScale/getHeightScale turn them into pixels.
 */
public class ScreenUtils2 {

    private static final float DESIGN_WIDTH = 1920f;
    private static final float DESIGN_HEIGHT = 1080f;

    private Context context;
    private float scale;
    private int screenWidth;
    private int screenHeight;

    public ScreenUtils2(Context context, float scale) {
        this.context = context;
        this.scale = scale;
        // Read once, so a later rotation or resize is not seen by this instance. These sizes can
        // be smaller than the real display size used by getFullScreenHeight.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public int getScreenWidth() {
        // The cast truncates: width 1920 at scale 0.5 gives 960.
        return (int) (screenWidth * scale);
    }

    public int getScreenHeight() {
        return (int) (screenHeight * scale);
    }

    public int getWidth() {
        return getScreenWidth();
    }

    public int getHeight() {
        return getScreenHeight();
    }

    public int getScaledWidth() {
        return getScreenWidth();
    }

    public int getScaledHeight() {
        return getScreenHeight();
    }

    /**
     * The scaled screen width, used as the unit for popup sizes and offsets.
     */
    public float getScale() {
        // Unlike getScreenWidth, this value is not truncated: width 1365 at scale 0.5 gives 682.5.
        return screenWidth * scale;
    }

    /**
     * The scaled screen height, the side of a square element or code.
     */
    public int getSize() {
        return getScreenHeight();
    }

    public int getScreenSize() {
        return getScreenHeight();
    }

    /**
     * A grid cell: a quarter of the scaled screen width.
     */
    public int getItemSize() {
        // Integer division after truncation: 1920 at scale 1 gives 480, and 1366 gives 341.
        return getScreenWidth() / 4;
    }

    /**
     * The whole display height, system bars included, times the scale.
     */
    public int getFullScreenHeight() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point real = new Point();
        // getRealSize counts the areas of the system bars as well.
        windowManager.getDefaultDisplay().getRealSize(real);
        return (int) (real.y * scale);
    }

    /**
     * Pixels per design unit across: screen width / 1920.
     */
    public float getWidthScale() {
        // Uses the unscaled width. Example: a 1280 px screen gives 0.6667, so a design x of 300
        // lands at 200 px.
        return screenWidth / DESIGN_WIDTH;
    }

    /**
     * Pixels per design unit down: screen height / 1080.
     */
    public float getHeightScale() {
        // Uses the unscaled height: a 720 px screen gives 0.6667, the same ratio as 1280 across.
        return screenHeight / DESIGN_HEIGHT;
    }

    public static int dpToPx(Context context, float dp) {
        return ScreenUtils.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        // Adding 0.5 before the int cast rounds positive sizes half up. Example: at scaledDensity
        // 1.5, 14 sp is 21 px, and 15 sp is 22.5, which becomes 23.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return spToPx(context, sp);
    }

    /**
     * 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Empty when the package cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Installs the APK at the path through ApkInstaller.
     */
    public static void installApk(Context context, String apkPath) {
        ApkInstaller.installApk(context, apkPath);
    }

    /**
     * Whether a service with this class name is running in the system.
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry. On newer Android releases the system lists only
        // the caller's own services.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // The full class name, package included, must match exactly.
            if (info.service.getClassName().equals(serviceClassName)) {
                return true;
            }
        }
        return false;
    }
}
