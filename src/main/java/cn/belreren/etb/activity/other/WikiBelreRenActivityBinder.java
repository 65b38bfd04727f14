/*
 * The constructor fills four activity fields and attaches debouncing listeners to back_btn and
 * menu_btn; unbind nulls the fields, removes both listeners and can run only once.
 */
package cn.belreren.etb.activity.other;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Binds WikiBelreRenActivity's web view, two buttons and root layout. Both clickable views call
 * onClick, which switches on their ids.
 */
public class WikiBelreRenActivityBinder<T extends WikiBelreRenActivity> implements Unbinder {
    protected T target;
    private View view1;
    private View view2;

    public WikiBelreRenActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.webView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        // back_btn is found once and cast to ImageView for the field, and the same instance gets
        // the listener.
        view1 = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
        target.backBtn = finder.castView(view1, R.id.back_btn, "field 'backBtn'", ImageView.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // menuBtn needs no cast, so one chained assignment fills the field and view2.
        view2 = target.menuBtn = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // rootView is bound so the activity can detach the web view from it in onDestroy.
        target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", PercentRelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeat unbind throws here because target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webView = null;
        target.backBtn = null;
        target.menuBtn = null;
        target.rootView = null;

        // Detaching the listeners removes the views' references to the activity they captured.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;

        this.target = null;
    }
}
