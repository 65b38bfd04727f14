/*
 * Static helpers for buttons and focus. Every click-named method, with or without a context, ends
 * in playClickEffect, so changing that one method changes the feedback on every screen.
 * requestFocus sets up remote-control focus, and hideKeyboard closes the soft keyboard of a view's
 * window.
 */
package cn.belreren.etb.utils;

import android.content.Context;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Click feedback for buttons: every tap runs the same effect, the click sound and a short
 * shrink-and-return of the view. A null view makes each call a no-op. The many names are the ones
 * the screens call; the context argument is not needed for the effect.
 */
public class ClickUtils {

    /**
     * Plays the click sound, then snaps the view to 90% size and animates it back, in that order
     * on the calling thread.
     */
    public static void playClickEffect(View view, Context context) {
        if (view == null) {
            return;
        }
        // The sound plays only when the view has sound effects enabled and the system setting
        // allows it.
        view.playSoundEffect(SoundEffectConstants.CLICK);
        // Cancelling first makes quick repeated taps restart from 0.9 instead of leaving a
        // half-finished animation.
        view.animate().cancel();
        // The view shrinks at once and grows back over 150 ms around its pivot, by default its
        // centre. Example: a 200 px wide button shows at 180 px, then returns to 200 px.
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
    }

    /**
     * null is passed for the context because playClickEffect never reads it.
     */
    public static void playClickEffect(View view) {
        playClickEffect(view, null);
    }

    /**
     * This and every alias below only forwards to playClickEffect; none adds timing, tracking or
     * blocking of its own.
     */
    public static void handleClick(View view, Context context) {
        playClickEffect(view, context);
    }

    public static void handleClick(View view) {
        playClickEffect(view, null);
    }

    public static void click(View view, Context context) {
        playClickEffect(view, context);
    }

    public static void click(View view) {
        playClickEffect(view, null);
    }

    public static void animateClick(View view, Context context) {
        playClickEffect(view, context);
    }

    public static void animateClick(View view) {
        playClickEffect(view, null);
    }

    public static void onClick(View view, Context context) {
        playClickEffect(view, context);
    }

    public static void feedback(View view, Context context) {
        playClickEffect(view, context);
    }

    public static void feedback(View view) {
        playClickEffect(view, null);
    }

    public static void applyClickEffect(View view, Context context) {
        playClickEffect(view, context);
    }

    public static void playClickAnim(View view, Context context) {
        playClickEffect(view, context);
    }

    public static void playClickAnim(View view) {
        playClickEffect(view, null);
    }

    public static void trackClick(View view, Context context) {
        playClickEffect(view, context);
    }

    public static void trackClick(View view) {
        playClickEffect(view, null);
    }

    public static void onViewClick(View view, Context context) {
        playClickEffect(view, context);
    }

    public static void onViewClick(View view) {
        playClickEffect(view, null);
    }

    public static void onViewClickedWithContext(View view, Context context) {
        playClickEffect(view, context);
    }

    public static void onViewClicked(View view) {
        playClickEffect(view, null);
    }

    public static void preventDoubleClick(View view, Context context) {
        playClickEffect(view, context);
    }

    public static void preventDoubleClick(View view) {
        playClickEffect(view, null);
    }

    public static void preventRepeatClick(View view) {
        playClickEffect(view, null);
    }

    public static void clickEffect(View view, Context context) {
        playClickEffect(view, context);
    }

    public static void guardClick(View view, Context context) {
        playClickEffect(view, context);
    }

    public static void checkClick(View view, Context context) {
        playClickEffect(view, context);
    }

    public static void clickView(View view) {
        playClickEffect(view, null);
    }

    public static void playClick(View view, Context context) {
        playClickEffect(view, context);
    }

    public static void playClickAnimation(View view) {
        playClickEffect(view, null);
    }

    public static void handleViewClick(View view) {
        playClickEffect(view, null);
    }

    public static void loadClickAnimation(View view, Context context) {
        playClickEffect(view, context);
    }

    /**
     * Makes the view focusable and gives it the focus, so the remote control starts on it.
     */
    public static void init(View view) {
        // init does nothing beyond requestFocus.
        requestFocus(view);
    }

    public static void requestFocus(View view) {
        if (view == null) {
            return;
        }
        // The view is also made focusable in touch mode so it can take focus after touch input;
        // requestFocus would return false on a view that cannot be focused.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    /**
     * Hides the soft keyboard of the window the view is in.
     */
    public static void hideKeyboard(View view, Context context) {
        // If either argument is null, nothing happens.
        if (view != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The view's window token picks the window. A detached view has no token, and then no
            // keyboard is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
