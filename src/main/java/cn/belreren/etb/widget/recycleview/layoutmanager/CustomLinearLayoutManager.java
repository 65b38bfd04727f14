/*
 * A LinearLayoutManager whose smooth scrolls reuse one LinearSmoothScroller, built in each
 * constructor, which moves at a fixed slow speed. smoothScrollToPosition retargets that same
 * scroller and starts it. The scroll direction comes from the layout manager, so orientation and
 * reverseLayout are followed.
 */
package cn.belreren.etb.widget.recycleview.layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    private float scrollSpeed = 5f;
    private LinearSmoothScroller smoothScroller;


    public CustomLinearLayoutManager(Context context) {
        super(context);
        initScroller(context);
    }

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initScroller(context);
    }

    public CustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initScroller(context);
    }


    private void initScroller(Context context) {
        smoothScroller = new LinearSmoothScroller(context) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return CustomLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The value is milliseconds per pixel: at 480 dpi it is about 4.08 ms per pixel,
                // roughly 78 times slower than the library default of 25 / densityDpi.
                return 1960f / displayMetrics.densityDpi;
            }
        };
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // The one scroller instance is retargeted on each call rather than a new one being made.
        if (smoothScroller != null) {
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }


}
