/*
 * Binds the tv_mine_addr_name TextView of a MineAreaAdapter.ViewHolder when constructed and clears
 * it in unbind. A second unbind finds target null and returns.
 */
package cn.belreren.etb.adapter.other;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class MineAreaViewHolderBinder<T extends MineAreaAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MineAreaViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mineAddrName = finder.findRequiredViewAsType(source, R.id.tv_mine_addr_name, "field 'mineAddrName'", TextView.class);

  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }
    target.mineAddrName = null;
    this.target = null;
  }
}
