/*
 * Binds the two image views of a DesignBackgroundAdapter view holder and later releases them. The
 * constructor looks each view up by id through the Finder and stores it on the holder; unbind
 * nulls those fields and drops the holder reference.
 */
package cn.belreren.etb.adapter.design;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class DesignBackgroundViewHolderUnbinder<T extends DesignBackgroundAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public DesignBackgroundViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.designBg = finder.findRequiredViewAsType(source, R.id.iv_design_bg, "field 'designBg'", ImageView.class);
        target.designBgSelect = finder.findRequiredViewAsType(source, R.id.iv_design_bg_select, "field 'designBgSelect'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.designBg = null;
        target.designBgSelect = null;

        this.target = null;
    }
}
