/*
 * Binds a GroupDetailsActivity to its layout: six views fill the target's fields, and the menu and
 * back buttons send clicks to target.onViewClicked. unbind clears those fields and both listeners
 * once; calling it again throws.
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

public class GroupDetailsActivityBinding<T extends GroupDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the menu listener after target.menuBtn is nulled.
     */
    private View menuBtnView;

    private View backBtnView;

    public GroupDetailsActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Each required lookup throws with the quoted field name if its id is missing from source.
        target.productListRv = finder.findRequiredViewAsType(source, R.id.product_list_rv, "field 'productListRv'", RecyclerView.class);
        View view;
        view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onViewClicked'");
        target.menuBtn = view;
        menuBtnView = view;
        // The listener captures the final target, which is why unbind detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views have no listener and need only their fields nulled on unbind.
        target.noDataTv = finder.findRequiredViewAsType(source, R.id.no_data_tv, "field 'noDataTv'", TextView.class);
        target.loadTispTv = finder.findRequiredViewAsType(source, R.id.load_tisp_tv, "field 'loadTispTv'", TextView.class);
        target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // this.target is null after a first unbind, so this guard rejects a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.productListRv = null;
        target.menuBtn = null;
        target.backBtn = null;
        target.noDataTv = null;
        target.loadTispTv = null;
        target.bgIv = null;

        menuBtnView.setOnClickListener(null);
        menuBtnView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;

        this.target = null;
    }
}
