/*
 * Binds a GroupCollectionsActivity to its layout, filling twenty-three target fields and routing
 * clicks from twelve views to target.onViewClicked, which is passed the tapped view. The clickable
 * set covers the menu and back buttons, the title and group text views, the go-to-search button,
 * the favorites actions (cancel, add group, move, delete), the manage and exit-manage views and
 * the select-all check box. Each click view is kept in a private field so that unbind can remove
 * its listener after the target's fields are nulled. unbind runs once; a second call throws.
 */
package cn.belreren.etb.activity.other;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class GroupCollectionsActivityBinding<T extends GroupCollectionsActivity> implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null to reject a repeated call.
     */
    protected T target;

    /**
     * The twelve private view fields below match the twelve listeners set in the constructor, one
     * each.
     */
    private View menuBtnView;

    private View backBtnView;

    private View titleTvView;

    private View groupTvView;

    private View gotoSearchBtnView;

    private View favoritesCancelView;

    private View favoritesAddGroupView;

    private View favoritesDelView;

    private View manageExitView;

    private View manageView;

    private View favoritesMoveView;

    private View checkBoxView;

    public GroupCollectionsActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.productListRv = finder.findRequiredViewAsType(source, R.id.product_list_rv, "field 'productListRv'", RecyclerView.class);
        // The field groupListRv is filled from the id product_group_rv, not from an id of the same
        // name, so renaming either side must keep this pairing.
        target.groupListRv = finder.findRequiredViewAsType(source, R.id.product_group_rv, "field 'groupListRv'", RecyclerView.class);
        View view;
        // menuBtn is stored as a plain View; no class check is done for it.
        view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onViewClicked'");
        target.menuBtn = view;
        menuBtnView = view;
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
        // titleTv is both a field and a click source; its listener and the group text's listener
        // call the same handler.
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv' and method 'onViewClicked'");
        target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'", TextView.class);
        titleTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // groupTv comes from title_collect_group, and castView requires a TextView there.
        view = finder.findRequiredView(source, R.id.title_collect_group, "field 'groupTv' and method 'onViewClicked'");
        target.groupTv = finder.castView(view, R.id.title_collect_group, "field 'groupTv'", TextView.class);
        groupTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.noDataTv = finder.findRequiredViewAsType(source, R.id.no_data_tv, "field 'noDataTv'", TextView.class);
        target.loadTispTv = finder.findRequiredViewAsType(source, R.id.load_tisp_tv, "field 'loadTispTv'", TextView.class);
        view = finder.findRequiredView(source, R.id.goto_search_btn, "field 'gotoSearchBtn' and method 'onViewClicked'");
        target.gotoSearchBtn = finder.castView(view, R.id.goto_search_btn, "field 'gotoSearchBtn'", Button.class);
        gotoSearchBtnView = view;
        // gotoSearchBtn must be a Button under goto_search_btn.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // viewBg2, rootView and bgIv come from the percent-support layouts and an ImageView, and
        // each is checked by class.
        target.viewBg2 = finder.findRequiredViewAsType(source, R.id.view_bg2, "field 'viewBg2'", PercentLinearLayout.class);
        target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", PercentRelativeLayout.class);
        target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
        // titleBottom and groupBottom are stored untyped with no listener; their ids are
        // title_tv_bottom and title_group_buttom, spelled as they appear in R.
        target.titleBottom = finder.findRequiredView(source, R.id.title_tv_bottom, "field 'titleBottom'");
        target.groupBottom = finder.findRequiredView(source, R.id.title_group_buttom, "field 'groupBottom'");
        // llCount is the LinearLayout under ll_select_count; a view of another class there makes
        // binding throw.
        target.llCount = finder.findRequiredViewAsType(source, R.id.ll_select_count, "field 'llCount'", LinearLayout.class);
        // The four favorites actions below are TextViews under tv_favorites_cancel,
        // tv_favorites_add_group, tv_favorites_move and tv_group_del, and each is both a field and
        // a listener.
        view = finder.findRequiredView(source, R.id.tv_favorites_cancel, "field 'favoritesCancel' and method 'onViewClicked'");
        target.favoritesCancel = finder.castView(view, R.id.tv_favorites_cancel, "field 'favoritesCancel'", TextView.class);
        favoritesCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_favorites_add_group, "field 'favoritesAddGroup' and method 'onViewClicked'");
        target.favoritesAddGroup = finder.castView(view, R.id.tv_favorites_add_group, "field 'favoritesAddGroup'", TextView.class);
        favoritesAddGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // favoritesMove is bound before favoritesDel here, while their private fields are declared
        // in the other order; only the constructor order decides which lookup fails first.
        view = finder.findRequiredView(source, R.id.tv_favorites_move, "field 'favoritesMove' and method 'onViewClicked'");
        target.favoritesMove = finder.castView(view, R.id.tv_favorites_move, "field 'favoritesMove'", TextView.class);
        favoritesMoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_group_del, "field 'favoritesDel' and method 'onViewClicked'");
        target.favoritesDel = finder.castView(view, R.id.tv_group_del, "field 'favoritesDel'", TextView.class);
        favoritesDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // manageExit (tv_group_ctrl_exit) and manage (tv_group_ctrl) are separate views with
        // separate listeners, though both call onViewClicked.
        view = finder.findRequiredView(source, R.id.tv_group_ctrl_exit, "field 'manageExit' and method 'onViewClicked'");
        target.manageExit = finder.castView(view, R.id.tv_group_ctrl_exit, "field 'manageExit'", TextView.class);
        manageExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_group_ctrl, "field 'manage' and method 'onViewClicked'");
        target.manage = finder.castView(view, R.id.tv_group_ctrl, "field 'manage'", TextView.class);
        manageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // checkBox is the CheckBox under check_all_btn and gets an OnClickListener like the text
        // views.
        view = finder.findRequiredView(source, R.id.check_all_btn, "field 'checkBox' and method 'onViewClicked'");
        target.checkBox = finder.castView(view, R.id.check_all_btn, "field 'checkBox'", CheckBox.class);
        checkBoxView = view;
        // Debounced like the others, so rapid taps reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // selCount, the text under tv_sel_count, is the last lookup and has no listener.
        target.selCount = finder.findRequiredViewAsType(source, R.id.tv_sel_count, "field 'selCount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Checking the local copy first means a repeated unbind throws before any field is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // All twenty-three fields set in the constructor are cleared, whether or not they had a
        // listener.
        target.productListRv = null;
        target.groupListRv = null;
        target.menuBtn = null;
        target.backBtn = null;
        target.titleTv = null;
        target.groupTv = null;
        target.noDataTv = null;
        target.loadTispTv = null;
        target.gotoSearchBtn = null;
        target.viewBg2 = null;
        target.rootView = null;
        target.bgIv = null;
        target.titleBottom = null;
        target.groupBottom = null;
        target.llCount = null;
        target.favoritesCancel = null;
        target.favoritesAddGroup = null;
        target.favoritesMove = null;
        target.favoritesDel = null;
        target.manageExit = null;
        target.manage = null;
        target.checkBox = null;
        target.selCount = null;

        // Each listener is removed through its private field, since the target's click fields were
        // already nulled above.
        menuBtnView.setOnClickListener(null);
        menuBtnView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        titleTvView.setOnClickListener(null);
        titleTvView = null;
        groupTvView.setOnClickListener(null);
        groupTvView = null;
        gotoSearchBtnView.setOnClickListener(null);
        gotoSearchBtnView = null;
        favoritesCancelView.setOnClickListener(null);
        favoritesCancelView = null;
        favoritesAddGroupView.setOnClickListener(null);
        favoritesAddGroupView = null;
        favoritesMoveView.setOnClickListener(null);
        favoritesMoveView = null;
        favoritesDelView.setOnClickListener(null);
        favoritesDelView = null;
        manageExitView.setOnClickListener(null);
        manageExitView = null;
        manageView.setOnClickListener(null);
        manageView = null;
        checkBoxView.setOnClickListener(null);
        checkBoxView = null;

        // Dropping the target last keeps it reachable for the steps above and marks the binding as
        // cleared.
        this.target = null;
    }
}
