/*
 * Wires BrandAboutActivity's views to the inflated layout and undoes that wiring on request. The
 * constructor looks up each id through the Finder and stores bgIv and gobackBtn on the activity.
 * It sends clicks on the back button and on the two brand images to the activity's onViewClicked.
 * unbind then nulls those fields and listeners, so neither side keeps the other reachable.
 */
package cn.belreren.etb.activity.supplier;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class BrandAboutUnbinder<T extends BrandAboutActivity> implements Unbinder {
  protected T target;

  /**
   * Kept here because introduceView and brandCenterView have no field on the activity, and the
   * activity's gobackBtn is nulled before the listeners are removed.
   */
  private View gobackBtnView;
  private View introduceView;
  private View brandCenterView;

  public BrandAboutUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    // One lookup feeds both the activity field and the local reference used later to detach the
    // listener.
    gobackBtnView = target.gobackBtn = finder.findRequiredView(source, R.id.goback_btn, "field 'gobackBtn' and method 'onViewClicked'");
    gobackBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    introduceView = finder.findRequiredView(source, R.id.iv_brand_introduction, "method 'onViewClicked'");
    introduceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    brandCenterView = finder.findRequiredView(source, R.id.iv_brand_center, "method 'onViewClicked'");
    brandCenterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, because target is cleared only at the very end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bgIv = null;
    target.gobackBtn = null;

    gobackBtnView.setOnClickListener(null);
    gobackBtnView = null;
    introduceView.setOnClickListener(null);
    introduceView = null;
    brandCenterView.setOnClickListener(null);
    brandCenterView = null;

    this.target = null;
  }

}
