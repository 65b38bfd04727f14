/*
 * Every event reaches the TouchTracker first, so its inProgress flag is current before the switch
 * runs. One finger drags the view by changing its translation. While two fingers are down, the
 * drag is skipped and ScaleRotateListener scales and turns the view. activePointerId names the
 * dragging finger, and previousX/previousY hold its grab point in the view's own coordinates.
 */
package cn.belreren.etb.collageviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the user move a view with one finger and scale and rotate it with two.
 */
public class CollageTouchListener implements View.OnTouchListener {

    private static final int INVALID_POINTER_ID = -1;

    private int activePointerId = INVALID_POINTER_ID;
    private float previousX;
    private float previousY;
    private final TouchTracker touchTracker = new TouchTracker(new ScaleRotateListener());

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        touchTracker.onTouchEvent(view, event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                previousX = event.getX();
                previousY = event.getY();
                activePointerId = event.getPointerId(0);
                view.bringToFront();
                break;
            case MotionEvent.ACTION_MOVE:
                int index = event.findPointerIndex(activePointerId);
                // findPointerIndex gives -1 when activePointerId is not in the event, for example
                // while it is still INVALID_POINTER_ID.
                if (index != -1 && !touchTracker.isInProgress()) {
                    // The finger keeps its place on the view, so the move in the view's own
                    // coordinates, turned and scaled as the view is, is how far to shift it.
                    float[] delta = {event.getX(index) - previousX, event.getY(index) - previousY};
                    // Example: with the view scaled 2x, a finger moving 20 screen px right raises
                    // local x by 10, and mapVectors doubles that back to 20, so the view moves 20
                    // and the finger sits on the grab point again.
                    view.getMatrix().mapVectors(delta);
                    view.setTranslationX(view.getTranslationX() + delta[0]);
                    view.setTranslationY(view.getTranslationY() + delta[1]);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the view leads from where it is now.
                int pointerIndex = event.getActionIndex();
                if (event.getPointerId(pointerIndex) == activePointerId) {
                    activePointerId = event.getPointerId(pointerIndex == 0 ? 1 : 0);
                }
                // The lifting pointer is still in this event, so the index is valid; resetting
                // previous keeps the next move from jumping by the distance between the two
                // fingers.
                int activeIndex = event.findPointerIndex(activePointerId);
                previousX = event.getX(activeIndex);
                previousY = event.getY(activeIndex);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = INVALID_POINTER_ID;
                break;
            default:
                break;
        }
        // Always consumes the event, because returning false on ACTION_DOWN would stop the rest of
        // the gesture from arriving.
        return true;
    }

    private static class ScaleRotateListener extends TouchTracker.TouchTrackerListener {
        private final Vector2D lastSpanVector = new Vector2D();

        @Override
        public boolean onScaleBegin(View view, TouchTracker tracker) {
            // set copies the coordinates, because getCurrentSpanVector returns the tracker's live
            // vector, which readSpan overwrites on every move.
            lastSpanVector.set(tracker.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, TouchTracker tracker) {
            float scale = view.getScaleX() * tracker.getScaleFactor();
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setRotation(view.getRotation() + Vector2D.getAngle(lastSpanVector, tracker.getCurrentSpanVector()));
            lastSpanVector.set(tracker.getCurrentSpanVector());
            return true;
        }
    }
}
