/*
 * Gives ButterKnife its binder for DesignSaveBigPicActivity. It passes target, finder and source
 * to DesignSaveBigPicBinding and returns that object as the Unbinder.
 */
package cn.belreren.etb.activity.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignSaveBigPicActivity_ViewBinder implements ViewBinder<DesignSaveBigPicActivity> {

  @Override
  public Unbinder bind(final Finder finder, final DesignSaveBigPicActivity target, Object source) {
    return new DesignSaveBigPicBinding<>(target, finder, source);
  }
}
