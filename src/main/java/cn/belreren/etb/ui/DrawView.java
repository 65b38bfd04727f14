/*
 * A finger-drawing surface. Touch events build the current stroke as a smoothed Path, and onDraw
 * shows the committed bitmap with that open stroke on top. On lift, the stroke is painted into the
 * bitmap and appended to the path list. The one Paint serves both the live preview and the commit,
 * so a pen change affects both. clearCanvas and resetCanvas differ only in whether the path list
 * is emptied.
 */
package cn.belreren.etb.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A canvas of the given size that a finger draws on. Each stroke is painted into a bitmap and kept
 * as a Path.
 */
public class DrawView extends View {

    private static final int PEN_WIDTH = 30;

    private Bitmap paintBitmap;
    private Canvas paintCanvas;
    private Paint paint;
    private Path currentPath;
    private List<Path> pathList = new ArrayList<>();
    private float lastX;
    private float lastY;

    public DrawView(Context context, int width, int height) {
        super(context);
        setFocusable(true);
        // The bitmap size is fixed here; a path may run past width x height, but the committed
        // stroke is clipped to the bitmap.
        paintBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        paintCanvas = new Canvas(paintBitmap);
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(PEN_WIDTH);
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Committed strokes go first and the open stroke goes on top, so the stroke shows while
        // the finger is still down.
        canvas.drawBitmap(paintBitmap, 0, 0, null);
        if (currentPath != null) {
            canvas.drawPath(currentPath, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each stroke gets its own Path object, so entries already in pathList are never
                // changed by later touches.
                currentPath = new Path();
                currentPath.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE with no preceding DOWN finds currentPath null and is ignored.
                if (currentPath != null) {
                    // The previous touch is the control point and the midpoint to the new touch is
                    // the end point, which smooths the line. Example: last (10,10), new (30,20)
                    // curves toward (10,10) and ends at (20,15).
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    // The curve ends at a midpoint, so this line reaches the actual lift point
                    // before the stroke is committed.
                    currentPath.lineTo(x, y);
                    paintCanvas.drawPath(currentPath, paint);
                    pathList.add(currentPath);
                    // Clearing the field stops onDraw drawing the preview twice over the committed
                    // copy.
                    currentPath = null;
                }
                break;
            default:
                break;
        }
        invalidate();
        // Returning true claims the gesture, so the MOVE and UP events that follow DOWN keep
        // arriving here.
        return true;
    }

    public Bitmap getPaintBitmap() {
        return paintBitmap;
    }

    public List<Path> getPathList() {
        // The live list is returned, not a copy, so resetCanvas also empties what callers hold.
        return pathList;
    }

    /**
     * Wipes the picture; the recorded strokes stay in the path list.
     */
    public void clearCanvas() {
        // CLEAR mode sets every pixel to fully transparent rather than blending a transparent
        // colour over it.
        paintCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    /**
     * Wipes the picture and forgets every stroke.
     */
    public void resetCanvas() {
        pathList.clear();
        currentPath = null;
        clearCanvas();
    }
}
