/*
 * Binds the views of an InternationalAdapterV2.DefaultViewHolder. The constructor looks up each
 * required view by id in source and stores it, cast to its widget type, in the matching holder
 * field. The quoted string names that field in the error raised when a view is missing or of the
 * wrong type. unbind sets every field and target back to null.
 */
package cn.belreren.etb.adapter.other;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;

public class DefaultViewHolderBinder<T extends InternationalAdapterV2.DefaultViewHolder> implements Unbinder {
  protected T target;

  public DefaultViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.brandLogo = finder.findRequiredViewAsType(source, R.id.brand_logo, "field 'brandLogo'", ImageView.class);
    target.gotoBrandProductTv = finder.findRequiredViewAsType(source, R.id.goto_brand_product_tv, "field 'gotoBrandProductTv'", TextView.class);
    // leftTv and rightTv are bound as ImageView, so the layout's left_tv and right_tv must be
    // image views.
    target.leftTv = finder.findRequiredViewAsType(source, R.id.left_tv, "field 'leftTv'", ImageView.class);
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.rightTv = finder.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", ImageView.class);
    target.productiLayout = finder.findRequiredViewAsType(source, R.id.producti_layout, "field 'productiLayout'", PercentLinearLayout.class);
    target.view = finder.findRequiredViewAsType(source, R.id.view, "field 'view'", PercentLinearLayout.class);

  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so any later call returns without doing anything.
    if (target == null) {
      return;
    }
    target.brandLogo = null;
    target.gotoBrandProductTv = null;
    target.leftTv = null;
    target.recyclerview = null;
    target.rightTv = null;
    target.productiLayout = null;
    target.view = null;
    this.target = null;
  }
}
