/*
 * A GridView that asks for enough height to lay out all of its rows instead of a height bounded by
 * its parent.
 */
package cn.belreren.etb.widget.random;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NRollGridView extends GridView {


    public NRollGridView(Context context) {
        super(context);
    }

    public NRollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Shifting by 2 keeps the size within a MeasureSpec's size bits, clear of the two mode
        // bits, and AT_MOST lets the grid take its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
