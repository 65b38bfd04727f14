/*
 * Shows a list of product icon images from URL strings, inflating item_product_list_icon for each.
 * convert casts the item to String, and loadImage loads it with Glide.
 */
package cn.belreren.etb.adapter.other;

import android.widget.ImageView;

import cn.belreren.etb.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProductListAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        loadImage(holder, (String) item);
    }

    public ProductListAdapter(List list) {
        super(R.layout.item_product_list_icon, list);
    }

    /**
     * Decodes as ARGB_8888, shows nodata while loading and on error, and caches the original
     * downloaded data on disk.
     */
    protected void loadImage(BaseViewHolder holder, String pathUrl) {
        ImageView imageView = (ImageView) holder.getView(R.id.imageview);
        Glide.with(mContext).load(pathUrl)
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888).placeholder(R.drawable.nodata).error(R.drawable.nodata).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

}
