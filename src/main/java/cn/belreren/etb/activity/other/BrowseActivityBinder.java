/*
 * Binds BrowseActivity's title, list, load-tip text, layouts and eight clickable views, each of
 * whose clicks goes to the activity's onClick through a debouncing listener. The eight clickables
 * are menu_btn, back_btn, the five buttons one_day through three_month, and goto_search_btn. The
 * constructor stores each in view1 to view8, and unbind later detaches them. Views without a
 * listener are set through findRequiredViewAsType alone. Every lookup throws if its id is missing
 * from the layout or has the wrong type, and unbind throws on a second call.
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

public class BrowseActivityBinder<T extends BrowseActivity> implements Unbinder {
    /**
     * The activity passed to the constructor; the eight anonymous listeners capture that same
     * object, so clearing this field alone would not release it.
     */
    protected T target;
    /**
     * view1 is menu_btn, view2 back_btn, view3 to view7 the five buttons from one_day to
     * three_month, view8 goto_search_btn.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view8;

    public BrowseActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        // The description string is used only in the exception message when the lookup fails.
        target.loadTispTv = finder.findRequiredViewAsType(source, R.id.load_tips_tv, "field 'loadTispTv'", TextView.class);
        // menuBtn takes the uncast View, so one chained assignment stores it in both the field and
        // view1.
        view1 = target.menuBtn = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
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
        // The five buttons from here on follow one pattern: look up, cast to Button, attach a
        // listener; all reach the same onClick, which receives the clicked view.
        view3 = finder.findRequiredView(source, R.id.one_day, "field 'oneDay' and method 'onClick'");
        target.oneDay = finder.castView(view3, R.id.one_day, "field 'oneDay'", Button.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view4 = finder.findRequiredView(source, R.id.three_day, "field 'threeDay' and method 'onClick'");
        target.threeDay = finder.castView(view4, R.id.three_day, "field 'threeDay'", Button.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view5 = finder.findRequiredView(source, R.id.seven_day, "field 'sevenDay' and method 'onClick'");
        target.sevenDay = finder.castView(view5, R.id.seven_day, "field 'sevenDay'", Button.class);
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view6 = finder.findRequiredView(source, R.id.one_month, "field 'oneMonth' and method 'onClick'");
        target.oneMonth = finder.castView(view6, R.id.one_month, "field 'oneMonth'", Button.class);
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view7 = finder.findRequiredView(source, R.id.three_month, "field 'threeMonth' and method 'onClick'");
        target.threeMonth = finder.castView(view7, R.id.three_month, "field 'threeMonth'", Button.class);
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // gotoSearchBtn is the last clickable; after it only display views are bound.
        view8 = finder.findRequiredView(source, R.id.goto_search_btn, "field 'gotoSearchBtn' and method 'onClick'");
        target.gotoSearchBtn = finder.castView(view8, R.id.goto_search_btn, "field 'gotoSearchBtn'", Button.class);
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // viewBg2, rootView and bgIv are cast to their layout and image types and get no
        // listeners.
        target.viewBg2 = finder.findRequiredViewAsType(source, R.id.view_bg2, "field 'viewBg2'", PercentLinearLayout.class);
        target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", PercentRelativeLayout.class);
        target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // All fourteen fields set by the constructor are nulled, so the activity holds no stale
        // view references after unbind.
        target.title = null;
        target.recyclerview = null;
        target.loadTispTv = null;
        target.menuBtn = null;
        target.backBtn = null;
        target.oneDay = null;
        target.threeDay = null;
        target.sevenDay = null;
        target.oneMonth = null;
        target.threeMonth = null;
        target.gotoSearchBtn = null;
        target.viewBg2 = null;
        target.rootView = null;
        target.bgIv = null;

        // Each listener captures the activity, so detaching all eight removes every reference
        // these views have to it through this binder.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
        view7.setOnClickListener(null);
        view7 = null;
        view8.setOnClickListener(null);
        view8 = null;

        // Cleared last so the guard at the top rejects later calls.
        this.target = null;
    }
}
