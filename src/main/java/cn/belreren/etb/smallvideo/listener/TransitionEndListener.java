/*
 * Implements all five Transition.TransitionListener methods with empty bodies. @TargetApi marks
 * KitKat, the level where android.transition appeared, but it only silences the lint check and
 * does not block use on older devices.
 */
package cn.belreren.etb.smallvideo.listener;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;

/**
 * A transition listener that does nothing, so a caller overrides only onTransitionEnd.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class TransitionEndListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
