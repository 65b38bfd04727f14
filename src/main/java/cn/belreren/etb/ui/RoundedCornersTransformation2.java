/*
 * A Glide transformation that redraws the source through a bitmap shader into a rounded rectangle
 * of the same size, leaving the corners transparent.
 */
package cn.belreren.etb.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the corners of the loaded bitmap by RADIUS_DP.
 */
public class RoundedCornersTransformation2 extends BitmapTransformation {

    private static final int RADIUS_DP = 5;

    private final float radius;

    public RoundedCornersTransformation2(Context context) {
        super(context);
        // The radius is in pixels: at density 2, 5 dp becomes 10 px.
        radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // A pooled bitmap of this size is reused when Glide has one, otherwise a new one is made.
        // outWidth and outHeight are not used, so the result keeps the source size.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The rectangle matches the bitmap exactly, so CLAMP never has to extend the edges.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The radius is part of the id, so results cached at different densities are kept apart.
        return "RoundedCornersTransformation2(radius=" + radius + ")";
    }
}
