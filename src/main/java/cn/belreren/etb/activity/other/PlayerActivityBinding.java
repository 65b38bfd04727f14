/*
 * Stores three buttons and a name label from a source on a PlayerActivity, with no click handling,
 * so unbind only nulls those four fields and then clears the target. If any of the four ids is
 * missing from the source, construction throws.
 */
package cn.belreren.etb.activity.other;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class PlayerActivityBinding<T extends PlayerActivity> implements Unbinder {
  protected T target;

  public PlayerActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.start = finder.findRequiredViewAsType(source, R.id.star_btn, "field 'start'", Button.class);
    target.stop = finder.findRequiredViewAsType(source, R.id.stop_btn, "field 'stop'", Button.class);
    target.play = finder.findRequiredViewAsType(source, R.id.play_btn, "field 'play'", Button.class);
    target.nameTv = finder.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because the target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.start = null;
    target.stop = null;
    target.play = null;
    target.nameTv = null;

    this.target = null;
  }
}
