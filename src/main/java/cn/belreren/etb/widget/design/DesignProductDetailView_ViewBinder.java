/*
 * Binds a DesignProductDetailView by passing the target, finder and source to a new
 * DesignProductDetailViewUnbinder, which is returned to undo the binding.
 */
package cn.belreren.etb.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignProductDetailView_ViewBinder implements ViewBinder<DesignProductDetailView> {
  @Override
  public Unbinder bind(Finder finder, DesignProductDetailView target, Object source) {
    return new DesignProductDetailViewUnbinder<>(target, finder, source);
  }
}
