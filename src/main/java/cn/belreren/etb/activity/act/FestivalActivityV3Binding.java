/*
 * Looks up the views of a FestivalActivityV3 layout into thirty-two fields of a target and sends
 * clicks from fifteen of them to target.onViewClicked. The constructor resolves every id through
 * the Finder against source, casting each view to its field's type. The clickable ones are the
 * nine class buttons, the three festival image views, the menu and go-back views and the seckill
 * text view; each gets a debouncing listener that forwards the clicked view. Each clickable view
 * is also kept in a private field, so unbind can null the target's fields first and remove the
 * listeners afterwards. A second unbind call throws IllegalStateException.
 */
package cn.belreren.etb.activity.act;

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

public class FestivalActivityV3Binding<T extends FestivalActivityV3> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind. A null here means the bindings are
   * already cleared.
   */
  protected T target;

  /**
   * Same view as target.classBtn1, kept so its listener can still be removed after unbind has
   * nulled the target's field. Every private View field here, including seckillTextViewRef, serves
   * the same purpose.
   */
  private View classBtn1View;

  private View classBtn2View;

  private View classBtn3View;

  private View classBtn4View;

  private View festivalTv1View;

  private View festivalTv2View;

  private View festivalTv3View;

  private View menuBtnView;

  private View goBackBtnView;

  private View classBtn5View;

  private View classBtn6View;

  private View classBtn7View;

  private View classBtn8View;

  private View classBtn9View;

  /**
   * Named differently from the other kept references but used the same way, for the view behind
   * target.seckillTextView.
   */
  private View seckillTextViewRef;

  /**
   * All lookups are required. A missing id, or a view that is not of the field's type, makes the
   * Finder throw IllegalStateException with the quoted description, leaving fields bound before
   * that point set on the target.
   */
  public FestivalActivityV3Binding(final T target, Finder finder, Object source) {
    this.target = target;

    target.topLayout = finder.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", PercentLinearLayout.class);
    // The recycler views are bound in the order 2, 1, 3. Order only affects which missing id is
    // reported first and which fields are set when that happens.
    target.productFestivalRecyclerView2 = finder.findRequiredViewAsType(source, R.id.product_festival_recyclerview2, "field 'productFestivalRecyclerView2'", RecyclerView.class);
    target.productFestivalRecyclerView1 = finder.findRequiredViewAsType(source, R.id.product_festival_recyclerview1, "field 'productFestivalRecyclerView1'", RecyclerView.class);
    target.productFestivalRecyclerView3 = finder.findRequiredViewAsType(source, R.id.product_festival_recyclerview3, "field 'productFestivalRecyclerView3'", RecyclerView.class);
    target.killBgLl = finder.findRequiredViewAsType(source, R.id.kill_bg_ll, "field 'killBgLl'", PercentLinearLayout.class);
    // Reused for each clickable view, which is needed untyped for its listener and cast for the
    // target field.
    View view;
    // The description names both the field and onViewClicked, so an error for this id covers both
    // bindings.
    view = finder.findRequiredView(source, R.id.class_btn1, "field 'classBtn1' and method 'onViewClicked'");
    // Class buttons are cast to Button. castView reports this id and field name if the view is of
    // another type.
    target.classBtn1 = finder.castView(view, R.id.class_btn1, "field 'classBtn1'", Button.class);
    classBtn1View = view;
    // All DebouncingOnClickListener instances share one static flag. A click clears it and posts a
    // runnable to the view to set it again, so a second click on any of these fifteen views before
    // that runnable runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the final constructor parameter, so the listener references the activity until
        // unbind removes it. The clicked view is forwarded so onViewClicked can tell its fifteen
        // sources apart.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.class_btn2, "field 'classBtn2' and method 'onViewClicked'");
    target.classBtn2 = finder.castView(view, R.id.class_btn2, "field 'classBtn2'", Button.class);
    classBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.class_btn3, "field 'classBtn3' and method 'onViewClicked'");
    target.classBtn3 = finder.castView(view, R.id.class_btn3, "field 'classBtn3'", Button.class);
    classBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.class_btn4, "field 'classBtn4' and method 'onViewClicked'");
    target.classBtn4 = finder.castView(view, R.id.class_btn4, "field 'classBtn4'", Button.class);
    classBtn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // festivalTv1 to festivalTv3 are cast to ImageView, so a layout view of another type fails
    // here with IllegalStateException.
    view = finder.findRequiredView(source, R.id.festival_tv1, "field 'festivalTv1' and method 'onViewClicked'");
    target.festivalTv1 = finder.castView(view, R.id.festival_tv1, "field 'festivalTv1'", ImageView.class);
    festivalTv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.festival_tv2, "field 'festivalTv2' and method 'onViewClicked'");
    target.festivalTv2 = finder.castView(view, R.id.festival_tv2, "field 'festivalTv2'", ImageView.class);
    festivalTv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.festival_tv3, "field 'festivalTv3' and method 'onViewClicked'");
    target.festivalTv3 = finder.castView(view, R.id.festival_tv3, "field 'festivalTv3'", ImageView.class);
    festivalTv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views, each bound with one typed lookup and no listener or kept reference.
    target.topView1 = finder.findRequiredViewAsType(source, R.id.top_view1, "field 'topView1'", PercentLinearLayout.class);
    target.tipsTimeTv = finder.findRequiredViewAsType(source, R.id.tips_time_tv, "field 'tipsTimeTv'", TextView.class);
    target.timeHouseTv = finder.findRequiredViewAsType(source, R.id.time_house_tv, "field 'timeHouseTv'", TextView.class);
    target.timeMinuteTv = finder.findRequiredViewAsType(source, R.id.time_minute_tv, "field 'timeMinuteTv'", TextView.class);
    target.timeSecondTv = finder.findRequiredViewAsType(source, R.id.time_second_tv, "field 'timeSecondTv'", TextView.class);
    target.topView2 = finder.findRequiredViewAsType(source, R.id.top_view2, "field 'topView2'", PercentLinearLayout.class);
    target.productFestivalRecyclerView4 = finder.findRequiredViewAsType(source, R.id.product_festival_recyclerview4, "field 'productFestivalRecyclerView4'", RecyclerView.class);
    target.productFestivalRecyclerView5 = finder.findRequiredViewAsType(source, R.id.product_festival_recyclerview5, "field 'productFestivalRecyclerView5'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onViewClicked'");
    // Assigned without a cast, so menuBtn and goBackBtn below are stored as plain views and their
    // target fields accept any View.
    target.menuBtn = view;
    menuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goback_btn, "field 'goBackBtn' and method 'onViewClicked'");
    target.goBackBtn = view;
    goBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Class buttons 5 to 9 are bound after the go-back view. They follow the same lookup, cast and
    // listener steps as 1 to 4.
    view = finder.findRequiredView(source, R.id.class_btn5, "field 'classBtn5' and method 'onViewClicked'");
    target.classBtn5 = finder.castView(view, R.id.class_btn5, "field 'classBtn5'", Button.class);
    classBtn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.class_btn6, "field 'classBtn6' and method 'onViewClicked'");
    target.classBtn6 = finder.castView(view, R.id.class_btn6, "field 'classBtn6'", Button.class);
    classBtn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.class_btn7, "field 'classBtn7' and method 'onViewClicked'");
    target.classBtn7 = finder.castView(view, R.id.class_btn7, "field 'classBtn7'", Button.class);
    classBtn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.class_btn8, "field 'classBtn8' and method 'onViewClicked'");
    target.classBtn8 = finder.castView(view, R.id.class_btn8, "field 'classBtn8'", Button.class);
    classBtn8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.class_btn9, "field 'classBtn9' and method 'onViewClicked'");
    target.classBtn9 = finder.castView(view, R.id.class_btn9, "field 'classBtn9'", Button.class);
    classBtn9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.logoIv = finder.findRequiredViewAsType(source, R.id.logo_iv, "field 'logoIv'", ImageView.class);
    target.viewBg2 = finder.findRequiredViewAsType(source, R.id.view_bg2, "field 'viewBg2'", PercentLinearLayout.class);
    target.rvType = finder.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    // The id is tv_seckill and the field is seckillTextView. The view is cast to TextView, and its
    // kept reference is seckillTextViewRef.
    view = finder.findRequiredView(source, R.id.tv_seckill, "field 'seckillTextView' and method 'onViewClicked'");
    target.seckillTextView = finder.castView(view, R.id.tv_seckill, "field 'seckillTextView'", TextView.class);
    seckillTextViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_seckill gets no listener, so clicks on it do not reach onViewClicked through this
    // binding.
    target.seckillImageView = finder.findRequiredViewAsType(source, R.id.iv_seckill, "field 'seckillImageView'", ImageView.class);
  }

  /**
   * Order matters: the target's fields are nulled through the local copy, listeners are removed
   * through the kept references, and target is cleared last so the guard works on any later call.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated call stops here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this block every bound field on the target is null, including those without listeners.
    target.topLayout = null;
    target.productFestivalRecyclerView2 = null;
    target.productFestivalRecyclerView1 = null;
    target.productFestivalRecyclerView3 = null;
    target.killBgLl = null;
    target.classBtn1 = null;
    target.classBtn2 = null;
    target.classBtn3 = null;
    target.classBtn4 = null;
    target.festivalTv1 = null;
    target.festivalTv2 = null;
    target.festivalTv3 = null;
    target.topView1 = null;
    target.tipsTimeTv = null;
    target.timeHouseTv = null;
    target.timeMinuteTv = null;
    target.timeSecondTv = null;
    target.topView2 = null;
    target.productFestivalRecyclerView4 = null;
    target.productFestivalRecyclerView5 = null;
    target.menuBtn = null;
    target.goBackBtn = null;
    target.classBtn5 = null;
    target.classBtn6 = null;
    target.classBtn7 = null;
    target.classBtn8 = null;
    target.classBtn9 = null;
    target.logoIv = null;
    target.viewBg2 = null;
    target.rvType = null;
    target.seckillTextView = null;
    target.seckillImageView = null;

    // Removing each listener also releases the target reference captured by its anonymous class.
    classBtn1View.setOnClickListener(null);
    classBtn1View = null;
    classBtn2View.setOnClickListener(null);
    classBtn2View = null;
    classBtn3View.setOnClickListener(null);
    classBtn3View = null;
    classBtn4View.setOnClickListener(null);
    classBtn4View = null;
    festivalTv1View.setOnClickListener(null);
    festivalTv1View = null;
    festivalTv2View.setOnClickListener(null);
    festivalTv2View = null;
    festivalTv3View.setOnClickListener(null);
    festivalTv3View = null;
    menuBtnView.setOnClickListener(null);
    menuBtnView = null;
    goBackBtnView.setOnClickListener(null);
    goBackBtnView = null;
    classBtn5View.setOnClickListener(null);
    classBtn5View = null;
    classBtn6View.setOnClickListener(null);
    classBtn6View = null;
    classBtn7View.setOnClickListener(null);
    classBtn7View = null;
    classBtn8View.setOnClickListener(null);
    classBtn8View = null;
    classBtn9View.setOnClickListener(null);
    classBtn9View = null;
    seckillTextViewRef.setOnClickListener(null);
    seckillTextViewRef = null;

    // Final step; from now on unbind only throws.
    this.target = null;
  }
}
