package cn.belreren.etb.adapter.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Passes the holder, finder and source to DesignSelectUnbinder, which is returned for
 * later unbinding.
 */
public final class DesignSelectAdapter$ViewHolder_ViewBinder implements ViewBinder<DesignSelectAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, DesignSelectAdapter.ViewHolder viewHolder, Object source) {
        return new DesignSelectUnbinder<>(viewHolder, finder, source);
    }
}
