/*
 * Watches touches in dispatchTouchEvent to set a finger-down flag, which onScrollChanged uses to
 * tell a drag from a fling. After a lift, or after any scroll step with no finger down, a delayed
 * idleCheck polls the position every IDLE_DELAY ms until it stops changing. setScrollState drops
 * repeated states, so the listener hears each state change once, while onScrolled fires on every
 * step.
 */
package cn.belreren.etb.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scrolling to a ScrollListener: every scroll change, and the scroll
 * state (SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL while a finger drags it, SCROLL_STATE_FLING
 * while it moves on its own), idle once it has stood still for IDLE_DELAY ms with no finger down.
 */
public class ObservableScrollView extends ScrollView {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;
    private static final long IDLE_DELAY = 100;

    private ScrollListener scrollListener;
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean touching;
    private int lastScrollY;

    /**
     * Compares the position with the one from the last poll. Example: lastScrollY 400 and
     * getScrollY 400 means no movement for 100 ms, so the state becomes idle; 400 against 420
     * stores 420 and polls again.
     */
    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            // A finger back down abandons the check; the next lift posts a fresh one.
            if (touching) {
                return;
            }
            if (getScrollY() == lastScrollY) {
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                lastScrollY = getScrollY();
                postDelayed(this, IDLE_DELAY);
            }
        }
    };

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public boolean isAtTop() {
        // canScrollVertically(-1) is false when there is nothing above to scroll to.
        return !canScrollVertically(-1);
    }

    public boolean isAtBottom() {
        return !canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // This sets the baseline for the first poll. The check is removed before it is
                // posted, so only one is ever pending.
                lastScrollY = getScrollY();
                removeCallbacks(idleCheck);
                postDelayed(idleCheck, IDLE_DELAY);
                break;
            default:
                break;
        }
        // The flag is updated before super handles the event, so scroll changes caused by this
        // event already see it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (touching) {
            setScrollState(SCROLL_STATE_TOUCH_SCROLL);
        } else {
            setScrollState(SCROLL_STATE_FLING);
            // Every fling step pushes the check back, so idle is reported only IDLE_DELAY ms after
            // the last step.
            lastScrollY = t;
            removeCallbacks(idleCheck);
            postDelayed(idleCheck, IDLE_DELAY);
        }
        if (scrollListener != null) {
            // An unchanged t reports down as false.
            scrollListener.onScrolled(this, t > oldt, t, oldl, oldt);
        }
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    public interface ScrollListener {
        /**
         * down is true when the content moved up (t grew).
         */
        void onScrolled(ObservableScrollView scrollView, boolean down, int t, int oldl, int oldt);

        void onScrollStateChanged(ObservableScrollView scrollView, int scrollState);
    }
}
