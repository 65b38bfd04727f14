/*
 * Shows a group's image URLs as thumbnails: this raw-typed adapter casts each item to String in
 * convert, and bindImage passes it to GlideUtils.loadThumbnail for the item_group_image cell.
 */
package cn.belreren.etb.adapter.favorites;

import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.glide.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FavoritesGroupImageAdapter extends BaseQuickAdapter {

    public FavoritesGroupImageAdapter(List data) {
        super(R.layout.item_group_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be Strings; anything else fails this cast.
        bindImage(helper, (String) item);
    }

    protected void bindImage(final BaseViewHolder helper, final String imgUrl) {
        GlideUtils.loadThumbnail(imgUrl, ((ImageView) helper.getView(R.id.iv_group_item_image)));
    }
}
