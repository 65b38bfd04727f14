/*
 * Gives ButterKnife the binder for ScanCodePayActivity, which creates a ScanCodePayActivityBinding
 * for the target and source view.
 */
package cn.belreren.etb.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScanCodePayActivity_ViewBinder implements ViewBinder<ScanCodePayActivity> {
  @Override public Unbinder bind(Finder finder, ScanCodePayActivity target, Object source) {
    return new ScanCodePayActivityBinding<>(target, finder, source);
  }
}
