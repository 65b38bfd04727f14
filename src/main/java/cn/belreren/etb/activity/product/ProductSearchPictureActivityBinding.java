/*
 * Binds the RecyclerView with id R.id.search_picture_rv to a ProductSearchPictureActivity and
 * nulls it on a single unbind; no click listeners are involved.
 */
package cn.belreren.etb.activity.product;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class ProductSearchPictureActivityBinding<T extends ProductSearchPictureActivity> implements Unbinder {
  protected T target;

  public ProductSearchPictureActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.searchPictureRv = finder.findRequiredViewAsType(source, R.id.search_picture_rv, "field 'searchPictureRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the field and then target means a repeated unbind throws at the guard above.
    target.searchPictureRv = null;

    this.target = null;
  }
}
