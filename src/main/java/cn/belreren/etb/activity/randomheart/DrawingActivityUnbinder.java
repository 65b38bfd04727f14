/*
 * Wires the drawing screen's views into a DrawingActivity and later releases them, using
 * ButterKnife's Finder to look up each id in source. The constructor does all lookups in one pass.
 * Some views are only stored in target fields, some are stored and also get a click listener that
 * forwards to target.onClick, and two only get the listener. The clicked views are kept in this
 * object's own fields so that unbind can detach their listeners after clearing the target's
 * fields. unbind must follow the constructor exactly once, because a second call throws.
 */
package cn.belreren.etb.activity.randomheart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.randomheart.CollageView;

/**
 * T is bounded by DrawingActivity so the constructor can assign its view fields and call its
 * onClick directly.
 */
public class DrawingActivityUnbinder<T extends DrawingActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared at the end of unbind; a null value marks the bindings as
     * already released.
     */
    protected T target;
    /**
     * Each of these holds a view that received a click listener, whether or not the target has a
     * field for it, so unbind can still reach menu and iv_shafa.
     */
    private View gobackView;
    private View shareView;
    private View deleteView;
    private View backgroundView;
    private View jiantouView;
    private View chiziView;
    private View zitiView;
    private View jiahaoView;
    private View menuView;
    private View shafaView;

    public DrawingActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        // The required lookups throw at once if the id is missing from source, so a layout lacking
        // any of these ids cannot be bound.
        target.mCollageBgView = finder.findRequiredViewAsType(source, R.id.collageBgView, "field 'mCollageBgView'", CollageView.class);
        View view;
        // One lookup serves both the field and the listener, and the description string names both
        // so that a failed lookup reports every binding that depended on this id.
        view = finder.findRequiredView(source, R.id.goback, "field 'mGoback' and method 'onClick'");
        target.mGoback = finder.castView(view, R.id.goback, "field 'mGoback'", ImageView.class);
        this.gobackView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. Every
        // click here reaches the single target.onClick, which has to tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onClick'");
        target.mIvShare = finder.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
        this.shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCollageView = finder.findRequiredViewAsType(source, R.id.collageView, "field 'mCollageView'", CollageView.class);
        view = finder.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onClick'");
        target.mDelete = finder.castView(view, R.id.delete, "field 'mDelete'", ImageView.class);
        this.deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mBtnUndo = finder.findRequiredViewAsType(source, R.id.btn_undo, "field 'mBtnUndo'", ImageView.class);
        view = finder.findRequiredView(source, R.id.ll_background, "field 'mLlBackground' and method 'onClick'");
        // The view for ll_background is cast to ImageView, and castView throws if the layout holds
        // another view type under that id.
        target.mLlBackground = finder.castView(view, R.id.ll_background, "field 'mLlBackground'", ImageView.class);
        this.backgroundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_jiantou, "field 'mLlJiantou' and method 'onClick'");
        target.mLlJiantou = finder.castView(view, R.id.ll_jiantou, "field 'mLlJiantou'", ImageView.class);
        this.jiantouView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_chizi, "field 'mLlChizi' and method 'onClick'");
        target.mLlChizi = finder.castView(view, R.id.ll_chizi, "field 'mLlChizi'", ImageView.class);
        this.chiziView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_ziti, "field 'mLlZiti' and method 'onClick'");
        target.mLlZiti = finder.castView(view, R.id.ll_ziti, "field 'mLlZiti'", ImageView.class);
        this.zitiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ll_shafa is only stored as a LinearLayout and gets no listener; the clickable one is
        // iv_shafa further down.
        target.mLlShafa = finder.findRequiredViewAsType(source, R.id.ll_shafa, "field 'mLlShafa'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.ll_jiahao, "field 'mLlJiahao' and method 'onClick'");
        target.mLlJiahao = finder.castView(view, R.id.ll_jiahao, "field 'mLlJiahao'", ImageView.class);
        this.jiahaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
        // menu and iv_shafa have no target field, so the reference to each view lives only in
        // menuView and shafaView.
        view = finder.findRequiredView(source, R.id.menu, "method 'onClick'");
        this.menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_shafa, "method 'onClick'");
        this.shafaView = view;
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
        // Guards against a second unbind, when this.target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Target fields are nulled so the activity no longer holds its bound views after unbind.
        target.mCollageBgView = null;
        target.mGoback = null;
        target.mIvShare = null;
        target.mCollageView = null;
        target.mDelete = null;
        target.mBtnUndo = null;
        target.mLlBackground = null;
        target.mLlJiantou = null;
        target.mLlChizi = null;
        target.mLlZiti = null;
        target.mLlShafa = null;
        target.mLlJiahao = null;
        target.mRlLayout = null;

        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners capture target and would otherwise keep it reachable from the views.
        gobackView.setOnClickListener(null);
        gobackView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        backgroundView.setOnClickListener(null);
        backgroundView = null;
        jiantouView.setOnClickListener(null);
        jiantouView = null;
        chiziView.setOnClickListener(null);
        chiziView = null;
        zitiView.setOnClickListener(null);
        zitiView = null;
        jiahaoView.setOnClickListener(null);
        jiahaoView = null;
        menuView.setOnClickListener(null);
        menuView = null;
        shafaView.setOnClickListener(null);
        shafaView = null;

        // Nulling target last makes any later unbind hit the guard above.
        this.target = null;
    }
}
