package cn.belreren.etb.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * Builds a RandomBrowseFragment_ViewBinding for target; the returned Unbinder releases those
 * bindings.
 */
public final class RandomBrowseFragment_ViewBinder implements butterknife.internal.b<RandomBrowseFragment> {
  @Override
  public Unbinder a(final Finder finder, RandomBrowseFragment target, Object source) {
    return new RandomBrowseFragment_ViewBinding<>(target, finder, source);
  }
}
