/*
 * Custom view that draws a straight line with a filled triangular arrowhead. onDraw saves the
 * canvas it is given, then draws one fixed arrow from (0,0) to (100,100). drawArrow uses
 * rotateVector to find the two base corners of the head and fills the triangle they form with the
 * tip.
 */
package cn.belreren.etb.randomheart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class DrawLine extends View {
    private Paint paint = new Paint();
    /**
     * Set by onDraw. drawArrow draws on it, so drawArrow has to run inside onDraw, and before the
     * first draw the field is null.
     */
    private Canvas canvas;
    public DrawLine(Context context) {
        super(context);
    }

    public DrawLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas=canvas;

        drawArrow(0, 0,100, 100);
    }

    /**
     * 绘制箭头
     *
     * @param fromX 开始的x坐标
     * @param fromY 开始的y坐标
     * @param toX   结束的x坐标
     * @param toY   结束的y坐标
     */
    public void drawArrow(int fromX, int fromY, int toX, int toY) {
        // 箭头样式
        float par = 8f; //箭头高度
        float px = 3.5f; // 底边的一半
        // The head is 8 px tall with a 3.5 px half-base, which gives a half-angle of atan(3.5/8) ≈
        // 0.412 rad and a side length of sqrt(76.25) ≈ 8.73.
        double angle_line = Math.atan(px / par); //箭头角度
        double length = Math.sqrt(px * px + par * par); //箭头的长度
        int vx = toX - fromX;
        int vy = toY - fromY;
        // Rotating the shaft direction by plus and minus the half-angle, each scaled to the side
        // length, gives the two sides of the head, pointing back from the tip.
        double[] point1 = rotateVector(vx, vy, angle_line, true, length);  //返回旋转后的点
        double[] point2 = rotateVector(vx, vy, -angle_line, true, length);
        double cx = toX;
        double vx1 = point1[0];
        double cy = toY;
        double vy1 = point1[1];
        double cx2 = toX;
        double vx2 = point2[0];
        double cy2 = toY;
        double vy2 = point2[1];
        // Corners are the tip minus each side vector, truncated by intValue. For (0,0) to
        // (100,100) they are about (96.8, 91.9) and (91.9, 96.8), which become (96, 91) and (91,
        // 96).
        int x3 = new Double(cx - vx1).intValue();
        int y3 = new Double(cy - vy1).intValue();
        int x4 = new Double(cx2 - vx2).intValue();
        int y4 = new Double(cy2 - vy2).intValue();
        // 画线
        canvas.drawLine(fromX, fromY, toX, toY, paint);
        // 画三角形
        Path path = new Path();
        path.moveTo(toX, toY);
        path.lineTo(x3, y3);
        path.lineTo(x4, y4);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * 将一个矢量旋转一个角度
     *
     * @param vx               x坐标
     * @param vy               y坐标
     * @param angle            旋转的角度
     * @param isChCoord        是否按新长度返回旋转后的矢量，否则返回零矢量
     * @param newVectorLength  旋转后的长度
     * @return 旋转后的矢量
     */
    public double[] rotateVector(int vx, int vy, double angle, boolean isChCoord, double newVectorLength) {
        double[] result = new double[2];
        // Standard 2D rotation of (vx, vy) by angle radians.
        double vx1 = vx * Math.cos(angle) - vy * Math.sin(angle);
        double vy1 = vx * Math.sin(angle) + vy * Math.cos(angle);
        // When isChCoord is false the result stays {0, 0}. A zero input vector makes d zero, and
        // both components become NaN.
        if (isChCoord) {
            double d = Math.sqrt(vx1 * vx1 + vy1 * vy1);
            vx1 = vx1 / d * newVectorLength;
            vy1 = vy1 / d * newVectorLength;
            result[0] = vx1;
            result[1] = vy1;
        }
        return result;
    }
}
