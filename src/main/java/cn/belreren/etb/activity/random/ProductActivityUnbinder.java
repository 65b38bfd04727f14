/*
 * Binds and releases the views of a ProductActivity for ButterKnife. The constructor sets each
 * bound field by looking up its id in source through the Finder and casting it to the field's
 * type. unbind later sets the same fields back to null and drops the target, so unbind works once
 * and a second call throws IllegalStateException.
 */
package cn.belreren.etb.activity.random;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

/**
 * The fields are written directly, so each bound field in ProductActivity must stay non-private
 * and this class must stay in that package.
 */
public class ProductActivityUnbinder<T extends ProductActivity> implements Unbinder {
  protected T target;

  public ProductActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when the id is absent or the
    // view has another type, so a layout change shows up here at bind time.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.product_toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.product_tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.product_viewpager, "field 'viewPager'", ViewPager.class);
    target.mTvToolbarBsProductfilter = finder.findRequiredViewAsType(source, R.id.tv_toolbar_bs_productfilter, "field 'mTvToolbarBsProductfilter'", CheckBox.class);
    target.mIvProductfilter = finder.findRequiredViewAsType(source, R.id.iv_productfilter, "field 'mIvProductfilter'", ImageView.class);
    target.mEdtToolbarBsProductfilter = finder.findRequiredViewAsType(source, R.id.edt_toolbar_bs_productfilter, "field 'mEdtToolbarBsProductfilter'", TextView.class);
    target.mRlToolbarBsProductfilter = finder.findRequiredViewAsType(source, R.id.rl_toolbar_bs_productfilter, "field 'mRlToolbarBsProductfilter'", RelativeLayout.class);
    target.productRecyclerView = finder.findRequiredViewAsType(source, R.id.product_RecyclerView, "field 'productRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.mTvToolbarBsProductfilter = null;
    target.mIvProductfilter = null;
    target.mEdtToolbarBsProductfilter = null;
    target.mRlToolbarBsProductfilter = null;
    target.productRecyclerView = null;

    this.target = null;
  }
}
