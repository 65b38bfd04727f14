/*
 * Changes where key focus goes when the stock grid focus search fails. Each direction maps to a
 * fixed change in adapter position, set by orientation and span count. A sideways step that would
 * leave the current row or column keeps the current position. The view already laid out at the
 * target position is returned.
 */
package cn.belreren.etb.ui.recyclerview.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class FocusGridLayoutManager extends GridLayoutManager {
    public FocusGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FocusGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FocusGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public int getChildCount() {
        return super.getChildCount();
    }

    @Override
    public View getChildAt(int index) {
        return super.getChildAt(index);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public View getFocusedChild() {
        return super.getFocusedChild();
    }

    @Override
    public int getPosition(View view) {
        return super.getPosition(view);
    }

    @Override
    public int getSpanCount() {
        return super.getSpanCount();
    }

    /**
     * Acts only when the default search found some view and the focused view sits directly in a
     * RecyclerView; otherwise it returns null, even if super found a view.
     */
    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
        View view = super.onFocusSearchFailed(focused, direction, recycler, state);
        if (view != null && focused.getParent() instanceof RecyclerView) {
            // findViewByPosition returns null if the target position is not currently laid out, so
            // focus stays put in that case.
            return findViewByPosition(findTargetPosition(getPosition(focused), direction));
        }
        return null;
    }

    /**
     * With a zero offset, or a one-step move that would cross the edge of a row or column, the
     * current position comes back unchanged, so focus stays where it is.
     */
    protected int findTargetPosition(int currentPos, int direction) {
        int offset = getDirectionOffset(direction);
        if (isOutOfSpanRange(currentPos, offset)) {
            return currentPos;
        }
        return currentPos + offset;
    }

    /**
     * Example for a vertical grid with spanCount 3: FOCUS_DOWN gives +3, so position 4 targets 7,
     * and FOCUS_LEFT gives -1, so it targets 3. A horizontal grid swaps the roles: left and right
     * move a whole span, while up and down move one step.
     */
    protected int getDirectionOffset(int direction) {
        int spanCount = getSpanCount();//每行的列数
        int orientation = getOrientation();
        if (orientation == VERTICAL) {
            if (direction == View.FOCUS_LEFT) {
                return -1;
            } else if (direction == View.FOCUS_UP) {
                return -spanCount;
            } else if (direction == View.FOCUS_RIGHT) {
                return 1;
            } else if (direction == View.FOCUS_DOWN) {
                return spanCount;
            }
        } else if (orientation == HORIZONTAL) {
            if (direction == View.FOCUS_LEFT) {
                return -spanCount;
            } else if (direction == View.FOCUS_UP) {
                return -1;
            } else if (direction == View.FOCUS_RIGHT) {
                return spanCount;
            } else if (direction == View.FOCUS_DOWN) {
                return 1;
            }
        }
        // Any other direction or orientation gives 0, which makes findTargetPosition keep the
        // current position.
        return 0;
    }

    private boolean isOutOfSpanRange(int position, int offset) {
        int spanCount = getSpanCount();
        int abs = Math.abs(offset);
        if (abs == 1) {
            // position % spanCount is the index inside the current row or column. With spanCount 4
            // and position 7, the index is 3, and 3+1=4 falls outside 0..3, so moving right from 7
            // is refused.
            int newPos = position % spanCount + offset;
            return newPos < 0 || newPos >= spanCount;
        }
        int newPos = position + offset;
        return newPos < 0 && newPos >= spanCount;
    }
}
