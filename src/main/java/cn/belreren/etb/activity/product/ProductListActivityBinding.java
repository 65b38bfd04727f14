/*
 * Binds the product list screen's views to a ProductListActivity and releases them on unbind. The
 * constructor resolves each view by id through a Butter Knife Finder into the target's fields. For
 * six clickable views it also attaches a debouncing listener that calls target.onClick and keeps a
 * private reference to that view. unbind nulls the fields, detaches those six listeners and clears
 * the target, and it may run only once.
 */
package cn.belreren.etb.activity.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Generic over ProductListActivity subclasses, because only fields and onClick of that base type
 * are used.
 */
public class ProductListActivityBinding<T extends ProductListActivity> implements Unbinder {
  protected T target;

  /**
   * These private references let unbind reach the clickable views to remove their listeners after
   * the matching target fields are already null.
   */
  private View searchBtnView;

  private View backBtnView;

  private View menuBtnView;

  private View classifyBtnView;

  private View tipsTvView;

  private View tipsBtnView;

  /**
   * Any missing or mistyped required view throws IllegalStateException part-way through. Lookups
   * that already succeeded stay assigned, and no binding is produced to undo them.
   */
  public ProductListActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Found untyped first so the same object can be cast into searchBtn, saved in searchBtnView
    // and given its listener.
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'", ImageView.class);
    searchBtnView = view;
    // Butter Knife's debouncing listener ignores a click arriving before its shared flag is reset
    // on the view's next posted message. Surviving clicks all reach the single target.onClick with
    // the clicked view.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.relativeLayout = finder.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", PercentRelativeLayout.class);
    // The lookup id is R.id.load_tips_tv while the field is loadTispTv; only the id decides which
    // view is found.
    target.loadTispTv = finder.findRequiredViewAsType(source, R.id.load_tips_tv, "field 'loadTispTv'", TextView.class);
    target.viewBg1 = finder.findRequiredViewAsType(source, R.id.view_bg1, "field 'viewBg1'", PercentRelativeLayout.class);
    target.viewBg2 = finder.findRequiredViewAsType(source, R.id.view_bg2, "field 'viewBg2'", PercentLinearLayout.class);
    view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
    // Assigned without castView, so menuBtn takes the view from R.id.menu_btn as a plain View,
    // whatever its widget type.
    target.menuBtn = view;
    menuBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.classify_btn, "field 'classifyBtn' and method 'onClick'");
    target.classifyBtn = finder.castView(view, R.id.classify_btn, "field 'classifyBtn'", ImageView.class);
    classifyBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.viewTypeLl = finder.findRequiredViewAsType(source, R.id.view_type_ll, "field 'viewTypeLl'", PercentLinearLayout.class);
    target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    target.searchResultImageView = finder.findRequiredViewAsType(source, R.id.iv_search_result, "field 'searchResultImageView'", ImageView.class);
    target.searchPictureLayout = finder.findRequiredViewAsType(source, R.id.ll_search_to_picture, "field 'searchPictureLayout'", LinearLayout.class);
    target.classifyRv = finder.findRequiredViewAsType(source, R.id.classify_rv, "field 'classifyRv'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.tips_tv, "field 'tipsTv' and method 'onClick'");
    target.tipsTv = finder.castView(view, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    tipsTvView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tips_btn, "field 'tipsBtn' and method 'onClick'");
    target.tipsBtn = finder.castView(view, R.id.tips_btn, "field 'tipsBtn'", Button.class);
    tipsBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.scanImageView = finder.findRequiredViewAsType(source, R.id.iv_scan, "field 'scanImageView'", ImageView.class);
    target.screenRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_screen_list, "field 'screenRecyclerView'", RecyclerView.class);
  }

  /**
   * Nulls all seventeen target fields, detaches the six listeners and clears target. A second call
   * throws IllegalStateException at the guard.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchBtn = null;
    target.backBtn = null;
    target.relativeLayout = null;
    target.loadTispTv = null;
    target.viewBg1 = null;
    target.viewBg2 = null;
    target.menuBtn = null;
    target.classifyBtn = null;
    target.viewTypeLl = null;
    target.bgIv = null;
    target.searchResultImageView = null;
    target.searchPictureLayout = null;
    target.classifyRv = null;
    target.tipsTv = null;
    target.tipsBtn = null;
    target.scanImageView = null;
    target.screenRecyclerView = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable after unbind.
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    menuBtnView.setOnClickListener(null);
    menuBtnView = null;
    classifyBtnView.setOnClickListener(null);
    classifyBtnView = null;
    tipsTvView.setOnClickListener(null);
    tipsTvView = null;
    tipsBtnView.setOnClickListener(null);
    tipsBtnView = null;

    // Clearing target last marks the binding as spent for the guard at the top.
    this.target = null;
  }
}
