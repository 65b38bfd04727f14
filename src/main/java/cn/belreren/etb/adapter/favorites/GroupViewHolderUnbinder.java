/*
 * Connects the five Butter Knife fields of FavoGroupAdapter.ViewHolder to their views and back.
 * The constructor asks the Finder for each required view by id and type and stores the holder.
 * unbind nulls every field and the stored holder, so it can run only once.
 */
package cn.belreren.etb.adapter.favorites;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class GroupViewHolderUnbinder<T extends FavoGroupAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public GroupViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The text argument names the field in the error Butter Knife raises when the id is missing or
    // the view has another type.
    target.name = finder.findRequiredViewAsType(source, R.id.tv_favorites_group_name, "field 'name'", TextView.class);
    target.count = finder.findRequiredViewAsType(source, R.id.tv_favorites_group_count, "field 'count'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_group_imgs, "field 'recyclerView'", RecyclerView.class);
    target.status = finder.findRequiredViewAsType(source, R.id.icon_select_status, "field 'status'", ImageView.class);
    target.product_ll = finder.findRequiredViewAsType(source, R.id.product_ll, "field 'product_ll'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.count = null;
    target.recyclerView = null;
    target.status = null;
    target.product_ll = null;

    this.target = null;
  }
}
