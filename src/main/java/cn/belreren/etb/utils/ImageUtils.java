/*
 * Scales a bitmap to exact pixel sizes with filtering on, so enlarged or shrunk pictures are
 * smoothed rather than blocky.
 */
package cn.belreren.etb.utils;

import android.graphics.Bitmap;

/**
 * 图片工具类
 */
public class ImageUtils {

    /**
     * Returns a new bitmap of the given size; the source bitmap is left as it is.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
