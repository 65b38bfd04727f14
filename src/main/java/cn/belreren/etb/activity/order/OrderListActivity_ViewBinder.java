/*
 * Lets ButterKnife bind an OrderListActivity by returning a new OrderListActivityBinder for the
 * given target, finder and source as its Unbinder.
 */
package cn.belreren.etb.activity.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderListActivity_ViewBinder implements ViewBinder<OrderListActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderListActivity target, Object source) {
    return new OrderListActivityBinder<>(target, finder, source);
  }
}
