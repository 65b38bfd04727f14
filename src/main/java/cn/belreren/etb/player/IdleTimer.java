/*
 * Fires a TimeoutListener callback after 300 seconds without a restart. start posts a delayed
 * runnable; the runnable sends message 1 to the inner Handler, which calls the listener and marks
 * the timer idle. restart cancels the pending runnable and posts it again, so the countdown starts
 * over. release removes all pending work and drops the handler; start, stop and restart
 * dereference handler without a check, so none of them may be called after release.
 */
package cn.belreren.etb.player;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 闲置定时器
 *
 */
public class IdleTimer {
    private TimeoutHandler handler;
    /**
     * A weak reference, so the timer does not keep the listener alive once nothing else holds it.
     */
    private WeakReference<TimeoutListener> listenerRef;

    private boolean idle = true;

    // 设置5分钟(300s) 超时处理
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // The timeout is delivered as a message rather than called here, so handleMessage runs
            // the callback on the handler's thread.
            handler.obtainMessage(1).sendToTarget();
        }
    };

    public IdleTimer(TimeoutListener listener) {
        listenerRef = new WeakReference<TimeoutListener>(listener);
        // The no-argument Handler binds to the looper of the constructing thread, so the timer
        // must be created on a thread with a looper.
        handler = new TimeoutHandler();
    }

    public void start() {
        handler.postDelayed(timeoutTask, 300 * 1000);
    }

    public void stop() {
        handler.removeCallbacks(timeoutTask);
    }

    /**
     * Marks activity and pushes the deadline a further 300 seconds out from now.
     */
    public void restart() {
        idle = false;
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 300 * 1000);
    }

    public void release() {
        if (handler != null) {
            // Passing null removes every pending callback and message, including the timeout task.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public class TimeoutHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                TimeoutListener listener = listenerRef.get();
                // If the listener has been collected, the timeout passes silently but the timer is
                // still marked idle.
                if (listener != null) {
                    listener.onTimeout();
                }
                idle = true;
            }
        }
    }
}
