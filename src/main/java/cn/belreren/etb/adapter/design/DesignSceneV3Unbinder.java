/*
 * Fills the three image fields of a DesignSceneAdapterV3.ViewHolder from a view tree, and unbind
 * clears them again. unbind may run only once.
 */
package cn.belreren.etb.adapter.design;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class DesignSceneV3Unbinder<T extends DesignSceneAdapterV3.ViewHolder> implements Unbinder {
  protected T target;

  public DesignSceneV3Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each view is looked up by id in source and cast to ImageView. The quoted text names the
    // field for the library's error message.
    target.sceneIv = finder.findRequiredViewAsType(source, R.id.scene_iv, "field 'sceneIv'", ImageView.class);
    target.selectSceneIv = finder.findRequiredViewAsType(source, R.id.select_scene_iv, "field 'selectSceneIv'", ImageView.class);
    target.selectSceneIconIv = finder.findRequiredViewAsType(source, R.id.select_scene_icon_iv, "field 'selectSceneIconIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sceneIv = null;
    target.selectSceneIv = null;
    target.selectSceneIconIv = null;

    this.target = null;
  }
}
