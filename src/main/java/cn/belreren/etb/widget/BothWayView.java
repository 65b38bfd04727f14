/*
 * Draws a horizontal line figure across its own width, chosen by the type given to the
 * constructor, with optional text centred in it. The user can move, stretch or rotate the figure
 * by touch. Coordinates come from a DesignSubData and are multiplied by the ScreenUtils2 width and
 * height scales in setSubData. On finger up they are divided by the same scales and written back,
 * so the data stays in unscaled units. initPaints must run before any draw that strokes a line or
 * shows text, and setPaintColor must run before initPaints, because each paint copies the colour
 * only when it is created. Stretching and rotating use view transforms, not layout size changes.
 */
package cn.belreren.etb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.design.DesignActivity;
import cn.belreren.etb.bean.design.DesignSubData;
import cn.belreren.etb.utils.DebugLog;
import cn.belreren.etb.utils.ScreenUtils2;

public class BothWayView extends View {
    private Paint linePaint;
    private Paint strokePaint;
    private Paint textPaint;
    private int paintColor = Color.parseColor("#bdff00");
    /**
     * These constants are compared against dragMode; onTouchEvent only ever assigns scaleMode or
     * moveMode.
     */
    private static int scaleMode = 0;//拖动right_bottom
    private static int rotateMode = 1;//拖动rotate
    private static int moveMode = 2;//拖动整个BothWayView
    private int lastWidth = 0;
    private int dragMode;
    private String text;

    private DesignSubData subData;
    /**
     * Screen-scale positions of the figure's two ends, refreshed on finger up.
     */
    private float scaledEndX, scaledEndY;//双向箭头的右边顶点坐标
    private float scaledStartX, scaledStartY;//双向箭头的左边顶点坐标
    /**
     * The offset from the finger to the view origin at ACTION_DOWN. Adding it to later raw
     * positions keeps the same grab point under the finger.
     */
    private float touchOffsetX, touchOffsetY;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * The translation at the last stretch release. A move subtracts it, so only translation gained
     * since then shifts the stored end point.
     */
    private float savedTranslationX = 0.0f;
    private float savedTranslationY = 0.0f;

    private ScreenUtils2 dimens;

    /**
     * The latest finger position in screen coordinates, set on each move and up event before
     * finishDrag reads it.
     */
    private float rawX, rawY;//拖拽损放、旋转后双向箭头的右边顶点坐标
    private float downX, downY;//用户点击屏幕的坐标

    /**
     * Set at the start of every onDraw and used by the draw helpers, so those helpers only work
     * during a draw.
     */
    private Canvas canvas;
    private Context context;
    private int type;
    public static String defaultColor = "#bdff00";
    private int textSizePx;

    public BothWayView(Context context, int type) {
        super(context);
        this.context = context;
        dimens = new ScreenUtils2(this.context, 1.0f);
        setTag("myLine");
        setBackgroundColor(0x00000000);
        this.type = type;
        // 13 sp in pixels, used both as the label's text size and as a per-character width
        // estimate for the gap left in the line.
        this.textSizePx = ScreenUtils2.sp2px(this.context, 13);
        setDrawingCacheEnabled(true);
    }

    public void setPaintColor(String color) {
        // If data is set but has no colour of its own, the argument is used as given; otherwise a
        // null argument falls back to "#bdff00".
        if (subData != null && TextUtils.isEmpty(subData.getColor())) {
            paintColor = Color.parseColor(color);
        } else {
            if (color == null) {
                color = "#bdff00";
            }
            paintColor = Color.parseColor(color);
        }
    }

    public DesignSubData getSubData() {
        return subData;
    }

    private void setScaledCoords(float startX, float startY, float endX, float endY) {
        // For example, with a width scale of 1.5 and an unscaled endX of 100, scaledEndX becomes
        // 150.
        scaledEndX = dimens.getWidthScale() * endX;
        scaledEndY = dimens.getHeightScale() * endY;
        scaledStartX = dimens.getWidthScale() * startX;
        scaledStartY = dimens.getHeightScale() * startY;
    }

    public void setSubData(DesignSubData subData) {
        this.subData = subData;
        setScaledCoords(subData.getStartX(), subData.getStartY(), subData.getEndX(), subData.getEndY());
        this.lastWidth = getWidth();
    }

    public void setDrawText(String str) {
        this.text = str;
        if (this.subData != null) {
            // The text is copied into the data so it is kept with it, and invalidate redraws the
            // label.
            this.subData.setText(str);
        }
        invalidate();
    }

    public String getDrawText() {
        return text;
    }

    public void initPaint() {
        initPaints();
    }

    public void initPaints() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(paintColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        // strokePaint (5 dp) draws the arrows and the plain thick line; linePaint (3 dp) draws the
        // bracketed lines.
        strokePaint.setStrokeWidth(ScreenUtils2.dp2px(context, 5));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        //设置画笔颜色
        textPaint.setColor(paintColor);

        // This 10 sp size is replaced with textSizePx in drawLabel before any text is drawn.
        int fontSizeScale = (int) TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_SP, 10, getResources()
                        .getDisplayMetrics());
        textPaint.setTextSize(fontSizeScale);// 设置字体大小

        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint(); // 新建画笔
        linePaint.setAntiAlias(true); // 抗锯齿功能
        linePaint.setColor(paintColor); // 设置画笔颜色
        linePaint.setStyle(Paint.Style.STROKE); // 设置画笔样式
        linePaint.setStrokeWidth(ScreenUtils2.dp2px(context, 3)); // 设置画笔粗细
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        int width = this.getWidth();

        int textWidth = 0;
        if (!TextUtils.isEmpty(text)) {
            // For example, with textSizePx at 39 px, a 4-character label reserves 156 px in the
            // middle of the line, treating each character as wide as the text size.
            textWidth = textSizePx * text.length();

        }

        // Types 0 to 5 select the figure; any other value draws only the label.
        switch (type) {
            case 0:
                drawStartLine(width);
                break;
            case 1:
                drawDoubleArrow(width, textWidth);
                break;
            case 2://实心线
                drawSolidLine(width);
                break;
            case 3://虚线
                drawDashedArrows(width, textWidth, true);
                break;
            case 4://实线
                drawDashedArrows(width, textWidth, false);
                break;
            case 5:// 空
                drawEmpty(width, textWidth);
                break;
        }

        if (text != null && text.length() > 0) {
            drawLabel(width, textWidth);
        }
    }

    private void drawEmpty(int width, int textWidth) {
    }

    private void drawLabel(int width, int textWidth) {
        canvas.save();
        textPaint.setTextSize(textSizePx);
        // ascent is negative. With ascent -30 and descent 8 this gives 8 - 15 = -7, so the
        // baseline sits 7 px below the vertical centre and the glyphs end up roughly centred.
        int baseLineY = (int) (textPaint.descent() + textPaint.ascent() / 2);
        // If the view is rotated more than 90 degrees either way, the text is turned 180 degrees
        // about the view's centre so it does not read upside down; the 0-degree branch changes
        // nothing.
        if (Math.abs(getRotation()) > 90) {
            canvas.rotate(180, getWidth() / 2, getHeight() / 2);
        } else {
            canvas.rotate(0, getWidth() / 2, getHeight() / 2);
        }
        canvas.drawText(text, width / 2, getHeight() / 2 - baseLineY, textPaint);
        canvas.restore();
    }

    private void drawDashedArrows(int width, int textWidth, boolean isDashed) {
        if (isDashed) {
            // 虚线与实线间隔长度均为10
            DashPathEffect pe = new DashPathEffect(new float[]{10, 10, 10, 10},
                    1);
            // The pattern draws 10 px and skips 10 px, starting 1 px into the pattern.
            linePaint.setPathEffect(pe);
        }

        Path pathhA = new Path();
        // Both halves sit at half of 35 dp. This half runs from the right edge of the text gap to
        // the view's right edge, and the next one runs from the left edge of the gap to x 0.
        pathhA.moveTo(width / 2 + textWidth / 2, ScreenUtils2.dp2px(context, 35) / 2); // 此点为多边形的起点
        pathhA.lineTo(width, ScreenUtils2.dp2px(context, 35) / 2);
        pathhA.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(pathhA, linePaint);
        Path pathhB = new Path();
        pathhB.moveTo(width / 2 - textWidth / 2, ScreenUtils2.dp2px(context, 35) / 2); // 此点为多边形的起点
        pathhB.lineTo(0, ScreenUtils2.dp2px(context, 35) / 2);
        pathhB.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(pathhB, linePaint);
        // The dash effect is cleared here so the end ticks, and later draws with the shared
        // linePaint, stay solid.
        linePaint.setPathEffect(null);
        Path pathvA = new Path();
        // The end ticks run vertically from one third to two thirds of 35 dp. They are inset 1.5
        // dp, half the 3 dp stroke, so the whole stroke stays inside the view.
        pathvA.moveTo(ScreenUtils2.dp2px(context, 1.5f), ScreenUtils2.dp2px(context, 35) / 3); // 此点为多边形的起点
        pathvA.lineTo(ScreenUtils2.dp2px(context, 1.5f), ScreenUtils2.dp2px(context, 35) / 3 * 2);
        pathvA.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(pathvA, linePaint);

        Path pathvB = new Path();
        pathvB.moveTo(width - ScreenUtils2.dp2px(context, 1.5f),
                ScreenUtils2.dp2px(context, 35) / 3); // 此点为多边形的起点
        pathvB.lineTo(width - ScreenUtils2.dp2px(context, 1.5f), ScreenUtils2.dp2px(context, 35) / 3 * 2);
        pathvB.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(pathvB, linePaint);

    }

    private void drawDoubleArrow(int width, int textWidth) {
        // Each half is an arrow pointing outward from the text gap, with its tip 8 dp short of the
        // view's edge.
        drawArrowLine(width / 2 + textWidth / 2, ScreenUtils2.dp2px(context, 35) / 2,
                width - ScreenUtils2.dp2px(context, 8), ScreenUtils2.dp2px(context, 35) / 2);
        drawArrowLine(width / 2 - textWidth / 2, ScreenUtils2.dp2px(context, 35) / 2,
                ScreenUtils2.dp2px(context, 8), ScreenUtils2.dp2px(context, 35) / 2);
    }

    private void drawSolidLine(int width) {
        Path path = new Path();
        path.moveTo(0, ScreenUtils2.dp2px(context, 35) / 2); // 此点为多边形的起点
        // Runs from the left edge to 8 dp short of the right edge, using the 5 dp strokePaint.
        path.lineTo(width - ScreenUtils2.dp2px(context, 8), ScreenUtils2.dp2px(context, 35) / 2);
        path.close(); // 使这些点构成封闭的多边形

        canvas.drawPath(path, strokePaint);
    }

    private void drawStartLine(int width) {
        // A single arrow from the left edge, with its tip 8 dp short of the right edge.
        drawArrowLine(0, ScreenUtils2.dp2px(context, 35) / 2,
                width - ScreenUtils2.dp2px(context, 8), ScreenUtils2.dp2px(context, 35) / 2);
    }

    /**
     * 画箭头
     *
     * @param sx 起始x坐标
     * @param sy 起始y坐标
     * @param ex 终点x坐标
     * @param ey 终点y坐标
     */
    private void drawArrowLine(int sx, int sy, int ex, int ey) {
        // rt-head横向长度
        double rtHeadLineLen = ScreenUtils2.dp2px(context, 3);
        // rt-head纵向长度
        double rtHeadLineHig = ScreenUtils2.dp2px(context, 2);
        // rt-head和箭头所在直线的斜角弧度
        double rtHeadLeanRadian = Math.atan(rtHeadLineHig / rtHeadLineLen);
        // rt-head实际长度
        double rtHeadRealLen = Math.sqrt(rtHeadLineHig * rtHeadLineHig
                + rtHeadLineLen * rtHeadLineLen);
        // (lx, ty) is the direction from start to tip. It is rotated both ways by the head angle
        // and rescaled to the head length to find the two back corners of the head.
        int lx = ex - sx;
        int ty = ey - sy;
        double[] bPoint1 = rotatePoint(lx, ty, rtHeadLeanRadian, true, rtHeadRealLen);
        double[] bPoint2 = rotatePoint(lx, ty, -rtHeadLeanRadian, true, rtHeadRealLen);

        double lrx = ex;
        double lry = ey;
        // For a rightward line the angle is atan(2/3) and the length is sqrt(13) dp, so the
        // rotated vectors are (3 dp, ±2 dp) and the corners land at (ex - 3 dp, ey ∓ 2 dp).
        double xbe1 = lrx - bPoint1[0];
        double ybe1 = lry - bPoint1[1];
        double xbe2 = lrx - bPoint2[0];
        double ybe2 = lry - bPoint2[1];
        Double xb1 = new Double(xbe1);
        Double yb1 = new Double(ybe1);
        Double xb2 = new Double(xbe2);
        Double yb2 = new Double(ybe2);
        // The corners are truncated to whole pixels for the path.
        int x1 = xb1.intValue();
        int y1 = yb1.intValue();
        int x2 = xb2.intValue();
        int y2 = yb2.intValue();
        canvas.drawLine(sx, sy, ex, ey, strokePaint);
        Path path = new Path();
        path.moveTo(ex, ey); // 此点为多边形的起点
        path.lineTo(x1, y1);
        path.lineTo(x2, y2);
        // Closing the path joins the tip and both corners into a triangle, which is stroked, not
        // filled.
        path.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(path, strokePaint);
    }

    private double[] rotatePoint(int x, int y, double radian,
                                 boolean isChLen, double len) {
        double[] bellowPoint = new double[2];
        double xrt;
        double yrt;
        // A standard 2D rotation of (x, y) by radian.
        xrt = x * Math.cos(radian) - y * Math.sin(radian);
        yrt = x * Math.sin(radian) + y * Math.cos(radian);
        // With isChLen false the returned array stays {0, 0}. With true, the rotated vector is
        // scaled to length len and keeps its direction.
        if (isChLen) {
            double absLen = Math.sqrt(xrt * xrt + yrt * yrt);
            bellowPoint[0] = xrt / absLen * len;
            bellowPoint[1] = yrt / absLen * len;
        }
        return bellowPoint;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                DesignActivity.removeDesignViewBackground(this);
                setBackgroundResource(R.drawable.shape_design_select_border);
                setTag("select");
                // The view position minus the raw finger position.
                touchOffsetX = (this.getX() - event.getRawX());
                touchOffsetY = (this.getY() - event.getRawY());
                // 获取相对View的坐标，即以此View左上角为原点
                downX = event.getX();
                downY = event.getY();

                // A copy of the current layout params, used only in the log line below.
                layoutParams = new FrameLayout.LayoutParams(getLayoutParams());

                // This uses integer division. A width of 201 gives 201 / 4 * 3 = 150, so a touch
                // at x 150 or beyond stretches and rotates the figure, and any other touch moves
                // it.
                if (downX >= getWidth() / 4 * 3) {
                    dragMode = BothWayView.scaleMode;
                } else {
                    dragMode = BothWayView.moveMode;
                }

                Log.i("DesignActivity",
                        "ex" + scaledEndX + " ey:" + scaledEndY + " sx:" + scaledStartX + " sy:" + scaledStartY + " gx:" + getX() + " gy:" + getY()
                                + " tx:" + getTranslationX() + " ty:" + getTranslationY() + " ml:" + layoutParams.leftMargin +
                                " mt:" + layoutParams.topMargin + " gt:" + getLeft() + " gt:" + getTop());

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                rawX = event.getRawX();
                rawY = event.getRawY();

                finishDrag(false);
                break;
            }
            case MotionEvent.ACTION_UP: {
                rawX = event.getRawX();
                rawY = event.getRawY();
                finishDrag(true);
                break;
            }
        }
        // Returning true consumes the down event, so this view keeps receiving the move and up
        // events of the gesture.
        return true;
    }

    private void finishDrag(boolean isUp) {
        if (subData == null) {
            return;
        }
        if (dragMode == BothWayView.scaleMode) {
            // The figure is re-aimed from its stored start to the finger. For example, start (100,
            // 100) and finger (200, 200) give angle 45 and length about 141.4, so a view 100 px
            // wide gets scaleX of about 1.41.
            int angle = (int) getAngle(scaledStartX, scaledStartY, rawX, rawY);
            double length = Math.sqrt((scaledStartX - rawX) * (scaledStartX - rawX) + (scaledStartY - rawY) * (scaledStartY - rawY));
            // The pivot (0, height / 2) is the left middle, so the start end stays in place while
            // the right end follows the finger.
            scaleTo(length, angle, 0, getHeight() / 2);

        } else if (dragMode == BothWayView.rotateMode) {
            int angleTo = (int) getAngle(rawX, rawY, scaledEndX, scaledEndY);
            rotateTo(angleTo);
        } else {
            // A zero-duration animation places the view at once, keeping the grab offset.
            animate().x(rawX + touchOffsetX).y(rawY + touchOffsetY).setDuration(0).start();

            if (isUp) {
                // On release, the view's new position becomes the start. The end is shifted by the
                // translation gained since the last stretch release, and both are stored unscaled.
                scaledStartX = getX();
                scaledStartY = getY();
                subData.setStartX(scaledStartX / dimens.getWidthScale());
                subData.setStartY(scaledStartY / dimens.getHeightScale());
                float x = scaledEndX + getTranslationX() - savedTranslationX; // 以原点为坐标
                float y = scaledEndY + getTranslationY() - savedTranslationY;
                subData.setEndX(x / dimens.getWidthScale());
                subData.setEndY(y / dimens.getHeightScale());
            }

        }
        if (isUp && dragMode == BothWayView.scaleMode) {
            // After a stretch, the finger position becomes the new end, and the current
            // translation becomes the baseline for later moves.
            scaledEndX = rawX;
            scaledEndY = rawY;
            subData.setEndX(scaledEndX / dimens.getWidthScale());
            subData.setEndY(scaledEndY / dimens.getHeightScale());
            savedTranslationX = getTranslationX();
            savedTranslationY = getTranslationY();
        }
    }

    private void rotateTo(float rotationDegree) {
        setPivotX(getPivotX());
        setPivotY(getPivotY());
        setRotation(getRotation());
        // A zero-duration rotation about the view's bottom-right corner; fillAfter keeps the
        // rotated frame after the animation ends.
        RotateAnimation rotateAnim = new RotateAnimation(0, rotationDegree,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                1.0f);
        rotateAnim.setDuration(0);
        rotateAnim.setFillAfter(true);
        this.startAnimation(rotateAnim);
        FrameLayout parent = (FrameLayout) getParent();

    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        // clearAnimation detaches the finished animation from the view.
        clearAnimation();
    }

    private void scaleTo(double lineLength, float rotationDegree,
                         float fromX, float fromY) {

        setPivotX(fromX);
        setPivotY(fromY);
        // scaleX is the length divided by the unscaled width, so the drawn figure spans lineLength
        // pixels; the rotation is then saved into the data.
        setScaleX((float) lineLength / getWidth());
        setRotation(rotationDegree);
        subData.setRation(getRotation());
        invalidate();
    }

    /**
     * Returns the direction from (sx, sy) to (ex, ey) in degrees, between -180 and 180. Screen y
     * points down, so positive angles turn clockwise. For example, (0, 0) to (0, -10) gives
     * acos(0) = 90, which is negated to -90.
     */
    public static float getAngle(float sx, float sy, float ex, float ey) {
        DebugLog.debug("junetb_data", "getAngle---------1----->" + sx + "," + sy + "," + ex + "," + ey);
        float x = ex - sx;
        float y = ey - sy;
        DebugLog.debug("junetb_data", "getAngle---------2----->" + x + "," + y);
        float u = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        DebugLog.debug("junetb_data", "getAngle---------3----->" + u);
        float cos = x / u;
        DebugLog.debug("junetb_data", "getAngle---------cos----->" + cos);
        float radian = (float) Math.acos(cos);
        DebugLog.debug("junetb_data", "getAngle---------radian----->" + radian);
        // 180 / (PI / radian) equals radian * 180 / PI, the conversion from radians to degrees.
        float angle = (float) (180 / (Math.PI / radian));
        DebugLog.debug("junetb_data", "getAngle---------angle---前-->" + angle);
        // acos alone gives 0 to 180, so the sign of y picks the half; y of 0 with a negative x is
        // set to 180.
        if (y < 0) {
            angle = -angle;
        } else if ((y == 0) && (x < 0)) {
            angle = 180;
        }
        DebugLog.debug("junetb_data", "getAngle---------angle---后-->" + angle);
        return angle;
    }

}
