/*
 * Binds AdvActivity's web view and two buttons, forwarding clicks on the back and menu buttons to
 * onViewClicked rather than onClick. unbind nulls the three fields, removes both listeners and
 * throws if called again.
 */
package cn.belreren.etb.activity.other;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class AdvActivityBinder<T extends AdvActivity> implements Unbinder {
    protected T target;
    private View view1;
    private View view2;

    public AdvActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;
        // The web view is bound as a field only; it receives no listener here.
        target.webView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        view1 = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = finder.castView(view1, R.id.back_btn, "field 'backBtn'", ImageView.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // menuBtn needs no cast, so one lookup fills both the field and view2.
        view2 = target.menuBtn = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onViewClicked'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webView = null;
        target.backBtn = null;
        target.menuBtn = null;

        // Detaching the listeners breaks the path from each view back to the activity held inside
        // the listener.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;

        this.target = null;
    }
}
