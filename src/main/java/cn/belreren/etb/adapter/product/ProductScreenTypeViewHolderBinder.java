/*
 * Binds the holder's textView to the required tv_text view found in source. unbind clears that
 * field and the target once, and later calls return immediately.
 */
package cn.belreren.etb.adapter.product;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

/**
 * 主要功能：数据绑定
 *
 */
public class ProductScreenTypeViewHolderBinder<T extends ProductScreenTypeAdapter.ProductScreenViewHolder> implements Unbinder {
    protected T target;

    public ProductScreenTypeViewHolderBinder(T target, Finder finder, Object source) {
        this.target = target;
        target.textView = finder.findRequiredViewAsType(source, R.id.tv_text, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target.textView = null;
        target = null;
    }

}
