/*
 * Gives ButterKnife the entry point for this activity: bind wraps the target, finder and source in
 * a new PaySuccessActivityBinding.
 */
package cn.belreren.etb.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaySuccessActivity_ViewBinder implements ViewBinder<PaySuccessActivity> {
  @Override
  public Unbinder bind(Finder finder, PaySuccessActivity target, Object source) {
    return new PaySuccessActivityBinding<>(target, finder, source);
  }
}
