/*
 * A WebView that reports every scroll change to an optional listener, after the WebView has
 * handled the change.
 */
package cn.belreren.etb.smallvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollWebView extends WebView {


    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ScrollWebView(Context context, AttributeSet set, int defineStyle) {
        super(context, set, defineStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first, so the view's own scroll state is updated before the listener
        // receives l and t, the new horizontal and vertical offsets, together with the old ones.
        super.onScrollChanged(l, t, oldl, oldt);

        if( scrollListener != null ){
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    private OnScrollListener scrollListener;

    public OnScrollListener getOnScrollListener() {
        return scrollListener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public interface OnScrollListener {
        void onScroll(int x, int y, int oldX, int oldY);
    }

}
