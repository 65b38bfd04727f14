/*
 * Hands Butter Knife's binding of a DesignTakePictureActivity to DesignTakePictureActivityBinder,
 * whose returned Unbinder undoes that binding.
 */
package cn.belreren.etb.activity.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class DesignTakePictureActivity_ViewBinder implements butterknife.internal.ViewBinder<DesignTakePictureActivity> {
  @Override
  public Unbinder bind(Finder finder, DesignTakePictureActivity target, Object source) {
    return new DesignTakePictureActivityBinder<>(target, finder, source);
  }
}
