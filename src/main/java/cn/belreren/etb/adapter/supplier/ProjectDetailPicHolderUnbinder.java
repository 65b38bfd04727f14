/*
 * Fills ivProject and tvDescription of BrandProjectDetailPicAdapter.ViewHolder from source on
 * construction and sets both back to null in unbind. A lookup throws when its id is missing or the
 * view has the wrong class, and unbind may run only once before it throws IllegalStateException.
 */
package cn.belreren.etb.adapter.supplier;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class ProjectDetailPicHolderUnbinder<T extends BrandProjectDetailPicAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ProjectDetailPicHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivProject = finder.findRequiredViewAsType(source, R.id.iv_project, "field 'ivProject'", ImageView.class);
    target.tvDescription = finder.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivProject = null;
    target.tvDescription = null;

    this.target = null;
  }
}
