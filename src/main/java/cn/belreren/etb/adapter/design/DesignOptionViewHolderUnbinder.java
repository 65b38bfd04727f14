/*
 * Binds the single option text view of a DesignOptionAdapter view holder by id through the Finder
 * and sets it back to null on unbind, after which a second unbind throws.
 */
package cn.belreren.etb.adapter.design;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class DesignOptionViewHolderUnbinder<T extends DesignOptionAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public DesignOptionViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.designOption = finder.findRequiredViewAsType(source, R.id.tv_design_option, "field 'designOption'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.designOption = null;

        this.target = null;
    }
}
