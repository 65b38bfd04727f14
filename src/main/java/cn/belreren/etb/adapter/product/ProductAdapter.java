/*
 * Turns a list of ProductBean items into RecyclerView rows built from item_poppupwindow_product.
 * onCreateViewHolder and onBindViewHolder hand off to inflateHolder and bindHolder. bindHolder
 * fills the image, name, stock, icon, activity, discount, price and size views from the bean at
 * that position. The list is kept by reference, so addProducts and clearProducts change the
 * caller's own list and then rebind every row. Click and focus listeners are attached while
 * binding, so only rows bound after a setter call get them.
 */
package cn.belreren.etb.adapter.product;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.PriceLabelUtils;
import cn.belreren.etb.utils.PriceSpanUtils;
import cn.belreren.etb.utils.IconListHelper;
import cn.belreren.etb.widget.recycleview.ItemDecorationRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    private List<ProductBean> products;
    private Context context;
    private double itemSize;

    /**
     * The incoming size is divided by 4.5 to give the image side. For example, 900 gives 200, and
     * 1000 gives 222.2, which bindHolder truncates to 222 pixels.
     */
    public ProductAdapter(Context context, List<ProductBean> products, double itemSize) {
        this.context = context;
        this.products = products;
        // Product image side length
        this.itemSize =  itemSize / 4.5f;
    }

    /**
     * The held list must be mutable. notifyDataSetChanged rebinds every visible row, not only the
     * new ones.
     */
    public void addProducts(List<ProductBean> products) {
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    public void clearProducts() {
        this.products.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; edits to it appear only after the adapter is notified.
     */
    public List<ProductBean> getProducts() {
        return products;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Inflating with a null root means the layout_width and layout_height set on the item root are
     * not applied here.
     */
    public ProductViewHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_poppupwindow_product, null);
        ProductViewHolder holder = new ProductViewHolder(view);
        return holder;
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private ImageView productImage;
        private TextView nameText;
        private TextView sizeText;
        private TextView noDataText;
        private TextView priceText;
        private ImageView actImage;
        LinearLayout discountLayout;
        TextView discountText;
        ItemDecorationRecyclerView iconList;

        public ProductViewHolder(View itemView) {
            super(itemView);
            this.productImage = itemView.findViewById(R.id.product_iv);
            this.nameText = itemView.findViewById(R.id.name_tv);
            this.sizeText = itemView.findViewById(R.id.size_tv);
            this.noDataText = itemView.findViewById(R.id.no_data_tv);
            this.priceText = itemView.findViewById(R.id.price_tv);
            this.actImage = itemView.findViewById(R.id.act_iv);
            this.discountText = itemView.findViewById(R.id.tv_product_discount);
            this.discountLayout = itemView.findViewById(R.id.ll_product_double12_discount);
            this.iconList = itemView.findViewById(R.id.rv_icon_list);
        }
    }

    public void bindHolder(@NonNull ProductViewHolder holder, int position) {
        // The first item takes the initial focus
        if (position == 0) {
            // Being focusable in touch mode lets requestFocus succeed even when the device is in
            // touch mode.
            holder.itemView.setFocusableInTouchMode(true);
            holder.itemView.requestFocus();
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so a row moved by later inserts or removals reports where it is now.
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            });
            // This is switched back off only when a click listener exists, so taps on the first
            // row reach the click handler instead of first being spent on taking focus.
            if (position == 0) {
                holder.itemView.setFocusableInTouchMode(false);
            }
        }
        if (itemFocusListener != null) {
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Only gaining focus is reported; losing focus calls nothing.
                    if (hasFocus) {
                        int pos = holder.getLayoutPosition();
                        itemFocusListener.onItemFocus(holder.itemView, pos);
                    }
                }
            });
        }
        ViewGroup.LayoutParams lp = holder.productImage.getLayoutParams();
        lp.height = (int) itemSize;
        lp.width = (int) itemSize;
        holder.productImage.setLayoutParams(lp);
        GlideUtils.loadThumbnail(products.get(position).getProductPicUrl(), holder.productImage);
        // The four parts are joined with no separator; a null part is written as the text null.
        holder.nameText.setText(products.get(position).getBrandName() + products.get(position).getProductNum() + products.get(position).getProductStyle() + products.get(position).getProductType());
        // A stock flag of 0 shows the no-data text and any other value hides it. Setting
        // visibility both ways stops a recycled row keeping the last item's state.
        if (products.get(position).getCheckIsTTTStock() == 0) {
            holder.noDataText.setVisibility(View.VISIBLE);
        } else {
            holder.noDataText.setVisibility(View.GONE);
        }
        // A single non-empty icon is wrapped in a one-item list and shown instead of dailyIcons.
        if (!TextUtils.isEmpty(products.get(position).getIcon())) {
            List<String> iconlList = new ArrayList<>();
            iconlList.add(products.get(position).getIcon());
            IconListHelper.showIcons(holder.iconList, iconlList);
        } else {
            IconListHelper.showIcons(holder.iconList, products.get(position).dailyIcons);
        }
        if (!TextUtils.isEmpty(products.get(position).getActIcon())) {
            GlideUtils.loadOriginal(products.get(position).getActIcon(), holder.actImage);
            holder.actImage.setVisibility(View.VISIBLE);
        } else {
            holder.actImage.setVisibility(View.GONE);
        }
        // Visibility depends on the discount field being non-null, but the text comes from
        // getDiscount().
        if (products.get(position).discount != null) {
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.discountText.setText(products.get(position).getDiscount());
        } else {
            holder.discountLayout.setVisibility(View.GONE);
        }
        // Price precedence works as follows. An isrebate of 1 always shows "E淘价 ¥" plus
        // getProductPrice, so 199 gives "E淘价 ¥199", with the series as the size text. Otherwise a
        // non-empty mall sale string is shown, and failing that the PriceLabelUtils label built
        // from the original and current prices. Non-rebate rows show width, height and length, so
        // 80, 90, 40 gives "规格:W:80   H:90   D:40".
        if (!TextUtils.isEmpty(products.get(position).getMallSalePriceStr())) {
            holder.priceText.setText(PriceSpanUtils.toPriceSpannable(products.get(position).getMallSalePriceStr()));
            if (products.get(position).getIsrebate() == 1) {
                // This overwrites the mall sale price set just above, so the rebate price wins.
                holder.priceText.setText(PriceSpanUtils.toPriceSpannable("E淘价 ¥" + products.get(position).getProductPrice()));
                holder.sizeText.setText("尺寸:" + products.get(position).getProductSeries());
            } else {
                holder.sizeText.setText("规格:W:" + products.get(position).getProductSpecWidth() + "   H:" + products.get(position).getProductSpecHeight() + "   D:" + products.get(position).getProductSpecLength());
            }
        } else {
            if (products.get(position).getIsrebate() == 1) {
                holder.priceText.setText(PriceSpanUtils.toPriceSpannable("E淘价 ¥" + products.get(position).getProductPrice()));
                holder.sizeText.setText("尺寸:" + products.get(position).getProductSeries());
            } else {
                SpannableString priceSpannable = PriceSpanUtils.toPriceSpannable(PriceLabelUtils.formatPriceLabel(holder.priceText.getContext(), products.get(position).getProductOriginPrice(), products.get(position).getProductPrice()));
                holder.priceText.setText(priceSpannable);
                holder.sizeText.setText("规格:W:" + products.get(position).getProductSpecWidth() + "   H:" + products.get(position).getProductSpecHeight() + "   D:" + products.get(position).getProductSpecLength());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return products == null ? 0 : products.size();
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private ItemFocusListener itemFocusListener;

    public void setItemFocusListener(ItemFocusListener itemFocusListener) {
        this.itemFocusListener = itemFocusListener;
    }

    /**
     * Receives the row view and its layout position at the time of the click.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface ItemFocusListener {
        void onItemFocus(View view, int position);
    }
}
