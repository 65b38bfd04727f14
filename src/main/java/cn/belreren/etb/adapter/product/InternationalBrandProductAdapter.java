/*
 * Places two fixed rows ahead of the parent's product rows and shifts positions by two before
 * delegating. The image and sort rows are created and bound here with plain holders. Everything
 * from position 2 on is created and bound by InternationalProductAdapter. The brand listener
 * setters wrap the caller's listener in the parent's listener types.
 */
package cn.belreren.etb.adapter.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.other.InternationalBrandDetailBean;
import cn.belreren.etb.glide.GlideUtils;

import java.util.List;

/**
 * The international brand page: the brand's big image (row 0), the sort bar (row 1), then the
 * product rows of InternationalProductAdapter. Listeners get the product's index in the list. The
 * sort buttons call the on...SortClick methods, which the screen overrides.
 */
public class InternationalBrandProductAdapter extends InternationalProductAdapter {

    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_SORT = 2;
    private static final int TYPE_PRODUCT = 3;
    /**
     * Both fixed rows come first, so HEAD_COUNT is added to the count and subtracted before
     * binding products.
     */
    private static final int HEAD_COUNT = 2;

    private Context context;
    /**
     * The same image is also passed to the parent; this copy feeds the banner in row 0.
     */
    private String image;

    public InternationalBrandProductAdapter(Context context, List<InternationalBrandDetailBean.ProductListBean> products, String image) {
        super(context, products, image);
        this.context = context;
        this.image = image;
    }

    /**
     * Empty hooks: a sort tap does nothing unless a subclass overrides the matching method.
     */
    public void onDefaultSortClick() {
    }

    public void onSalesSortClick() {
    }

    public void onPriceUpSortClick() {
    }

    public void onPriceDownSortClick() {
    }

    public void setOnBrandItemClickListener(final OnBrandItemClickListener listener) {
        // Adapts the brand listener to the parent's ProductItemListener by passing view and
        // position through unchanged; the listener must not be null, or the first click fails.
        setOnItemClickListener(new ProductItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                listener.onItemClicked(view, position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                listener.onItemLongClicked(view, position);
            }
        });
    }

    public void setOnBrandItemFocusListener(final OnBrandItemFocusListener listener) {
        setOnFocusListener(new ProductFocusListener() {
            @Override
            public void onItemFocused(View view, int position) {
                listener.onItemFocused(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: 5 products give 7 rows, with the image at 0, the sort bar at 1 and products at
        // 2 to 6.
        return super.getItemCount() + HEAD_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_IMAGE;
        }
        if (position == 1) {
            return TYPE_SORT;
        }
        // Every row from 2 on returns TYPE_PRODUCT, so the parent's own getItemViewType is never
        // consulted.
        return TYPE_PRODUCT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_IMAGE) {
            return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_international_brandv2_head, parent, false));
        }
        if (viewType == TYPE_SORT) {
            return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_international_brand_sort, parent, false));
        }
        // The parent receives TYPE_PRODUCT as its viewType.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            // The banner is reloaded each time row 0 is bound; views are found here because
            // HeadViewHolder keeps no references.
            GlideUtils.loadSource(image, (ImageView) holder.itemView.findViewById(R.id.banner_iv));
        } else if (position == 1) {
            // The four sort listeners are set again on each bind of row 1, replacing the old ones,
            // so each tap calls the current override once.
            holder.itemView.findViewById(R.id.sort_default_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDefaultSortClick();
                }
            });
            holder.itemView.findViewById(R.id.sort_sales_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSalesSortClick();
                }
            });
            holder.itemView.findViewById(R.id.sort_price_rice_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPriceUpSortClick();
                }
            });
            holder.itemView.findViewById(R.id.sort_price_drop_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPriceDownSortClick();
                }
            });
        } else {
            // Product positions are shifted back: row 6 of the example binds product 4.
            super.onBindViewHolder(holder, position - HEAD_COUNT);
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * position is the product's index in the list.
     */
    public interface OnBrandItemClickListener {
        void onItemClicked(View view, int position);

        void onItemLongClicked(View view, int position);
    }

    public interface OnBrandItemFocusListener {
        void onItemFocused(View view, int position);
    }
}
