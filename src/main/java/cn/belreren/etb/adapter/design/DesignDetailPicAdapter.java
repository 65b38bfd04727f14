/*
 * RecyclerView adapter that shows a list of image paths, one picture per row, loading each through
 * GlideUtils.loadAdaptive. onCreateViewHolder and onBindViewHolder hand off to createPicViewHolder
 * and bindPicView. An optional OnItemClickListener, set through setItemClickListener, is attached
 * to each row when it is bound.
 */
package cn.belreren.etb.adapter.design;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.glide.GlideUtils;

import java.util.List;

public class DesignDetailPicAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createPicViewHolder, so the cast to PicViewHolder holds.
        bindPicView((PicViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPicViewHolder(parent,viewType);
    }

    public DesignDetailPicAdapter(List<String> items, Context context) {
        this.context = context;
        this.items = items;
    }

    public PicViewHolder createPicViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout parameters for the item root are not resolved against
        // a parent.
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
        final String path = items.get(position);
        GlideUtils.loadAdaptive(path, holder.picView);
        // The listener is read at bind time, so rows bound before setItemClickListener get no
        // click handler until they are bound again.
        if (null != itemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured, so it reflects
                    // where the holder sits now.
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int postion);
    }

    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
