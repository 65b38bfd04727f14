/*
 * Binds a DesignSceneActivity's views by returning a new DesignSceneBinding for the given finder
 * and source as its Unbinder.
 */
package cn.belreren.etb.activity.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class DesignSceneActivity_ViewBinder implements butterknife.internal.ViewBinder<DesignSceneActivity> {
  @Override
  public Unbinder bind(Finder finder, DesignSceneActivity target, Object source) {
    return new DesignSceneBinding<>(target, finder, source);
  }
}
