/*
 * Shows zone elements as image tiles with a selected state and a click callback. Rows with an app
 * link load picUrl as an ARGB_8888 bitmap, using nodata as both placeholder and error image. They
 * mirror isSelect into the view's selected state and report clicks with the holder's layout
 * position.
 */
package cn.belreren.etb.adapter.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.mine.ElementsBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ZoneAdapter extends BaseQuickAdapter<ElementsBean, BaseViewHolder> {

    /**
     * While null, taps on linked tiles do nothing.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ElementsBean elementsBean) {
        bindElement(baseViewHolder, elementsBean);
    }

    protected ZoneAdapter() {
        super(0);
    }


    protected void bindElement(BaseViewHolder holder, ElementsBean item) {
        // An item with an empty app link clears the row's image, selection and click handler, then returns.
        if (TextUtils.isEmpty(item.getAppLink())) {
            ImageView emptyImage = holder.getView(R.id.iv);
            // Cancels any earlier load still bound to this reused view, so it cannot complete
            // after the image is cleared.
            Glide.clear(emptyImage);
            emptyImage.setImageDrawable(null);
            holder.itemView.setSelected(false);
            holder.getConvertView().setOnClickListener(null);
            return;
        }
        ImageView testImage = holder.getView(R.id.iv);
        // DiskCacheStrategy.SOURCE caches the original downloaded data on disk rather than resized
        // results.
        Glide.with(mContext)
                .load(item.getPicUrl())
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.nodata)
                .error(R.drawable.nodata)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(testImage);

        // Both branches set the state explicitly, so a reused view never keeps a previous item's
        // selection.
        if (item.isSelect()) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read at click time, so it stays correct after rows move.
                    listener.onItemClick(view, holder.getLayoutPosition());
                }
            }
        });

    }

}
