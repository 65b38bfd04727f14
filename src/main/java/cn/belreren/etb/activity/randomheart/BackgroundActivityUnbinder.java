/*
 * Sets BackgroundActivity's seven bound views from their layout ids when constructed and clears
 * them in unbind, which then drops the target so a second unbind throws IllegalStateException.
 */
package cn.belreren.etb.activity.randomheart;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

/**
 * Because the fields are set directly, the bound fields in BackgroundActivity must stay
 * non-private and in this package.
 */
public class BackgroundActivityUnbinder<T extends BackgroundActivity> implements Unbinder {
  protected T target;

  public BackgroundActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing from the layout or
    // the view has another type.
    target.mNgvRandomBackground = finder.findRequiredViewAsType(source, R.id.ngv_random_background, "field 'mNgvRandomBackground'", GridView.class);
    target.mDefaultTv = finder.findRequiredViewAsType(source, R.id.default_tv, "field 'mDefaultTv'", TextView.class);
    target.mDefaultIv = finder.findRequiredViewAsType(source, R.id.default_iv, "field 'mDefaultIv'", ImageView.class);
    target.mBuyActivityDefault = finder.findRequiredViewAsType(source, R.id.buy_activity_default, "field 'mBuyActivityDefault'", LinearLayout.class);
    target.mPriceTv = finder.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mPriceIv = finder.findRequiredViewAsType(source, R.id.price_iv, "field 'mPriceIv'", ImageView.class);
    target.mBuyActivityPrice = finder.findRequiredViewAsType(source, R.id.buy_activity_price, "field 'mBuyActivityPrice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNgvRandomBackground = null;
    target.mDefaultTv = null;
    target.mDefaultIv = null;
    target.mBuyActivityDefault = null;
    target.mPriceTv = null;
    target.mPriceIv = null;
    target.mBuyActivityPrice = null;

    // Dropping the target lets the activity be collected and marks the bindings as cleared.
    this.target = null;
  }
}
