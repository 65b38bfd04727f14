/*
 * RecyclerView adapter that shows the images of a product, taking each row's URL from the path
 * field of a ProductBeanV4.DimagePathsBean and loading it with GlideUtils.loadAdaptive. Creation
 * and binding are delegated to createPicViewHolder and bindPicView. A click listener set through
 * setItemClickListener reports the tapped row's current position.
 */
package cn.belreren.etb.adapter.design;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ProductBeanV4;
import cn.belreren.etb.glide.GlideUtils;

import java.util.List;

public class DesignProductPicAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Read by position in bindPicView and sized in getItemCount. The list is held by reference,
     * not copied, so the owner must notify the adapter after changing it.
     */
    private List<ProductBeanV4.DimagePathsBean> paths;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPicView((PicViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPicViewHolder(parent, viewType);
    }

    public DesignProductPicAdapter(List<ProductBeanV4.DimagePathsBean> paths, Context context) {
        this.context = context;
        this.paths = paths;
    }

    public PicViewHolder createPicViewHolder(ViewGroup parent, int viewType) {
        // Reuses the detail picture layout; product_iv inside it becomes picView.
        View cacheView = View.inflate(context, R.layout.item_design_detail_product_pic, null);

        return new PicViewHolder(cacheView);
    }

    public class PicViewHolder extends RecyclerView.ViewHolder {
        ImageView picView;

        public PicViewHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.product_iv);
        }

    }

    public void bindPicView(final PicViewHolder holder, final int position) {
        final String path = paths.get(position).path;
        GlideUtils.loadAdaptive(path, holder.picView);
        // The listener is only attached if one exists at bind time; setting one later affects rows
        // only as they are rebound.
        if (null != itemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read on click, not the position captured at bind time.
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int postion);
    }

    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
