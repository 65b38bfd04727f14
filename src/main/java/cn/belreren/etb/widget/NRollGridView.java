/*
 * A GridView measured with an effectively unlimited AT_MOST height, so it takes the full height of
 * all its rows instead of scrolling itself.
 */
package cn.belreren.etb.widget;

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
		// Shifting right by 2 keeps the value within the size bits of a MeasureSpec.
		int mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, mExpandSpec);
	}
}
