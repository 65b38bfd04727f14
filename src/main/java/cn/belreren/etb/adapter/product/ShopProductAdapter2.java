/*
 * Fills BaseAdapter2's data rows with product cards. Holders find their views once, and each bind
 * picks the price, spec, icon, stock and discount display from the product's fields. BaseAdapter2
 * supplies the header and loading rows and subtracts the header before calling onBindViewHolder
 * here, so position indexes products directly. Click, long-click, favorite and focus events go to
 * listeners that are read when the event happens, so they may be set or replaced at any time.
 */
package cn.belreren.etb.adapter.product;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.base.BaseAdapter2;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.IconListHelper;
import cn.belreren.etb.utils.PriceDisplayUtils;
import cn.belreren.etb.utils.PriceSpanUtils;
import cn.belreren.etb.widget.recycleview.ItemDecorationRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The product grid of the product list and platinum brand screens: one item_shop_product card per
 * ProductBean of products, the list given by the caller and kept by reference.
 */
public class ShopProductAdapter2 extends BaseAdapter2 {

    /**
     * Public and shared with the caller, who changes it and then notifies the adapter.
     */
    public List<ProductBean> products;
    private Activity activity;
    private OnProductActionListener actionListener;
    private OnItemFocusListener focusListener;

    /**
     * customUserEtb is the stored custom_user_etb flag; the cards look the same for every value.
     */
    public ShopProductAdapter2(Activity activity, Context context, List<ProductBean> products, int customUserEtb) {
        // The context goes to BaseAdapter2 and is later used for the price label; the activity
        // supplies the inflater for the cards.
        super(context);
        this.activity = activity;
        this.products = products;
    }

    public void setOnProductActionListener(OnProductActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setOnItemFocusListener(OnItemFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public int getDataCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions; they matter only if stable ids are turned on, and then change
        // whenever rows shift.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(activity.getLayoutInflater().inflate(R.layout.item_shop_product, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Fixed rows are already filtered out by BaseAdapter2, so this only guards direct calls
        // made with another holder type.
        if (!(viewHolder instanceof ProductViewHolder)) {
            return;
        }
        final ProductViewHolder holder = (ProductViewHolder) viewHolder;
        ProductBean product = products.get(position);
        GlideUtils.loadMedium(product.getProductPicUrl(), holder.productImage);
        holder.productNameText.setText(product.getProductName());
        // Price has three cases, checked in order: a mall sale price string shows that price plus
        // a retail line with the origin price; otherwise a product with isrebate 1 shows its
        // product price under the "E淘价" label; otherwise PriceDisplayUtils builds the label from
        // the origin and product prices. Each branch sets the retail line's visibility, so a
        // recycled card never keeps it.
        if (product.getMallSalePriceStr() != null) {
            holder.priceText.setText(PriceSpanUtils.toPriceSpannable(product.getMallSalePriceStr()));
            holder.actSalesPriceText.setVisibility(View.VISIBLE);
            holder.actSalesPriceText.setText("零售价 \uffe5" + product.getProductOriginPrice());
        } else if (product.getIsrebate() == 1) {
            holder.priceText.setText(PriceSpanUtils.toPriceSpannable("E淘价 ¥" + product.getProductPrice()));
            holder.actSalesPriceText.setVisibility(View.GONE);
        } else {
            holder.priceText.setText(PriceSpanUtils.toPriceSpannable(PriceDisplayUtils.formatPriceLabel(context, product.getProductOriginPrice(), product.getProductPrice())));
            holder.actSalesPriceText.setVisibility(View.GONE);
        }
        // Products with isrebate 1 show their series as the size; others show three dimensions,
        // e.g. width 120, height 80, length 40 give "规格:W:120   H:80   D:40".
        if (product.getIsrebate() == 1) {
            holder.specText.setText("尺寸:" + product.getProductSeries());
        } else {
            holder.specText.setText("规格:W:" + product.getProductSpecWidth() + "   H:" + product.getProductSpecHeight() + "   D:" + product.getProductSpecLength());
        }
        // A single icon takes priority and is wrapped into a one-item list; otherwise the
        // product's dailyIcons list is shown.
        if (!TextUtils.isEmpty(product.getIcon())) {
            List<String> icons = new ArrayList<>();
            icons.add(product.getIcon());
            IconListHelper.showIcons(holder.iconList, icons);
        } else {
            IconListHelper.showIcons(holder.iconList, product.dailyIcons);
        }
        if (!TextUtils.isEmpty(product.getActIcon())) {
            holder.actIcon.setVisibility(View.VISIBLE);
            GlideUtils.loadIcon(product.getActIcon(), holder.actIcon);
        } else {
            holder.actIcon.setVisibility(View.GONE);
        }
        // noDataText shows only when getCheckIsTTTStock() returns exactly 0.
        holder.noDataText.setVisibility(product.getCheckIsTTTStock() == 0 ? View.VISIBLE : View.GONE);
        if (product.getDiscount() != null) {
            holder.doubleDiscountLayout.setVisibility(View.VISIBLE);
            holder.discountText.setText(product.getDiscount());
        } else {
            holder.doubleDiscountLayout.setVisibility(View.GONE);
        }
        // An empty favorites id shows the not-favorited icon; any other value shows the favorited
        // one.
        holder.favoritesIcon.setBackgroundResource(TextUtils.isEmpty(product.getFavoritesId()) ? R.drawable.icon_favorites_no : R.drawable.icon_favorites);

        // Listeners are set again on each bind and read the layout position at event time, so they
        // follow the card if rows move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onItemClicked(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (actionListener != null) {
                    actionListener.onItemLongClicked(holder.itemView, holder.getLayoutPosition());
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        holder.favoritesIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onFavoriteClicked(v, holder.getLayoutPosition());
                }
            }
        });
        // Only focus gains are reported.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && focusListener != null) {
                    focusListener.onItemFocused(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    /**
     * Empty sub-interfaces give the shared callbacks names under this adapter.
     */
    public interface OnProductActionListener extends ProductItemListeners.OnProductActionListener {
    }

    public interface OnItemFocusListener extends ProductItemListeners.OnItemFocusListener {
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        TextView productNameText;
        TextView noDataText;
        TextView priceText;
        TextView actSalesPriceText;
        TextView specText;
        TextView discountText;
        View doubleDiscountLayout;
        ImageView actIcon;
        ImageView favoritesIcon;
        ItemDecorationRecyclerView iconList;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        ProductViewHolder(View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.product_iv);
            productNameText = (TextView) itemView.findViewById(R.id.product_name_tv);
            noDataText = (TextView) itemView.findViewById(R.id.no_data_tv);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            actSalesPriceText = (TextView) itemView.findViewById(R.id.act_sales_price_tv);
            specText = (TextView) itemView.findViewById(R.id.product_specifications_tv);
            discountText = (TextView) itemView.findViewById(R.id.tv_product_discount);
            doubleDiscountLayout = itemView.findViewById(R.id.ll_product_double12_discount);
            actIcon = (ImageView) itemView.findViewById(R.id.act_iv);
            favoritesIcon = (ImageView) itemView.findViewById(R.id.favorites_iv);
            iconList = (ItemDecorationRecyclerView) itemView.findViewById(R.id.rv_icon_list);
        }
    }
}
