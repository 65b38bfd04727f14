/*
 * Two floats inherited from PointF, plus a static helper for the turn between two vectors.
 */
package cn.belreren.etb.collageviews;

import android.graphics.PointF;

/**
 * A 2D vector (the span between two fingers).
 */
public class Vector2D extends PointF {

    public Vector2D() {
        super();
    }

    /**
     * The angle in degrees that turns vector1 onto vector2, counter-clockwise on screen negative.
     */
    public static float getAngle(Vector2D vector1, Vector2D vector2) {
        double angle1 = Math.atan2(vector1.y, vector1.x);
        double angle2 = Math.atan2(vector2.y, vector2.x);
        // The difference is not wrapped: from 170° to -170° gives -340 rather than 20, which as a
        // rotation reaches the same angle.
        return (float) Math.toDegrees(angle2 - angle1);
    }
}
