package cn.belreren.etb.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * Builds a RandomBrowseFragmentUnbinder for target; the returned Unbinder releases those
 * bindings.
 */
public final class RandomBrowseFragment_ViewBinder implements butterknife.internal.ViewBinder<RandomBrowseFragment> {
  @Override
  public Unbinder bind(final Finder finder, RandomBrowseFragment target, Object source) {
    return new RandomBrowseFragmentUnbinder<>(target, finder, source);
  }
}
