package cn.belreren.etb.utils;

/**
 * Bitmap helpers; scaleBitmap is ImageUtils' own.
 */
public class BitmapUtils extends ImageUtils {
}
