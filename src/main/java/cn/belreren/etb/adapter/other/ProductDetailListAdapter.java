/*
 * Shows a list of images whose items are URL strings. convert casts each item to String, and
 * loadImage has Glide decode it as an ARGB_8888 bitmap into the imageview, showing a nodata
 * drawable while loading or on failure.
 */
package cn.belreren.etb.adapter.other;

import android.widget.ImageView;

import cn.belreren.etb.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProductDetailListAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        loadImage(holder, (String) item);
    }

    protected void loadImage(BaseViewHolder holder, String pathUrl) {
        ImageView imageView = (ImageView) holder.getView(R.id.imageview);
        Glide.with(mContext).load(pathUrl)
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888).placeholder(R.drawable.nodata).error(R.drawable.nodata).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * Protected, so instances are created through subclasses or from this package.
     */
    protected ProductDetailListAdapter() {
        super(0);
    }
}
