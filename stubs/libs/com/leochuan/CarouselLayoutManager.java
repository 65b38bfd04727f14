// Stand-in for ViewPagerLayoutManager's com.leochuan.CarouselLayoutManager (not served): a horizontal LinearLayoutManager
// keeping the carousel settings the code sets; items are laid out in a plain row.
package com.leochuan;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class CarouselLayoutManager extends LinearLayoutManager {
    private int itemSpace;
    private int maxVisibleItemCount;
    private boolean infinite;

    public CarouselLayoutManager(Context context, int itemSpace) {
        super(context, HORIZONTAL, false);
        this.itemSpace = itemSpace;
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        requestLayout();
    }

    public void setMaxVisibleItemCount(int maxVisibleItemCount) {
        this.maxVisibleItemCount = maxVisibleItemCount;
        requestLayout();
    }

    /**
     * Stored only: the row does not wrap around as the library's infinite mode does.
     */
    public void setInfinite(boolean enable) {
        this.infinite = enable;
        requestLayout();
    }
}
