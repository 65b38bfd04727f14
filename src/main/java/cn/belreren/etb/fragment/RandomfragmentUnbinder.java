/*
 * Wires Randomfragment to its layout. The constructor looks up every bound view, casts each to its
 * field's type, and for the six clickable views installs debouncing listeners that forward to
 * target.onClick. Each of those six views is also kept in a field so unbind can detach its
 * listener. unbind nulls every view field on the target, removes the listeners and drops the
 * target; a second call throws IllegalStateException.
 */
package cn.belreren.etb.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class RandomfragmentUnbinder<T extends Randomfragment> implements Unbinder {
  protected T target;

  private View cameraView;  //相机（照相）
  private View photoView;   //相册（图库）
  /**
   * Kept only so unbind can remove listeners; these four are the default, space, style and price
   * tab containers.
   */
  private View defaultActivityView;
  private View spaceActivityView;
  private View styleActivityView;
  private View priceActivityView;

  /**
   * findRequiredView fails when an id is missing from the layout, naming the quoted field in its
   * message, so dropping any of these ids from the layout breaks binding here.
   */
  public RandomfragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable id: looked up untyped, cast for the field, then stored for
    // listener removal.
    View view;
    view = finder.findRequiredView(source, R.id.tv_camera, "field 'mTvCamera' and method 'onClick'");
    target.mTvCamera = finder.castView(view, R.id.tv_camera, "field 'mTvCamera'", TextView.class);
    cameraView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before its re-enable task has
    // run on the main thread, so a fast double tap reaches onClick once instead of hitting its
    // repeat-tap branch.
    cameraView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six views call the same onClick, which switches on v.getId().
        target.onClick(v);
      }
    });

    view = finder.findRequiredView(source, R.id.tv_photo, "field 'mTvPhoto' and method 'onClick'");
    target.mTvPhoto = finder.castView(view, R.id.tv_photo, "field 'mTvPhoto'", TextView.class);
    photoView = view;
    photoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    
    // Label and icon views are bound by type only and get no listener.
    target.mDefaultTv = finder.findRequiredViewAsType(source, R.id.default_tv, "field 'mDefaultTv'", TextView.class);
    target.mDefaultIv = finder.findRequiredViewAsType(source, R.id.default_iv, "field 'mDefaultIv'", ImageView.class);

    view = finder.findRequiredView(source, R.id.buy_activity_default, "field 'mBuyActivityDefault' and method 'onClick'");
    target.mBuyActivityDefault = finder.castView(view, R.id.buy_activity_default, "field 'mBuyActivityDefault'", LinearLayout.class);
    defaultActivityView = view;
    defaultActivityView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    
    target.mTvKongjian = finder.findRequiredViewAsType(source, R.id.tv_kongjian, "field 'mTvKongjian'", TextView.class);
    target.mIvKongjian = finder.findRequiredViewAsType(source, R.id.iv_kongjian, "field 'mIvKongjian'", ImageView.class);

    view = finder.findRequiredView(source, R.id.ll_kongjian, "field 'mLlKongjian' and method 'onClick'");
    target.mLlKongjian = finder.castView(view, R.id.ll_kongjian, "field 'mLlKongjian'", LinearLayout.class);
    spaceActivityView = view;
    spaceActivityView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    
    target.mTvFengge = finder.findRequiredViewAsType(source, R.id.tv_fengge, "field 'mTvFengge'", TextView.class);
    target.mIvFengge = finder.findRequiredViewAsType(source, R.id.iv_fengge, "field 'mIvFengge'", ImageView.class);

    view = finder.findRequiredView(source, R.id.ll_fengge, "field 'mLlFengge' and method 'onClick'");
    target.mLlFengge = finder.castView(view, R.id.ll_fengge, "field 'mLlFengge'", LinearLayout.class);
    styleActivityView = view;
    styleActivityView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.mPriceTv = finder.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mPriceIv = finder.findRequiredViewAsType(source, R.id.price_iv, "field 'mPriceIv'", ImageView.class);

    view = finder.findRequiredView(source, R.id.buy_activity_price, "field 'mBuyActivityPrice' and method 'onClick'");
    target.mBuyActivityPrice = finder.castView(view, R.id.buy_activity_price, "field 'mBuyActivityPrice'", LinearLayout.class);
    priceActivityView = view;
    priceActivityView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    
    // Both grids are bound last; their adapters and item listeners are set later by onClick and
    // its callbacks.
    target.mGvRandomSelector = finder.findRequiredViewAsType(source, R.id.gv_random_selector, "field 'mGvRandomSelector'", GridView.class);
    target.mNgvRandomBackground = finder.findRequiredViewAsType(source, R.id.ngv_random_background, "field 'mNgvRandomBackground'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCamera = null;
    target.mTvPhoto = null;
    target.mDefaultTv = null;
    target.mDefaultIv = null;
    target.mBuyActivityDefault = null;
    target.mTvKongjian = null;
    target.mIvKongjian = null;
    target.mLlKongjian = null;
    target.mTvFengge = null;
    target.mIvFengge = null;
    target.mLlFengge = null;
    target.mPriceTv = null;
    target.mPriceIv = null;
    target.mBuyActivityPrice = null;
    target.mGvRandomSelector = null;
    target.mNgvRandomBackground = null;

    // The listeners capture the target, so they are removed to keep the views from holding on to
    // the fragment after unbind.
    cameraView.setOnClickListener(null);
    cameraView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    defaultActivityView.setOnClickListener(null);
    defaultActivityView = null;
    spaceActivityView.setOnClickListener(null);
    spaceActivityView = null;
    styleActivityView.setOnClickListener(null);
    styleActivityView = null;
    priceActivityView.setOnClickListener(null);
    priceActivityView = null;

    // Clearing target makes any later unbind call throw.
    this.target = null;
  }
}
