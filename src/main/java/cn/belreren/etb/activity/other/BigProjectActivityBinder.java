/*
 * Binds BigProjectActivity's picture, back and menu views and sends clicks on four views to its
 * onClick. The fourth, the root layout rl_root, is bound for its click only and has no field. As a
 * result, unbind clears three fields but four listeners, then refuses a second call.
 */
package cn.belreren.etb.activity.other;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class BigProjectActivityBinder<T extends BigProjectActivity> implements Unbinder {
    protected T target;
    /**
     * view1 to view4 hold iv_pic, back_btn, menu_btn and rl_root respectively, for unbind.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;

    public BigProjectActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        // The lookup fails with IllegalStateException if iv_pic is absent; castView fails likewise
        // if it is not an ImageView.
        view1 = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onClick'");
        target.ivPic = finder.castView(view1, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view2 = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
        target.backBtn = finder.castView(view2, R.id.back_btn, "field 'backBtn'", ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view3 = target.menuBtn = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The description names only the method, matching the absence of a field: view4 is the
        // sole reference this binder has to this view.
        view4 = finder.findRequiredView(source, R.id.rl_root, "method 'onClick'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivPic = null;
        target.backBtn = null;
        target.menuBtn = null;

        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        // view4 is this binder's only handle on rl_root, so this is where its listener is removed.
        view4.setOnClickListener(null);
        view4 = null;

        this.target = null;
    }
}
