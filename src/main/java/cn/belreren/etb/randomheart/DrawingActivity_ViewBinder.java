/*
 * Entry point ButterKnife calls for DrawingActivity; each bind builds a new
 * DrawingActivityUnbinder, which looks up the views and attaches click listeners immediately.
 */
package cn.belreren.etb.randomheart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DrawingActivity_ViewBinder implements ViewBinder<DrawingActivity> {
  @Override public Unbinder bind(Finder finder, DrawingActivity target,
      Object source) {
    return new DrawingActivityUnbinder<>(target, finder, source);
  }
}
