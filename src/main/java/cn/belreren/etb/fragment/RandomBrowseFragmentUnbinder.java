/*
 * Binds the RecyclerView with id random_activity_browse_rv into the target's recyclerView field
 * when constructed; unbind nulls that field and the held target, and a second unbind throws
 * IllegalStateException because the target is already null.
 */
package cn.belreren.etb.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class RandomBrowseFragmentUnbinder<T extends RandomBrowseFragment> implements Unbinder {
  protected T target;

  public RandomBrowseFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.random_activity_browse_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
