/*
 * Finds the required iv_img and tv_text views in source, which fails if either is absent, and
 * assigns them to the holder's imageView and textView. unbind nulls both fields and the target
 * once, and later calls return immediately.
 */
package cn.belreren.etb.adapter.product;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

/**
 * 主要功能：数据绑定
 *
 */
public class ProductScreenViewHolderBinder<T extends ProductScreenAdapter.ProductScreenViewHolder> implements Unbinder {

    protected T target;

    public ProductScreenViewHolderBinder(T target, Finder finder, Object source) {
        this.target = target;
        target.imageView = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'imageView'", ImageView.class);
        target.textView = finder.findRequiredViewAsType(source, R.id.tv_text, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target.imageView = null;
        target.textView = null;
        target = null;
    }
}
