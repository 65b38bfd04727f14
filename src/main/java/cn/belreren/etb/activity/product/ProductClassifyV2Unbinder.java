/*
 * Performs the same binding as the first classify unbinder but for the V2 activity: five recycler
 * views, two linear layouts and six clickable views are looked up in source and assigned to the
 * activity, and every click is forwarded to the activity's onClick. A lookup that finds no view,
 * or a view of the wrong class, makes finder throw, naming the field from the description string.
 * unbind clears the same thirteen fields and six listeners and must run exactly once per binding,
 * since it nulls target and the null check rejects a repeat call.
 */
package cn.belreren.etb.activity.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class ProductClassifyV2Unbinder<T extends ProductClassifyActivityV2> implements Unbinder {
    /**
     * This is null once unbind has run, and that null is what makes a second unbind throw.
     */
    protected T target;

    /**
     * Each of these six holds the same view as the matching activity field, kept here because
     * unbind nulls the activity fields before detaching listeners.
     */
    private View gobackBtnView;
    private View gotoSearchIvView;
    private View menuBtnView;
    private View classBtnView;
    private View sumView;
    private View lookupView;

    public ProductClassifyV2Unbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.recyclerview1 = finder.findRequiredViewAsType(source, R.id.recyclerview1, "field 'recyclerview1'", RecyclerView.class);
        target.recyclerview2 = finder.findRequiredViewAsType(source, R.id.recyclerview2, "field 'recyclerview2'", RecyclerView.class);
        target.recyclerview3 = finder.findRequiredViewAsType(source, R.id.recyclerview3, "field 'recyclerview3'", RecyclerView.class);
        View view;
        // The back and menu controls are assigned without a cast, while search, class, sum and
        // lookup are cast to ImageView or TextView.
        view = target.gobackBtn = finder.findRequiredView(source, R.id.goback_btn, "field 'gobackBtn' and method 'onClick'");
        gobackBtnView = view;
        // For example, a tap on goback_btn reaches target.onClick with that view, and a second tap
        // on any debounced view before ButterKnife re-enables clicks is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.goto_search_iv, "field 'gotoSearchIv' and method 'onClick'");
        target.gotoSearchIv = finder.castView(view, R.id.goto_search_iv, "field 'gotoSearchIv'", ImageView.class);
        gotoSearchIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = target.menuBtn = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
        menuBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.class_btn, "field 'classBtn' and method 'onClick'");
        target.classBtn = finder.castView(view, R.id.class_btn, "field 'classBtn'", TextView.class);
        classBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // recyclerview4 is bound between the class and sum controls; moving lookups changes which
        // fields are already set if an earlier one throws.
        target.recyclerview4 = finder.findRequiredViewAsType(source, R.id.recyclerview4, "field 'recyclerview4'", RecyclerView.class);
        view = finder.findRequiredView(source, R.id.sum, "field 'sum' and method 'onClick'");
        target.sum = finder.castView(view, R.id.sum, "field 'sum'", TextView.class);
        sumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.lookup, "field 'lookup' and method 'onClick'");
        target.lookup = finder.castView(view, R.id.lookup, "field 'lookup'", TextView.class);
        lookupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // These last three views get no listener and so no unbinder field.
        target.conditionLayout = finder.findRequiredViewAsType(source, R.id.condition_layout, "field 'conditionLayout'", LinearLayout.class);
        target.topLayout = finder.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
        target.recyclerview5 = finder.findRequiredViewAsType(source, R.id.recyclerview5, "field 'recyclerview5'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerview1 = null;
        target.recyclerview2 = null;
        target.recyclerview3 = null;
        target.gobackBtn = null;
        target.gotoSearchIv = null;
        target.menuBtn = null;
        target.classBtn = null;
        target.recyclerview4 = null;
        target.sum = null;
        target.lookup = null;
        target.conditionLayout = null;
        target.topLayout = null;
        target.recyclerview5 = null;

        // Detaching listeners releases the anonymous classes that hold target, so the activity is
        // no longer reachable from its views.
        gobackBtnView.setOnClickListener(null);
        gobackBtnView = null;
        gotoSearchIvView.setOnClickListener(null);
        gotoSearchIvView = null;
        menuBtnView.setOnClickListener(null);
        menuBtnView = null;
        classBtnView.setOnClickListener(null);
        classBtnView = null;
        sumView.setOnClickListener(null);
        sumView = null;
        lookupView.setOnClickListener(null);
        lookupView = null;

        // This is cleared last, after all uses of the local copy, so a repeat call hits the null
        // check.
        this.target = null;
    }


}
