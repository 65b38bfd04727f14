/*
 * CollageTouchListener passes every event here first. The tracker only measures the gesture and
 * calls the listener; it never moves the view itself. inProgress, currentSpanVector and both spans
 * persist between events, and the listener reads them back through the getters during its
 * callbacks.
 */
package cn.belreren.etb.collageviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows a two-finger gesture on a view: the span between the first two fingers, measured in the
 * coordinates of the view's parent so that the view's own scale and rotation do not distort it.
 * The listener hears when the second finger goes down (onScaleBegin) and on every move (onScale);
 * the scale factor is the current span over the span at the last onScale that returned true (or at
 * the begin).
 */
public class TouchTracker {

    private final TouchTrackerListener listener;
    private boolean inProgress;
    private final Vector2D currentSpanVector = new Vector2D();
    private float currentSpan;
    private float previousSpan;

    public TouchTracker(TouchTrackerListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pointer count of 2 means this is the second finger; a third finger starts
                // nothing, and the gesture keeps using the first two.
                if (event.getPointerCount() == 2) {
                    readSpan(view, event);
                    // Equal spans make the first factor 1, so the view does not jump when the
                    // second finger lands.
                    previousSpan = currentSpan;
                    inProgress = listener.onScaleBegin(view, this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Pointer indices 0 and 1 are read, whichever fingers they belong to after earlier
                // lifts.
                if (inProgress && event.getPointerCount() >= 2) {
                    readSpan(view, event);
                    if (listener.onScale(view, this)) {
                        previousSpan = currentSpan;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // A count of 2 here means one of two fingers is lifting; with three fingers down,
                // the gesture goes on with the two that remain.
                if (event.getPointerCount() == 2) {
                    inProgress = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                break;
            default:
                break;
        }
        return inProgress;
    }

    private void readSpan(View view, MotionEvent event) {
        float[] span = {event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)};
        // Event positions are in the view's own coordinates; mapVectors applies the view's scale
        // and rotation to the span, but not its translation.
        view.getMatrix().mapVectors(span);
        currentSpanVector.set(span[0], span[1]);
        currentSpan = currentSpanVector.length();
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public Vector2D getCurrentSpanVector() {
        return currentSpanVector;
    }

    public float getScaleFactor() {
        // Example: a span of 100 followed by 150 gives 1.5; a previous span of 0, with both
        // fingers on one point, gives 1 instead of dividing by zero.
        return previousSpan > 0 ? currentSpan / previousSpan : 1f;
    }

    public abstract static class TouchTrackerListener {

        /**
         * Returns whether to follow this gesture.
         */
        public abstract boolean onScaleBegin(View view, TouchTracker tracker);

        /**
         * Returns true when the change was applied, so the next scale factor starts from here.
         */
        public abstract boolean onScale(View view, TouchTracker tracker);
    }
}
