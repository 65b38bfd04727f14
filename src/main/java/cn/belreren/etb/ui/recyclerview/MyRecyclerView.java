/*
 * A RecyclerView that, on every touch event it receives, asks its parent to stop intercepting
 * touches, so the list keeps the gesture instead of an enclosing scrolling container taking it.
 */
package cn.belreren.etb.ui.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 禁止父布局拦截触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Requested again on every event, because a parent ViewGroup clears this flag at the start
        // of each new gesture; the view must be attached, since getParent() is used without a null
        // check.
        getParent().requestDisallowInterceptTouchEvent( true );
        return super.dispatchTouchEvent(ev);
    }
}
