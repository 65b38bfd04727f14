package cn.belreren.etb.adapter.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignToolsAdapter$ViewHolder_ViewBinder implements ViewBinder<DesignToolsAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DesignToolsAdapter.ViewHolder target, Object source) {
    // Binding the holder's fields is handed to DesignToolsUnbinder with the target, finder and
    // source, and that object is returned as the Unbinder.
    return new DesignToolsUnbinder<>(target, finder, source);
  }
}
