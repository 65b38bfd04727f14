/*
 * Shows a list of product pictures, one row per ProductBean, each row with a delete button.
 * RecyclerView's create and bind calls are forwarded to createItemViewHolder and bindItemView.
 * Binding loads the picture through GlideUtils and attaches click handlers only for listeners that
 * are already set, so setItemClickListener and setDeleteClickListener belong before rows are
 * bound. setProducts swaps in a new list and redraws every row.
 */
package cn.belreren.etb.adapter.design;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.glide.GlideUtils;

import java.util.List;

public class DesignProductAdapter2 extends RecyclerView.Adapter {
    private Context context;
    private List<ProductBean> products;
    private OnItemClickListener itemClickListener;
    private OnDeleteClickListener deleteClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only place this adapter makes
        // holders.
        bindItemView((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public DesignProductAdapter2(Context context, List<ProductBean> products) {
        this.context = context;
        this.products = products;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // while leaving the attaching to RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_design_select_view, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }


    public void bindItemView(final ItemViewHolder holder, int position) {
        GlideUtils.loadSmall(products.get(position).getProductPicUrl(), holder.productImageView);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so a
                    // row that has moved since binding reports where it now sits.
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onClick3(holder.itemView, pos);
                }
            });
        }
        if (deleteClickListener != null) {
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    // The delete callback gets the whole row view, not the button, together with
                    // the current position.
                    deleteClickListener.onClick2(holder.itemView, pos);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built or reset with null.
        if (products == null) {
            return 0;
        }
        return products.size();
    }

    public void setProducts(List<ProductBean> products) {
        this.products = products;
        // Every row is redrawn because the new list may differ at any position.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick3(View v, int position);
    }

    public interface OnDeleteClickListener {
        void onClick2(View v, int position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteClickListener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView productImageView;
        Button deleteButton;

        public ItemViewHolder(View itemView) {
            super(itemView);
            productImageView = (ImageView) itemView.findViewById(R.id.iv_design_select_view);
            deleteButton = (Button) itemView.findViewById(R.id.delete_btn);
        }
    }
}
