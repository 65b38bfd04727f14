/*
 * Binds a FestivalActivityV2 to its layout with Butter Knife. The constructor looks up
 * thirty-eight views in source, casts each to the type its target field needs, and gives
 * twenty-three of them debounced listeners that all call target.onViewClicked with the pressed
 * view. Those twenty-three are also kept in the binder's own fields, because unbind nulls every
 * target field first and then needs these references to remove the listeners. Recycler views,
 * layouts and the time text views are stored on the target only. unbind works once; a second call
 * throws IllegalStateException.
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

public class FestivalActivityV2Binder<T extends FestivalActivityV2> implements Unbinder {
  protected T target;

  /**
   * view1View to view9View hold the nine clickable TextViews uncast, so unbind can detach their
   * listeners after target.view1 to target.view9 are nulled.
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

  /**
   * classBtn1View to classBtn4View serve the first four class buttons the same way; classBtn5View
   * to classBtn9View, declared further down, cover the other five.
   */
  private View classBtn1View;

  private View classBtn2View;

  private View classBtn3View;

  private View classBtn4View;

  /**
   * Kept for listener removal; the target's festivalTv fields hold the same views cast to
   * ImageView.
   */
  private View festivalTv1View;

  private View festivalTv2View;

  private View festivalTv3View;

  /**
   * menuView and gobackView are set by chained assignments in the constructor and refer to the
   * same views as target.menuBtn and target.gobackBtn until unbind.
   */
  private View menuView;

  private View gobackView;

  private View classBtn5View;

  private View classBtn6View;

  private View classBtn7View;

  private View classBtn8View;

  private View classBtn9View;

  /**
   * Binding follows the order below, so menuBtn and gobackBtn are set only after the recycler
   * views and time fields. A failed lookup throws part-way, leaving earlier fields and listeners
   * in place on target, with no binder returned that could unbind them.
   */
  public FestivalActivityV2Binder(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView throws IllegalStateException, quoting this description, when R.id.view1 is
    // not in source.
    View view1View = finder.findRequiredView(source, R.id.view1, "field 'view1' and method 'onViewClicked'");
    // castView checks that the View is a TextView before it reaches target.view1; the local keeps
    // the uncast View for the listener and the binder field.
    target.view1 = finder.castView(view1View, R.id.view1, "field 'view1'", TextView.class);
    this.view1View = view1View;
    // Every clickable view gets its own DebouncingOnClickListener instance, so a rapid second tap
    // is dropped by Butter Knife's debounce rather than calling onViewClicked twice.
    view1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All twenty-three listeners funnel into this one handler, so onViewClicked can tell the
        // controls apart only by the view passed in.
        target.onViewClicked(view);
      }
    });
    // view2 to view9 repeat the view1 pattern; only the id, the description and the target field
    // change.
    View view2View = finder.findRequiredView(source, R.id.view2, "field 'view2' and method 'onViewClicked'");
    target.view2 = finder.castView(view2View, R.id.view2, "field 'view2'", TextView.class);
    this.view2View = view2View;
    view2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View view3View = finder.findRequiredView(source, R.id.view3, "field 'view3' and method 'onViewClicked'");
    target.view3 = finder.castView(view3View, R.id.view3, "field 'view3'", TextView.class);
    this.view3View = view3View;
    view3View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View view4View = finder.findRequiredView(source, R.id.view4, "field 'view4' and method 'onViewClicked'");
    target.view4 = finder.castView(view4View, R.id.view4, "field 'view4'", TextView.class);
    this.view4View = view4View;
    view4View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View view5View = finder.findRequiredView(source, R.id.view5, "field 'view5' and method 'onViewClicked'");
    target.view5 = finder.castView(view5View, R.id.view5, "field 'view5'", TextView.class);
    this.view5View = view5View;
    view5View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View view6View = finder.findRequiredView(source, R.id.view6, "field 'view6' and method 'onViewClicked'");
    target.view6 = finder.castView(view6View, R.id.view6, "field 'view6'", TextView.class);
    this.view6View = view6View;
    view6View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View view7View = finder.findRequiredView(source, R.id.view7, "field 'view7' and method 'onViewClicked'");
    target.view7 = finder.castView(view7View, R.id.view7, "field 'view7'", TextView.class);
    this.view7View = view7View;
    view7View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View view8View = finder.findRequiredView(source, R.id.view8, "field 'view8' and method 'onViewClicked'");
    target.view8 = finder.castView(view8View, R.id.view8, "field 'view8'", TextView.class);
    this.view8View = view8View;
    view8View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View view9View = finder.findRequiredView(source, R.id.view9, "field 'view9' and method 'onViewClicked'");
    target.view9 = finder.castView(view9View, R.id.view9, "field 'view9'", TextView.class);
    this.view9View = view9View;
    view9View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // topLayout, the three recycler views and killBgLl are bound as fields only.
    // findRequiredViewAsType finds and casts in one call and throws if either step fails.
    target.topLayout = finder.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", PercentLinearLayout.class);
    // The recycler views are bound in the order 2, 1, 3. Each lookup is independent, so the order
    // matters only for which missing id is reported first.
    target.productFestivalRecyclerview2 = finder.findRequiredViewAsType(source, R.id.product_festival_recyclerview2, "field 'productFestivalRecyclerview2'", RecyclerView.class);
    target.productFestivalRecyclerview1 = finder.findRequiredViewAsType(source, R.id.product_festival_recyclerview1, "field 'productFestivalRecyclerview1'", RecyclerView.class);
    target.productFestivalRecyclerview3 = finder.findRequiredViewAsType(source, R.id.product_festival_recyclerview3, "field 'productFestivalRecyclerview3'", RecyclerView.class);
    target.killBgLl = finder.findRequiredViewAsType(source, R.id.kill_bg_ll, "field 'killBgLl'", PercentLinearLayout.class);
    // The class buttons are cast to Button; a view with this id of any other type makes castView
    // throw.
    View classBtn1View = finder.findRequiredView(source, R.id.class_btn1, "field 'classBtn1' and method 'onViewClicked'");
    target.classBtn1 = finder.castView(classBtn1View, R.id.class_btn1, "field 'classBtn1'", Button.class);
    this.classBtn1View = classBtn1View;
    classBtn1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // classBtn2 to classBtn4 repeat the classBtn1 steps with their own ids.
    View classBtn2View = finder.findRequiredView(source, R.id.class_btn2, "field 'classBtn2' and method 'onViewClicked'");
    target.classBtn2 = finder.castView(classBtn2View, R.id.class_btn2, "field 'classBtn2'", Button.class);
    this.classBtn2View = classBtn2View;
    classBtn2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View classBtn3View = finder.findRequiredView(source, R.id.class_btn3, "field 'classBtn3' and method 'onViewClicked'");
    target.classBtn3 = finder.castView(classBtn3View, R.id.class_btn3, "field 'classBtn3'", Button.class);
    this.classBtn3View = classBtn3View;
    classBtn3View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View classBtn4View = finder.findRequiredView(source, R.id.class_btn4, "field 'classBtn4' and method 'onViewClicked'");
    target.classBtn4 = finder.castView(classBtn4View, R.id.class_btn4, "field 'classBtn4'", Button.class);
    this.classBtn4View = classBtn4View;
    classBtn4View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // festivalTv1 to festivalTv3 are cast to ImageView, not TextView, so the layout views with
    // these ids must be ImageViews or subclasses of it.
    View festivalTv1View = finder.findRequiredView(source, R.id.festival_tv1, "field 'festivalTv1' and method 'onViewClicked'");
    target.festivalTv1 = finder.castView(festivalTv1View, R.id.festival_tv1, "field 'festivalTv1'", ImageView.class);
    this.festivalTv1View = festivalTv1View;
    festivalTv1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // festivalTv2 and festivalTv3 follow the same find, cast, keep and listen sequence as
    // festivalTv1.
    View festivalTv2View = finder.findRequiredView(source, R.id.festival_tv2, "field 'festivalTv2' and method 'onViewClicked'");
    target.festivalTv2 = finder.castView(festivalTv2View, R.id.festival_tv2, "field 'festivalTv2'", ImageView.class);
    this.festivalTv2View = festivalTv2View;
    festivalTv2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View festivalTv3View = finder.findRequiredView(source, R.id.festival_tv3, "field 'festivalTv3' and method 'onViewClicked'");
    target.festivalTv3 = finder.castView(festivalTv3View, R.id.festival_tv3, "field 'festivalTv3'", ImageView.class);
    this.festivalTv3View = festivalTv3View;
    festivalTv3View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // topView1 through productFestivalRecyclerview5 are display-only: they become fields on the
    // target, with no listener and no binder field.
    target.topView1 = finder.findRequiredViewAsType(source, R.id.top_view1, "field 'topView1'", PercentLinearLayout.class);
    // tipsTimeTv, timeHouseTv, timeMinuteTv and timeSecondTv are plain TextView fields; the binder
    // only supplies them and sets no text.
    target.tipsTimeTv = finder.findRequiredViewAsType(source, R.id.tips_time_tv, "field 'tipsTimeTv'", TextView.class);
    target.timeHouseTv = finder.findRequiredViewAsType(source, R.id.time_house_tv, "field 'timeHouseTv'", TextView.class);
    target.timeMinuteTv = finder.findRequiredViewAsType(source, R.id.time_minute_tv, "field 'timeMinuteTv'", TextView.class);
    target.timeSecondTv = finder.findRequiredViewAsType(source, R.id.time_second_tv, "field 'timeSecondTv'", TextView.class);
    target.topView2 = finder.findRequiredViewAsType(source, R.id.top_view2, "field 'topView2'", PercentLinearLayout.class);
    // productFestivalRecyclerview4 and productFestivalRecyclerview5 are checked against
    // RecyclerView, like the first three recycler views.
    target.productFestivalRecyclerview4 = finder.findRequiredViewAsType(source, R.id.product_festival_recyclerview4, "field 'productFestivalRecyclerview4'", RecyclerView.class);
    target.productFestivalRecyclerview5 = finder.findRequiredViewAsType(source, R.id.product_festival_recyclerview5, "field 'productFestivalRecyclerview5'", RecyclerView.class);
    // menuBtn and gobackBtn need no cast, so the found View is assigned to the target field and
    // the binder field in one chained expression.
    this.menuView = target.menuBtn = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onViewClicked'");
    this.menuView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The back button is bound after the menu button here, the reverse of the order used for the
    // other controls' listeners below, but each view gets its own listener either way.
    this.gobackView = target.gobackBtn = finder.findRequiredView(source, R.id.goback_btn, "field 'gobackBtn' and method 'onViewClicked'");
    this.gobackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // classBtn5 to classBtn9 are bound after the menu and back buttons but otherwise match
    // classBtn1 to classBtn4.
    View classBtn5View = finder.findRequiredView(source, R.id.class_btn5, "field 'classBtn5' and method 'onViewClicked'");
    target.classBtn5 = finder.castView(classBtn5View, R.id.class_btn5, "field 'classBtn5'", Button.class);
    this.classBtn5View = classBtn5View;
    classBtn5View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View classBtn6View = finder.findRequiredView(source, R.id.class_btn6, "field 'classBtn6' and method 'onViewClicked'");
    target.classBtn6 = finder.castView(classBtn6View, R.id.class_btn6, "field 'classBtn6'", Button.class);
    this.classBtn6View = classBtn6View;
    classBtn6View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View classBtn7View = finder.findRequiredView(source, R.id.class_btn7, "field 'classBtn7' and method 'onViewClicked'");
    target.classBtn7 = finder.castView(classBtn7View, R.id.class_btn7, "field 'classBtn7'", Button.class);
    this.classBtn7View = classBtn7View;
    classBtn7View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View classBtn8View = finder.findRequiredView(source, R.id.class_btn8, "field 'classBtn8' and method 'onViewClicked'");
    target.classBtn8 = finder.castView(classBtn8View, R.id.class_btn8, "field 'classBtn8'", Button.class);
    this.classBtn8View = classBtn8View;
    classBtn8View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View classBtn9View = finder.findRequiredView(source, R.id.class_btn9, "field 'classBtn9' and method 'onViewClicked'");
    target.classBtn9 = finder.castView(classBtn9View, R.id.class_btn9, "field 'classBtn9'", Button.class);
    this.classBtn9View = classBtn9View;
    classBtn9View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // logoIv and viewBg2 close the binding as display-only fields.
    target.logoIv = finder.findRequiredViewAsType(source, R.id.logo_iv, "field 'logoIv'", ImageView.class);
    // viewBg2 is expected to be a PercentLinearLayout, the same type as topLayout, killBgLl,
    // topView1 and topView2.
    target.viewBg2 = finder.findRequiredViewAsType(source, R.id.view_bg2, "field 'viewBg2'", PercentLinearLayout.class);
  }

  /**
   * unbind must be called once, after the constructor has completed; it touches all thirty-eight
   * target fields and all twenty-three binder Views without null checks.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Reading target into a local and checking it first makes a repeated unbind fail before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are cleared in the order they were bound, covering clickable and display-only
    // views alike.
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
    target.productFestivalRecyclerview1 = null;
    target.productFestivalRecyclerview3 = null;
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
    target.productFestivalRecyclerview4 = null;
    target.productFestivalRecyclerview5 = null;
    target.menuBtn = null;
    target.gobackBtn = null;
    target.classBtn5 = null;
    target.classBtn6 = null;
    target.classBtn7 = null;
    target.classBtn8 = null;
    target.classBtn9 = null;
    target.logoIv = null;
    target.viewBg2 = null;

    // The binder's own View fields are still set here even though the target's are null, which is
    // why the constructor stored them.
    view1View.setOnClickListener(null);
    // Each listener captures target, so removing it and dropping the View reference stops the
    // views from calling into the activity.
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
    // The class buttons and festival images are released next, in the same sequence their
    // listeners were attached.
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
    // menuView and gobackView are released between the festival images and classBtn5, following
    // the constructor's binding order.
    menuView.setOnClickListener(null);
    menuView = null;
    gobackView.setOnClickListener(null);
    gobackView = null;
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

    // Clearing target last makes the guard at the top throw on any later unbind call.
    this.target = null;
  }

}
