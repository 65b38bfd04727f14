/*
 * Binds a CleanUpProductActivity's recycler view, back and menu buttons, seven text views tv1 to
 * tv7 and bottomTipTv to the activity's fields, using the Butter Knife finder over source. Every
 * control except the recycler view and bottomTipTv gets a debounced listener that passes the
 * clicked view to target.onViewClicked, so one method serves nine controls. The binder keeps its
 * own View reference for each clickable control. unbind nulls the target's eleven fields, uses
 * those references to remove the listeners, and then clears target, so a repeat call throws.
 */
package cn.belreren.etb.activity.act;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class CleanUpProductActivityBinder<T extends CleanUpProductActivity> implements Unbinder {
  protected T target;

  /**
   * Uncast references to the clickable views. They are held only so unbind can detach their
   * listeners after the target's fields are set to null.
   */
  private View tv1View;

  private View tv2View;

  private View tv3View;

  private View tv4View;

  private View tv5View;

  private View tv6View;

  private View tv7View;

  private View gobackView;

  private View menuView;

  /**
   * Lookups run in order, and each throws if its id is missing from source or, for the cast
   * fields, if the view has the wrong type. A throw leaves the earlier fields and listeners
   * already set on target.
   */
  public CleanUpProductActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.cleanUpRv = finder.findRequiredViewAsType(source, R.id.clean_up_rv, "field 'cleanUpRv'", RecyclerView.class);
    this.gobackView = target.gobackBtn = finder.findRequiredView(source, R.id.goback_btn, "field 'gobackBtn' and method 'onViewClicked'");
    this.gobackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    this.menuView = target.menuBtn = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onViewClicked'");
    this.menuView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The third argument only feeds the error message raised when R.id.tv1 is absent.
    View tv1View = finder.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onViewClicked'");
    // findRequiredView returns a plain View. castView checks that it is a TextView before it is
    // stored in target.tv1, while the uncast View is kept for the listener.
    target.tv1 = finder.castView(tv1View, R.id.tv1, "field 'tv1'", TextView.class);
    this.tv1View = tv1View;
    tv1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View tv2View = finder.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onViewClicked'");
    target.tv2 = finder.castView(tv2View, R.id.tv2, "field 'tv2'", TextView.class);
    this.tv2View = tv2View;
    tv2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View tv3View = finder.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onViewClicked'");
    target.tv3 = finder.castView(tv3View, R.id.tv3, "field 'tv3'", TextView.class);
    this.tv3View = tv3View;
    tv3View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View tv4View = finder.findRequiredView(source, R.id.tv4, "field 'tv4' and method 'onViewClicked'");
    target.tv4 = finder.castView(tv4View, R.id.tv4, "field 'tv4'", TextView.class);
    this.tv4View = tv4View;
    tv4View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View tv5View = finder.findRequiredView(source, R.id.tv5, "field 'tv5' and method 'onViewClicked'");
    target.tv5 = finder.castView(tv5View, R.id.tv5, "field 'tv5'", TextView.class);
    this.tv5View = tv5View;
    tv5View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View tv6View = finder.findRequiredView(source, R.id.tv6, "field 'tv6' and method 'onViewClicked'");
    target.tv6 = finder.castView(tv6View, R.id.tv6, "field 'tv6'", TextView.class);
    this.tv6View = tv6View;
    tv6View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View tv7View = finder.findRequiredView(source, R.id.tv7, "field 'tv7' and method 'onViewClicked'");
    target.tv7 = finder.castView(tv7View, R.id.tv7, "field 'tv7'", TextView.class);
    this.tv7View = tv7View;
    tv7View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // bottomTipTv is bound as a field only: it gets no click listener, so the binder keeps no View
    // field for it.
    target.bottomTipTv = finder.findRequiredViewAsType(source, R.id.bottom_tip_tv, "field 'bottomTipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The local copy of target is checked first, so a second unbind throws before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cleanUpRv = null;
    target.gobackBtn = null;
    target.menuBtn = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.bottomTipTv = null;

    // The listeners capture target, so clearing them stops the views from calling into the
    // activity once it is unbound.
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    tv4View.setOnClickListener(null);
    tv4View = null;
    tv5View.setOnClickListener(null);
    tv5View = null;
    tv6View.setOnClickListener(null);
    tv6View = null;
    tv7View.setOnClickListener(null);
    tv7View = null;
    gobackView.setOnClickListener(null);
    gobackView = null;
    menuView.setOnClickListener(null);
    menuView = null;

    // Nulling target last is what makes the check at the top of unbind fail on a repeat call.
    this.target = null;
  }

}
