package cn.belreren.etb.adapter.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Passes the holder, finder and source to DesignSceneV3Unbinder, which is returned for
 * later unbinding.
 */
public final class DesignSceneAdapterV3$ViewHolder_ViewBinder implements ViewBinder<DesignSceneAdapterV3.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, DesignSceneAdapterV3.ViewHolder viewHolder, Object source) {
        return new DesignSceneV3Unbinder<>(viewHolder, finder, source);
    }
}
