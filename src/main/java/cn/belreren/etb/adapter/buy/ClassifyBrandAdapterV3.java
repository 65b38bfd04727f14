/*
 * Drives a flat grid from one list in which entries without params act as letter headers and
 * entries with params are brand cells, so a single index runs over both. The view type picks the
 * layout and holder. Binding fills either the letter text or the brand image and name. Taps on
 * brand cells report the cell's position in that combined list.
 */
package cn.belreren.etb.adapter.buy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ClassifyBean;
import cn.belreren.etb.glide.GlideUtils;

import java.util.List;
import java.util.Map;

/**
 * The brand map as one flat grid: a letter header (an entry with no params, its name the letter)
 * followed by a cell per brand (image and name from the params map). Headers have view type
 * TYPE_LETTER so the grid can give them a whole row.
 */
public class ClassifyBrandAdapterV3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_LETTER = 1;
    public static final int TYPE_BRAND = 2;

    private List<ClassifyBean.SubsetBean> items;
    private Context context;
    private OnItemViewClickListener itemViewClickListener;
    private OnBrandSelectListener brandSelectListener;

    public ClassifyBrandAdapterV3(List<ClassifyBean.SubsetBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    public void setOnBrandSelectListener(OnBrandSelectListener brandSelectListener) {
        this.brandSelectListener = brandSelectListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The params map alone decides the type: an entry without params is a header even if its
        // name looks like a brand.
        return items.get(position).getParams() == null ? TYPE_LETTER : TYPE_BRAND;
    }

    @Override
    public int getItemCount() {
        // items must not be null; the list is kept by reference, so callers notify the adapter
        // after changing it.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_LETTER) {
            // Inflating against the parent without attaching lets the layout params come from the
            // list.
            return new TextViewHolder(inflater.inflate(R.layout.item_classify_brand_letter, parent, false));
        }
        return new GridViewHolder(inflater.inflate(R.layout.item_classify_brand_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ClassifyBean.SubsetBean item = items.get(position);
        if (holder instanceof TextViewHolder) {
            // Letter headers read only the name; their params are null and are never touched.
            String letter = item.getName();
            ((TextViewHolder) holder).tvBrandLetter.setText("[".equals(letter) ? "其他" : letter);
            return;
        }
        GridViewHolder gridHolder = (GridViewHolder) holder;
        Map<String, Object> params = item.getParams();
        // Brand entries need String values under "productBrandUrl" and "productBrand"; other types
        // fail the cast.
        GlideUtils.loadSmall((String) params.get("productBrandUrl"), gridHolder.imageview);
        gridHolder.textview.setText((String) params.get("productBrand"));
        // The click listener is replaced on each bind and reads the position when tapped, so the
        // index counts headers too: with items A, brand1, brand2, B, brand3, tapping brand3
        // reports 4.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Letter rows never get a click listener, and without a listener set a brand tap
                // does nothing.
                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemViewClick(v, holder.getLayoutPosition());
                }
            }
        });
    }

    /**
     * Bound by BrandTextViewBinder.
     */
    public static class TextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_brand_letter)
        TextView tvBrandLetter;

        TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Bound by BrandGridViewBinder.
     */
    public static class GridViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageview)
        ImageView imageview;
        @BindView(R.id.collection_iv)
        ImageView collectionIv;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.textview)
        TextView textview;

        GridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(View parent, int index);
    }

    /**
     * Declares no callbacks; the screen sets an empty one.
     */
    public interface OnBrandSelectListener {
    }
}
