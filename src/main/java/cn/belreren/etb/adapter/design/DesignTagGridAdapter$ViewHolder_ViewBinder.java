package cn.belreren.etb.adapter.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Passes the holder, finder and source to DesignTagGridUnbinder, which is returned for
 * later unbinding.
 */
public final class DesignTagGridAdapter$ViewHolder_ViewBinder implements ViewBinder<DesignTagGridAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, DesignTagGridAdapter.ViewHolder viewHolder, Object source) {
        return new DesignTagGridUnbinder<>(viewHolder, finder, source);
    }
}
