/*
 * Adds nothing to ImageView; its two constructors let it be built in code or inflated from a
 * layout, where the AttributeSet carries the XML attributes.
 */
package cn.belreren.etb.bean.randomheart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of the drawing screen (its background and the piece moved by a CollageTouchListener).
 */
public class CollageView extends ImageView {

    public CollageView(Context context) {
        super(context);
    }

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
