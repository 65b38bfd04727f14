/*
 * Supplies Butter Knife's binding for PackDesignActivity by constructing a
 * PackDesignActivityBinder over the given finder and source.
 */
package cn.belreren.etb.activity.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class PackDesignActivity_ViewBinder implements butterknife.internal.ViewBinder<PackDesignActivity> {
  @Override
  public Unbinder bind(Finder finder, PackDesignActivity target, Object source) {
    return new PackDesignActivityBinder<>(target, finder, source);
  }
}
