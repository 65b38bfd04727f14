/*
 * Implements ButterKnife's ViewBinder for Randomfragment: bind passes finder, target and source to
 * a new RandomfragmentUnbinder, which binds at once.
 */
package cn.belreren.etb.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Randomfragment_ViewBinder implements ViewBinder<Randomfragment> {
  @Override public Unbinder bind(Finder finder, Randomfragment target, Object source) {
    return new RandomfragmentUnbinder<>(target, finder, source);
  }
}
