/*
 * Fills three views of BrandProject2Adapter.ViewHolder on construction: the logo image, the date
 * text and the name text. unbind sets each to null and then drops the target, so a second call
 * throws IllegalStateException. A missing id or a view of the wrong class makes the constructor
 * throw before any later field is set.
 */
package cn.belreren.etb.adapter.supplier;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class Project2HolderUnbinder<T extends BrandProject2Adapter.ViewHolder> implements Unbinder {
  protected T target;

  public Project2HolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvProjectDate = finder.findRequiredViewAsType(source, R.id.tv_project_date, "field 'tvProjectDate'", TextView.class);
    target.tvProjectName = finder.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLogo = null;
    target.tvProjectDate = null;
    target.tvProjectName = null;

    this.target = null;
  }
}
