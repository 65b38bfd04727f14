/*
 * Binds a FindActivity to its layout: fourteen views go into the target's fields, and five views
 * forward clicks to target.onClick. Four of those five (the back button, menu button, search text
 * and project RecyclerView) are also fields, while rl_root is bound only for its click and is
 * referenced only in this class. unbind nulls the fields, removes all five listeners and drops the
 * target; a second call throws.
 */
package cn.belreren.etb.activity.other;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;

public class FindActivityBinding<T extends FindActivity> implements Unbinder {
    /**
     * Null after unbind, which is how a repeated call is detected.
     */
    protected T target;

    private View backBtnView;

    private View menuBtnView;

    private View tvSearchView;

    private View rvProjectView;

    /**
     * The only reference to the rl_root view in the binding, since the target has no field for it;
     * unbind needs it to remove the listener.
     */
    private View rlRootView;

    public FindActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
        // A single local is reused for each view that needs both a field and a listener.
        View view;
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
        target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
        backBtnView = view;
        // Debounced, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
        target.menuBtn = view;
        menuBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvDiscoveryStr = finder.findRequiredViewAsType(source, R.id.tv_discovery_str, "field 'tvDiscoveryStr'", TextView.class);
        target.rvType = finder.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
        view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
        target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivSearchIcon = finder.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'ivSearchIcon'", ImageView.class);
        target.rlSearch = finder.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        target.rlTop = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        // The listener goes on the RecyclerView itself, and castView checks that the view under
        // rv_project is a RecyclerView.
        view = finder.findRequiredView(source, R.id.rv_project, "field 'rvProject' and method 'onClick'");
        target.rvProject = finder.castView(view, R.id.rv_project, "field 'rvProject'", RecyclerView.class);
        rvProjectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llNoData = finder.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", PercentLinearLayout.class);
        // target.view is taken untyped, so any view class under the id view is accepted.
        target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
        target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.tvBottomTip = finder.findRequiredViewAsType(source, R.id.tv_bottom_tip, "field 'tvBottomTip'", TextView.class);
        // The description mentions only the method, so an error here points to the onClick binding
        // on rl_root.
        view = finder.findRequiredView(source, R.id.rl_root, "method 'onClick'");
        rlRootView = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.bgIv = null;
        target.backBtn = null;
        target.menuBtn = null;
        target.tvDiscoveryStr = null;
        target.rvType = null;
        target.tvSearch = null;
        target.ivSearchIcon = null;
        target.rlSearch = null;
        target.rlTop = null;
        target.rvProject = null;
        target.llNoData = null;
        target.view = null;
        target.etSearch = null;
        target.tvBottomTip = null;

        // Five listeners were set, one per private field, and each is removed before its reference
        // is dropped.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        menuBtnView.setOnClickListener(null);
        menuBtnView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        rvProjectView.setOnClickListener(null);
        rvProjectView = null;
        rlRootView.setOnClickListener(null);
        rlRootView = null;

        this.target = null;
    }
}
