/*
 * Binds a CollectionsActivityV2 to its layout: eleven views are copied into the target's fields,
 * and the menu, back and go-to-search buttons send clicks to target.onViewClicked, which is passed
 * the clicked view. unbind clears the same eleven fields and three listeners, then drops the
 * target, so the binding can be used only once.
 */
package cn.belreren.etb.activity.other;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class CollectionsV2ActivityBinding<T extends CollectionsActivityV2> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as its already-cleared signal.
     */
    protected T target;

    /**
     * The three private view fields exist only so unbind can remove the click listeners the
     * constructor set.
     */
    private View backBtnView;

    private View menuBtnView;

    private View gotoSearchBtnView;

    public CollectionsV2ActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.typeRv = finder.findRequiredViewAsType(source, R.id.type_rv, "field 'typeRv'", RecyclerView.class);
        target.productListRv = finder.findRequiredViewAsType(source, R.id.product_list_rv, "field 'productListRv'", RecyclerView.class);
        View view;
        // menuBtn is stored as a plain View with no type check, unlike backBtn, which castView
        // checks against ImageView.
        view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onViewClicked'");
        target.menuBtn = view;
        menuBtnView = view;
        // The debouncing listener lets only the first of several quick clicks reach onViewClicked.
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
        target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.noDataTv = finder.findRequiredViewAsType(source, R.id.no_data_tv, "field 'noDataTv'", TextView.class);
        target.loadTispTv = finder.findRequiredViewAsType(source, R.id.load_tisp_tv, "field 'loadTispTv'", TextView.class);
        view = finder.findRequiredView(source, R.id.goto_search_btn, "field 'gotoSearchBtn' and method 'onViewClicked'");
        // castView throws if the view under goto_search_btn is not a Button, so changing its class
        // in the layout needs the field type changed too.
        target.gotoSearchBtn = finder.castView(view, R.id.goto_search_btn, "field 'gotoSearchBtn'", Button.class);
        gotoSearchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewBg2 = finder.findRequiredViewAsType(source, R.id.view_bg2, "field 'viewBg2'", PercentLinearLayout.class);
        target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", PercentRelativeLayout.class);
        target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Copying to a local and checking it first makes a repeated unbind throw before anything
        // is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.typeRv = null;
        target.productListRv = null;
        target.menuBtn = null;
        target.backBtn = null;
        target.titleTv = null;
        target.noDataTv = null;
        target.loadTispTv = null;
        target.gotoSearchBtn = null;
        target.viewBg2 = null;
        target.rootView = null;
        target.bgIv = null;

        // Removing the listeners stops the anonymous handlers, which capture target, from calling
        // into the activity after unbind.
        menuBtnView.setOnClickListener(null);
        menuBtnView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        gotoSearchBtnView.setOnClickListener(null);
        gotoSearchBtnView = null;

        this.target = null;
    }
}
