/*
 * Answers ButterKnife's bind request for a ServiceAdapter.ViewHolder with a new
 * ServiceViewHolderBinder, which looks up and later clears the views.
 */
package cn.belreren.etb.adapter.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class ServiceAdapter$ViewHolder_ViewBinder implements butterknife.internal.ViewBinder<ServiceAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ServiceAdapter.ViewHolder target, Object source) {
    return new ServiceViewHolderBinder<>(target, finder, source);
  }
}
