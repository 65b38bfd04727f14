/*
 * A LinearLayoutManager that refuses vertical scrolling, so the RecyclerView leaves vertical drags
 * to the page around it.
 */
package cn.belreren.etb.ui.recyclerview.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A list laid out whole inside the brand page, which scrolls it with the rest of the page: it does
 * not scroll vertically on its own.
 */
public class BrandProjectLayoutManager extends LinearLayoutManager {

    public BrandProjectLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // The other orientation and all other layout behaviour are unchanged.
        return false;
    }
}
