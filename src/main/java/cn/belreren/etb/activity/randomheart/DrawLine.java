/*
 * Custom View that draws an arrow: a straight line from source to destination and a small filled
 * triangle at the destination. onDraw keeps the canvas in a field and calls drawArrow, which finds
 * the two head corners by rotating the line's direction both ways with rotateVector and scaling it
 * to a fixed length.
 */
package cn.belreren.etb.activity.randomheart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class DrawLine  extends View{
    private Paint paint = new Paint();
    /**
     * Set only in onDraw; drawArrow draws on it, so it is null before the first draw.
     */
    private Canvas canvas;

    public DrawLine(Context context) {
        super(context);
    }

    public DrawLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        // The coordinates are fixed, so every draw shows the same arrow from (0,0) to (100,100).
        drawArrow(0, 0, 100, 100);
    }

    public void drawArrow(int src_x, int src_y, int dest_x, int dest_y) {
        double   slopy = Math.atan(0.4375);
        double   cosy = Math.sqrt(76.25);
        boolean  is_need_con = true;

        double[] dairection_one;
        double[] dairection_two;
        // For (0,0) to (100,100) the vector (100,100) is rotated about 23.6 degrees each way and
        // scaled to about 8.73, giving (3.18, 8.13) and (8.13, 3.18); subtracting those from
        // (100,100) and truncating gives head corners (96,91) and (91,96).
        dairection_one = rotateVector(dest_x - src_x, dest_y - src_y, slopy, is_need_con, cosy);
        dairection_two = rotateVector(dest_x - src_x, dest_y - src_y, -slopy, is_need_con, cosy);

        double pointone_x = dairection_one[0];
        double pointone_y = dairection_one[1];
        double pointtwo_x = dairection_two[0];
        double pointtwo_y = dairection_two[1];

        pointone_x = dest_x - pointone_x;
        pointone_y = dest_y - pointone_y;
        pointtwo_x = dest_x - pointtwo_x;
        pointtwo_y = dest_y - pointtwo_y;
        int p1x = new Double(pointone_x).intValue();
        int p1y = new Double(pointone_y).intValue();
        int p2x = new Double(pointtwo_x).intValue();
        int p2y = new Double(pointtwo_y).intValue();

        canvas.drawLine(src_x, src_y, dest_x, dest_y, paint);
        Path path = new Path();
        path.moveTo(dest_x, dest_y);
        path.lineTo(p1x, p1y);
        path.lineTo(p2x, p2y);
        // Closing the path makes a triangle, which the default fill-style Paint draws solid.
        path.close();
        canvas.drawPath(path, paint);

    }

    public double[] rotateVector(int px, int py, double ang, boolean isChLen, double newLen) {

        double mathstr[] = new double[2];
        // 矢量旋转函数，参数含义分别是x分量、y分量、旋转角、是否改变长度、新长度
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        // When src equals dest, d is 0 and both components become NaN; with isChLen false the
        // result stays {0, 0}.
        if (isChLen) {
            double d = Math.sqrt(vx * vx + vy * vy);
            vx = vx / d * newLen;
            vy = vy / d * newLen;
            mathstr[0] = vx;
            mathstr[1] = vy;
        }
        return mathstr;
    }
}
