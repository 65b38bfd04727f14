/*
 * Meets ButterKnife's ViewBinder contract for ClassifyStyleAdapter.ViewHolder by returning a
 * ClassifyStyleViewHolderUnbinder built from the target, finder and source.
 */
package cn.belreren.etb.adapter.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassifyStyleAdapter$ViewHolder_ViewBinder
        implements ViewBinder<ClassifyStyleAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ClassifyStyleAdapter.ViewHolder target, Object source) {
    return new ClassifyStyleViewHolderUnbinder<>(target, finder, source);
  }
}
