package cn.belreren.etb.activity.brand;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Outer gap in pixels. The inner gap is spacing / 5 with integer division, so 50 gives 10 and
     * 4 gives 0.
     */
    int spacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The first item gets no offsets; the rest alternate between a wide outer and a narrow inner gap.
        if (parent.getChildAdapterPosition(view) != 0) {
            // With spacing 50, position 1 gets left 50 and right 10; position 2 gets left 10 and
            // right 50.
            if (parent.getChildAdapterPosition(view) % 2 == 1) {
                outRect.left = spacing;
                outRect.right = spacing / 5;
            } else {
                outRect.left = spacing / 5;
                outRect.right = spacing;
            }
        }
    }

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }
}
