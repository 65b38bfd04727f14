/*
 * Attaches a CollectionsActivity to the views of its layout and later detaches it. The constructor
 * fetches each view from source, stores it on the target and sends clicks on the menu and back
 * buttons to target.onClick; unbind undoes this and may run only once.
 */
package cn.belreren.etb.activity.other;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class CollectionsActivityBinding<T extends CollectionsActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.menuBtn so unbind can still remove the listener after that field is
     * cleared.
     */
    private View menuBtnView;

    private View backBtnView;

    public CollectionsActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // A missing id or a view of another class makes the lookup throw, and the message names
        // the field.
        target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        View view;
        view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
        target.menuBtn = view;
        menuBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
        target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // this.target is nulled at the end of unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.title = null;
        target.recyclerview = null;
        target.menuBtn = null;
        target.backBtn = null;

        menuBtnView.setOnClickListener(null);
        menuBtnView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;

        this.target = null;
    }
}
