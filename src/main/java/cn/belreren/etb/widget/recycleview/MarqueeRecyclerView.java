/*
 * A RecyclerView that auto-scrolls one item at a time by posting a Runnable to its own message
 * queue. startPolling schedules that task only when autoRun is set, and the task reposts itself
 * while running and autoRun both stay true. A touch down stops polling, and lifting the finger
 * restarts it after 3 s. The layout manager must be a LinearLayoutManager, because the task casts
 * it to one.
 */
package cn.belreren.etb.widget.recycleview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.belreren.etb.utils.DebugLog;

import java.lang.ref.SoftReference;

public class MarqueeRecyclerView extends RecyclerView {
    /**
     * running is true from startPolling until stopPolling, and the task checks it with autoRun on
     * every run before doing anything.
     */
    private boolean running, autoRun = false;
    /**
     * delayTime is in seconds, and 0 turns off the pauses; lastPosition holds the last target
     * passed to smoothScrollToPosition.
     */
    private int delayTime = 0, lastPosition = 0;

    AutoPollTask pollTask;

    public MarqueeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setAutoRun(boolean autoRun) {
        DebugLog.debug("etb_data", "setAutoRun-----" + autoRun);
        this.autoRun = autoRun;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
    }

    public void startPolling(long time) {
        // Stopping first removes any pending post, so only one task chain is ever queued.
        if (running) {
            stopPolling();
        }
        DebugLog.debug("etb_data", "start-----" + autoRun);
        if (autoRun) {
            if (pollTask == null) {
                pollTask = new AutoPollTask(this);
            }
            running = true;
            // A time of -1 selects the 50 ms default.
            postDelayed(pollTask, time == -1 ? 50 : time);
        }
    }

    public void stopPolling() {
        running = false;
        removeCallbacks(pollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    stopPolling();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Resumes after 3000 ms, and only when auto-run is on.
                if (autoRun) {
                    startPolling(3000);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    public boolean isAutoRun() {
        return this.autoRun;
    }

    public boolean isRunning() {
        return running;
    }

    class AutoPollTask implements Runnable {

        /**
         * If the reference has been cleared, run does nothing and does not repost, which ends the
         * chain.
         */
        private final SoftReference<MarqueeRecyclerView> viewRef;

        public AutoPollTask(MarqueeRecyclerView view) {
            viewRef = new SoftReference<MarqueeRecyclerView>(view);
        }

        @Override
        public void run() {
            MarqueeRecyclerView view = viewRef.get();
            if (view != null && view.running && view.autoRun) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                int position = manager.findLastVisibleItemPosition();

                // At this position the list jumps back to the top and the target tracking restarts
                // from 0.
                if (position == Integer.MAX_VALUE - 1) {
                    DebugLog.debug("etb_data", "AutoPollTask reset");
                    view.scrollToPosition(0);
                    lastPosition = 0;
                }

                // With delayTime 3, positions 6, 14, 22 and so on satisfy (position + 2) % 8 == 0,
                // so the next run waits 3000 ms; every other run waits 50 ms, and position 0 never
                // pauses.
                if (delayTime != 0 && position > 0 && (position + 2) % 8 == 0) {
                    view.postDelayed(view.pollTask, delayTime * 1000);
                } else {
                    view.postDelayed(view.pollTask, 50);
                }

                // Targets the item after the last visible one. If the last visible item is 4, the
                // target is 5; a run that still sees 4 finds 5 already in lastPosition and skips,
                // so a scroll in progress is not restarted.
                if (lastPosition != ++position) {
                    lastPosition = position;
                    view.smoothScrollToPosition(position);
                }
            }
        }
    }

}
