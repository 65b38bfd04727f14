/*
 * Builds GradientDrawable shapes with a fill, corners given in dp and an optional stroke. Colours
 * come either as strings for Color.parseColor or as colour resource IDs. The public factories each
 * convert their colours and pass them to one builder. buildShape takes a float radius,
 * buildSolidShape an int radius, buildStrokedRadii per-corner radii, and the gradient factories
 * build their own two-colour shape. A stroke is applied only when its width is above 0.
 */
package cn.belreren.etb.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import cn.belreren.etb.R;

public class ShapeDrawables {

  /**
   * setCornerRadii takes eight values, an x/y pair for each corner in the order top-left,
   * top-right, bottom-right, bottom-left. That is why bottomRight is written before bottomLeft,
   * despite the parameter order. Each value is converted from dp to px, so topLeft 4 fills the
   * first two entries with dpToPx(4).
   */
  public static final float[] buildCornerRadii(final Context context, float topLeft, float topRight, float bottomLeft, float bottomRight) {
    return new float[]{
        ScreenUtils.dpToPx(context, topLeft), ScreenUtils.dpToPx(context, topLeft),
        ScreenUtils.dpToPx(context, topRight), ScreenUtils.dpToPx(context, topRight),
        ScreenUtils.dpToPx(context, bottomRight), ScreenUtils.dpToPx(context, bottomRight),
        ScreenUtils.dpToPx(context, bottomLeft), ScreenUtils.dpToPx(context, bottomLeft)
    };
  }

  /**
   * A transparent stroke colour with width 0 means the stroke step is skipped, leaving only the
   * fill and the corner radius.
   */
  public static final GradientDrawable createSolid(final Context context, final String color, final int radius) {
    return createStroked(context, color, radius, "#00000000", 0);
  }

  public static final GradientDrawable createSolidWithRadii(final Context context, final String color, final float[] radii) {
    return createStrokedWithRadii(context, color, radii, "#00000000", 0);
  }

  /**
   * Here both colours are resource IDs resolved through the context, and the stroke is skipped
   * because its width is 0.
   */
  public static final GradientDrawable createSolidRes(final Context context, final int color, final int radius) {
    return createResStroked(context, color, radius, R.color.transparent, 0);
  }

  public static final GradientDrawable createSolidResWithRadii(final Context context, final int color, final float[] radii) {
    return createResStrokedWithRadii(context, color, radii, R.color.transparent, 0);
  }

  /**
   * Color.parseColor throws IllegalArgumentException for a string it cannot parse, for both the
   * fill and the stroke colour.
   */
  public static final GradientDrawable createStroked(final Context context, final String color, final int radius, final String strokeColor, final int strokeWidth) {
    return buildSolidShape(context, Color.parseColor(color), radius, Color.parseColor(strokeColor), strokeWidth);
  }

  /**
   * Same steps as buildSolidShape, but the radius and stroke width are floats, so fractional dp
   * values are kept.
   */
  private static final GradientDrawable buildShape(final Context context, final int color, final float radius, final int strokeColor, final float strokeWidth) {
    final GradientDrawable shapeDrawable = new GradientDrawable();
    shapeDrawable.setColor(color);
    shapeDrawable.setCornerRadius(ScreenUtils.dpToPx(context, radius));
    if (strokeWidth > 0) {
      shapeDrawable.setStroke(ScreenUtils.dpToPx(context, strokeWidth), strokeColor);
    }
    return shapeDrawable;
  }

  public static final GradientDrawable createStrokedWithRadii(final Context context, final String color, final float[] radii, final String strokeColor, final float strokeWidth) {
    return buildStrokedRadii(context, Color.parseColor(color), radii, Color.parseColor(strokeColor), strokeWidth);
  }

  public static final GradientDrawable createResStroked(final Context context, final int color, final int radius, final int strokeColor, final int strokeWidth) {
    return buildSolidShape(context, context.getResources().getColor(color), radius, context.getResources().getColor(strokeColor), strokeWidth);
  }

  public static final GradientDrawable createResStrokedWithRadii(final Context context, final int color, final float[] radii, final int strokeColor, final float strokeWidth) {
    return buildStrokedRadii(context, context.getResources().getColor(color), radii, context.getResources().getColor(strokeColor), strokeWidth);
  }

  /**
   * The corner radius is always set, even when it is 0, and is converted from dp.
   */
  private static final GradientDrawable buildSolidShape(final Context context, final int color, final int radius, final int strokeColor, final int strokeWidth) {
    final GradientDrawable shapeDrawable = new GradientDrawable();
    shapeDrawable.setColor(color);
    shapeDrawable.setCornerRadius(ScreenUtils.dpToPx(context, radius));
    if (strokeWidth > 0) {
      shapeDrawable.setStroke(ScreenUtils.dpToPx(context, strokeWidth), strokeColor);
    }
    return shapeDrawable;
  }

  public static final GradientDrawable createStrokedRadius(final Context context, final String color, final float radius, final String strokeColor, final float strokeWidth) {
    return buildShape(context, Color.parseColor(color), radius, Color.parseColor(strokeColor), strokeWidth);
  }

  /**
   * The radii array goes to setCornerRadii as is, with no conversion, so it must already be in
   * pixels and hold eight values, as buildCornerRadii returns. The stroke width is still converted
   * from dp.
   */
  public static final GradientDrawable buildStrokedRadii(final Context context, final int color, final float[] radii, final int strokeColor, final float strokeWidth) {
    final GradientDrawable shapeDrawable = new GradientDrawable();
    shapeDrawable.setColor(color);
    shapeDrawable.setCornerRadii(radii);
    if (strokeWidth > 0) {
      shapeDrawable.setStroke(ScreenUtils.dpToPx(context, strokeWidth), strokeColor);
    }
    return shapeDrawable;
  }

  /**
   * A stroke width of -1 skips the stroke, so the stroke colour of -1 is never used.
   */
  public static final GradientDrawable createGradient(
      final Context context,
      final String startColor, final String endColor, final int radius,
      GradientDrawable.Orientation orientation) {
    return createGradientStroked(context, startColor, endColor, radius, -1, -1, orientation);
  }

  public static final GradientDrawable createGradientStroked(
      final Context context,
      final String startColor, final String endColor,
      final int radius, final int strokeColor, final int strokeWidth,
      GradientDrawable.Orientation orientation) {
    // A two-colour linear gradient from startColor to endColor along the given orientation.
    final GradientDrawable shapeDrawable = new GradientDrawable(
        orientation,
        new int[]{
            Color.parseColor(startColor),
            Color.parseColor(endColor)
        }
    );
    // Unlike the solid builders, a radius of 0 or below leaves the corners unset.
    if (radius > 0) {
      shapeDrawable.setCornerRadius(ScreenUtils.dpToPx(context, radius));
    }
    // strokeColor here is a packed ARGB int, not a resource ID.
    if (strokeWidth > 0) {
      shapeDrawable.setStroke(ScreenUtils.dpToPx(context, strokeWidth), strokeColor);
    }
    return shapeDrawable;
  }

}
