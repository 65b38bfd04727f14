/*
 * Reads display size and density from the context's resources and converts between dp, pixels and
 * inches.
 */
package cn.belreren.etb.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class ScreenUtils {

  public static int getScreenHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }

  public static int getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static float getDensity(Context context) {
    return context.getResources().getDisplayMetrics().density;
  }

  public static int dpToPx(Context context, float dp) {
    // Adding 0.5 before the cast rounds to nearest: 10.3 dp at density 2.0 gives 20.6 + 0.5 =
    // 21.1, cast to 21.
    return (int) (dp * getDensity(context) + 0.5f);
  }

  public static final float getScreenDiagonal(Context context) {
    WindowManager windowManager =
        (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

    Point real = new Point();
    // getRealSize gives the full display size in pixels, unlike the resource metrics used for
    // width and height above.
    windowManager.getDefaultDisplay().getRealSize(real);
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    int densityDpi = dm.densityDpi;
    // Pixels divided by dots per inch give inches per side: 1920 × 1080 at 160 dpi is 12 by 6.75,
    // a diagonal of about 13.77.
    return (float) (Math.sqrt(Math.pow(real.x / dm.xdpi, 2) + Math.pow(real.y / dm.ydpi, 2)));
  }

  public static float dpToPxSystem(int dp) {
    // Uses the system resources rather than an app context and returns the unrounded float.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        Resources.getSystem().getDisplayMetrics());
  }
}
