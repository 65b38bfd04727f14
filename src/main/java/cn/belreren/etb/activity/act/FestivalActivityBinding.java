/*
 * Looks up the views of a FestivalActivity layout, stores them in the target's fields, and sends
 * their clicks to the target. The constructor resolves each id through the Finder against source,
 * casting where the field needs a narrower type. For the eleven clickable views (view1 to view9,
 * menu and go-back) it also installs a debouncing listener that calls target.onViewClicked with
 * the clicked view. The binding keeps its own reference to each clickable view and to the target,
 * so unbind can null the target's fields, detach every listener and then mark itself cleared.
 */
package cn.belreren.etb.activity.act;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;

public class FestivalActivityBinding<T extends FestivalActivity> implements Unbinder {
  /**
   * The target whose fields are filled. unbind sets it to null, and that null is what makes a
   * second unbind fail.
   */
  protected T target;

  /**
   * Holds the same view as target.view1. It is kept here because unbind nulls the target's field
   * before removing this view's listener; the other private View fields serve their views the same
   * way.
   */
  private View view1View;

  private View view2View;

  private View view3View;

  private View view4View;

  private View view5View;

  private View view6View;

  private View view7View;

  private View view8View;

  private View view9View;

  private View menuBtnView;

  private View gobackBtnView;

  /**
   * Every lookup is required. If source lacks an id, or the view found is not of the field's type,
   * the Finder throws IllegalStateException quoting the description string. Construction then
   * stops, and fields bound earlier stay set on the target.
   */
  public FestivalActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType looks up and casts in one call. It is used here for views that get no
    // click handler.
    target.classBtn = finder.findRequiredViewAsType(source, R.id.class_btn, "field 'classBtn'", TextView.class);
    target.recyclerview4 = finder.findRequiredViewAsType(source, R.id.recyclerview4, "field 'recyclerview4'", RecyclerView.class);
    target.sum = finder.findRequiredViewAsType(source, R.id.sum, "field 'sum'", TextView.class);
    target.lookup = finder.findRequiredViewAsType(source, R.id.lookup, "field 'lookup'", TextView.class);
    target.conditionLayout = finder.findRequiredViewAsType(source, R.id.condition_layout, "field 'conditionLayout'", LinearLayout.class);
    // Reused for each clickable view, which is needed untyped for its listener and cast for the
    // target field.
    View view;
    // The description names both the field and onViewClicked, so an error for a missing id reports
    // both uses of it.
    view = finder.findRequiredView(source, R.id.view1, "field 'view1' and method 'onViewClicked'");
    // castView checks the found view against ImageView and, on a mismatch, reports this id and
    // field name.
    target.view1 = finder.castView(view, R.id.view1, "field 'view1'", ImageView.class);
    view1View = view;
    // DebouncingOnClickListener keeps one static enabled flag for all its instances. A click
    // clears the flag and posts a runnable to the view that sets it again, so another click on any
    // such view before that runnable runs is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the final constructor parameter, not this.target, so the listener keeps
        // reaching the activity until unbind removes it. The clicked view is passed on so one
        // handler can tell all eleven sources apart.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view2, "field 'view2' and method 'onViewClicked'");
    target.view2 = finder.castView(view, R.id.view2, "field 'view2'", ImageView.class);
    view2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view3, "field 'view3' and method 'onViewClicked'");
    target.view3 = finder.castView(view, R.id.view3, "field 'view3'", ImageView.class);
    view3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view4, "field 'view4' and method 'onViewClicked'");
    target.view4 = finder.castView(view, R.id.view4, "field 'view4'", ImageView.class);
    view4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view5, "field 'view5' and method 'onViewClicked'");
    target.view5 = finder.castView(view, R.id.view5, "field 'view5'", ImageView.class);
    view5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view6, "field 'view6' and method 'onViewClicked'");
    target.view6 = finder.castView(view, R.id.view6, "field 'view6'", ImageView.class);
    view6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view7, "field 'view7' and method 'onViewClicked'");
    target.view7 = finder.castView(view, R.id.view7, "field 'view7'", ImageView.class);
    view7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view8, "field 'view8' and method 'onViewClicked'");
    target.view8 = finder.castView(view, R.id.view8, "field 'view8'", ImageView.class);
    view8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view9, "field 'view9' and method 'onViewClicked'");
    target.view9 = finder.castView(view, R.id.view9, "field 'view9'", ImageView.class);
    view9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookups without listeners sit between clickable ones. Order only decides which missing view
    // is reported first and which fields are already set when that happens.
    target.topLayout = finder.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", PercentLinearLayout.class);
    target.productFestivalRecyclerview2 = finder.findRequiredViewAsType(source, R.id.product_festival_recyclerview2, "field 'productFestivalRecyclerview2'", RecyclerView.class);
    target.productFestivalRecyclerview3 = finder.findRequiredViewAsType(source, R.id.product_festival_recyclerview3, "field 'productFestivalRecyclerview3'", RecyclerView.class);
    target.productFestivalRecyclerview4 = finder.findRequiredViewAsType(source, R.id.product_festival_recyclerview4, "field 'productFestivalRecyclerview4'", RecyclerView.class);
    target.productFestivalRecyclerview1 = finder.findRequiredViewAsType(source, R.id.product_festival_recyclerview1, "field 'productFestivalRecyclerview1'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onViewClicked'");
    // Stored without castView, so the target's menuBtn field takes a plain View; gobackBtn below
    // is handled the same way.
    target.menuBtn = view;
    menuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tipsTv = finder.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.goback_btn, "field 'gobackBtn' and method 'onViewClicked'");
    target.gobackBtn = view;
    gobackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Valid once per binding: a second call finds target null and throws. The target's fields are
   * nulled first, then listeners are removed through the kept references, then target is cleared.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on, the target's view fields read as null.
    target.classBtn = null;
    target.recyclerview4 = null;
    target.sum = null;
    target.lookup = null;
    target.conditionLayout = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.view6 = null;
    target.view7 = null;
    target.view8 = null;
    target.view9 = null;
    target.topLayout = null;
    target.productFestivalRecyclerview2 = null;
    target.productFestivalRecyclerview3 = null;
    target.productFestivalRecyclerview4 = null;
    target.productFestivalRecyclerview1 = null;
    target.menuBtn = null;
    target.tipsTv = null;
    target.gobackBtn = null;

    // The target's fields are already null, so each listener is removed through the binding's kept
    // reference. Dropping the listener also drops its captured reference to the target.
    view1View.setOnClickListener(null);
    view1View = null;
    view2View.setOnClickListener(null);
    view2View = null;
    view3View.setOnClickListener(null);
    view3View = null;
    view4View.setOnClickListener(null);
    view4View = null;
    view5View.setOnClickListener(null);
    view5View = null;
    view6View.setOnClickListener(null);
    view6View = null;
    view7View.setOnClickListener(null);
    view7View = null;
    view8View.setOnClickListener(null);
    view8View = null;
    view9View.setOnClickListener(null);
    view9View = null;
    menuBtnView.setOnClickListener(null);
    menuBtnView = null;
    gobackBtnView.setOnClickListener(null);
    gobackBtnView = null;

    // Cleared last, after every step that goes through target. This null is what the check at the
    // top of unbind detects.
    this.target = null;
  }
}
