/*
 * ButterKnife calls bind for a DrawingActivity and gets back the DrawingActivityUnbinder built
 * from the target, finder and source.
 */
package cn.belreren.etb.activity.randomheart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DrawingActivity_ViewBinder implements ViewBinder<DrawingActivity> {
  @Override public Unbinder bind(Finder finder, DrawingActivity target, Object source) {
    return new DrawingActivityUnbinder<>(target, finder, source);
  }
}
