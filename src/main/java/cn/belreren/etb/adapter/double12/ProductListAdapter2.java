/*
 * Lists ProductBean rows followed by one trailing loading row. Each product is shown at the
 * adapter position equal to its list index. The last position has view type 2 and uses the loading
 * layout, whose text view becomes reachable through getLoadingTextView once it is bound. Every
 * other position uses defaultFlag and the product layout. Product rows fill in a picture, a name,
 * prices, a spec line, marker icons and a discount. Their detail button opens
 * ProductDetailActivityV3 with the product's id.
 */
package cn.belreren.etb.adapter.double12;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.StringUtils;

import java.util.List;

public class ProductListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ProductBean> products;
    private ItemClickListener itemClickListener2;
    /**
     * The view type returned for every position except the last. It stays 0 within this class.
     */
    private int defaultFlag = 0;
    private View footerView;
    /**
     * Captured when the loading row is bound, and null until then.
     */
    private TextView loadingTextView;
    /**
     * Overwritten on each product-row inflation, so it holds only the last product view created.
     */
    private View normalItemView;
    private String label;

    public ProductListAdapter2(Context context,
                               List<ProductBean> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * Unlike the two-argument constructor, this one also stores label.
     */
    public ProductListAdapter2(Context context,
                               List<ProductBean> products, String label) {
        this.context = context;
        this.products = products;
        this.label = label;
    }

    /**
     * Replaces the list reference and refreshes every row, including the loading row.
     */
    public void setProducts(List<ProductBean> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    /**
     * Appends into the stored list in place, so it needs a non-null list.
     */
    public void addProducts(List<ProductBean> products) {
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list. The loading row remains, because the count always adds one.
     */
    public void clear() {
        this.products.clear();
        notifyDataSetChanged();
    }

    public List<ProductBean> getProducts() {
        return products;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Type 2 is the loading row. Any type other than 1 or 2, including the default 0, gets
            // a freshly inflated product view.
            return new ProductViewHolder(footerView);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_loading_more, parent, false);
            return new LoadingViewHolder(view);
        } else {
            normalItemView = LayoutInflater.from(context).inflate(R.layout.item_product_festival_v2, parent, false);
            return new ProductViewHolder(normalItemView);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The tag records the position at bind time. It is not updated if items move without a
        // rebind.
        holder.itemView.setTag(position);
        if (holder instanceof ProductViewHolder) {
            final ProductViewHolder viewHolder = (ProductViewHolder) holder;
            // There is no offset, because the extra row comes last. Example: with 3 products the
            // count is 4, positions 0 to 2 are products, and position 3 is the loading row.
            final ProductBean product = products.get(position);
            GlideUtils.loadWebpResized(context, product.getProductPicUrl(), viewHolder.pictureView);
            viewHolder.nameText.setText(product.getProductName());
            // Unlike the other two prices, this one is shown as the pre-formatted string, with no
            // label prefix.
            viewHolder.activityPriceText.setText(product.getMallSalePriceStr());
            viewHolder.discountPriceText.setText("优惠价:" + product.getProductPrice());
            viewHolder.retailPriceText.setText("零售价:" + product.getProductOriginPrice());

            // A non-blank packageSpecStr wins. Otherwise the line is built from width, height and
            // length, with length shown under D.
            if (StringUtils.isNotBlank(product.packageSpecStr))
                viewHolder.specText.setText(product.packageSpecStr);
            else
                viewHolder.specText.setText("W:" + product.getProductSpecWidth() + "  H:" + product.getProductSpecHeight() + "  D:" + product.getProductSpecLength());

            if (!TextUtils.isEmpty(product.getIcon())) {
                viewHolder.activityIcon.setVisibility(View.VISIBLE);
                GlideUtils.loadOriginal(product.getIcon(), viewHolder.activityIcon);
            } else {
                viewHolder.activityIcon.setVisibility(View.GONE);
            }

            // "1" shows only the first marker, "2" only the second, and any other non-null value
            // hides both. A null value leaves both markers as an earlier bind left them.
            if (product.getSysId() != null) {
                if ("1".equals(product.getSysId())) {
                    viewHolder.sysId1Icon.setVisibility(View.VISIBLE);
                    viewHolder.sysId2Icon.setVisibility(View.GONE);
                } else {
                    if ("2".equals(product.getSysId())) {
                        viewHolder.sysId1Icon.setVisibility(View.GONE);
                        viewHolder.sysId2Icon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.sysId1Icon.setVisibility(View.GONE);
                        viewHolder.sysId2Icon.setVisibility(View.GONE);
                    }
                }
            }
            // Visibility is decided by the raw discount field, while the text comes from
            // getDiscount.
            if(product.discount != null){
                viewHolder.discountLayout.setVisibility(View.VISIBLE);
                viewHolder.discountText.setText(product.getDiscount());
            }else{
                viewHolder.discountLayout.setVisibility(View.GONE);
            }
            if (itemClickListener2 != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, so it reflects the row's
                        // current layout position.
                        int pos = holder.getLayoutPosition();
                        itemClickListener2.onItemClick(holder.itemView, pos);
                    }
                });
            }

            // Attached on every bind whether or not a listener is set. The product captured here
            // is the one from this bind, and the next bind replaces the handler.
            viewHolder.detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductDetailActivityV3.class);
                    intent.putExtra("productId", product.getProductId());
                    context.startActivity(intent);
                }
            });

        } else if (getItemViewType(position) == 2) {
            LoadingViewHolder viewHolder = (LoadingViewHolder) holder;
            loadingTextView = viewHolder.loadingText;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the loading row, even when the product list is empty: with 0
        // products, position 0 has type 2.
        if (position == getItemCount() - 1) {
            //最后一个item设置为footerView
            return 2;
        } else {
            return defaultFlag;
        }
    }

    @Override
    public int getItemCount() {
        // One row per product plus the loading row. A null list gives just the loading row.
        return products == null ? 1 : (products.size() + 1);
    }

    public TextView getLoadingTextView() {
        return loadingTextView;
    }

    public void setItemClickListener(ItemClickListener itemClickListener2) {
        this.itemClickListener2 = itemClickListener2;
    }

    /**
     * Shared by both product view-type branches of onCreateViewHolder. It expects every id below
     * to exist in the given view.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        private ImageView pictureView;
        private TextView nameText;
        private TextView activityPriceText;
        private TextView discountPriceText;
        private TextView retailPriceText;
        private TextView specText;
        private ImageView activityIcon;
        private ImageView sysId1Icon;
        private ImageView sysId2Icon;
        private Button detailButton;
        private TextView discountText;
        private LinearLayout discountLayout;

        public ProductViewHolder(View itemView) {
            super(itemView);
            pictureView = (ImageView) itemView.findViewById(R.id.product_festival_iv);
            nameText = (TextView) itemView.findViewById(R.id.product_name_tv);
            activityPriceText = (TextView) itemView.findViewById(R.id.product_festival_price1_tv);
            discountPriceText = (TextView) itemView.findViewById(R.id.product_festival_price2_tv);
            retailPriceText = (TextView) itemView.findViewById(R.id.product_festival_price3_tv);

            specText = (TextView) itemView.findViewById(R.id.whd_tv);
            activityIcon = (ImageView) itemView.findViewById(R.id.icon_act_iv);
            sysId1Icon = (ImageView) itemView.findViewById(R.id.sysid1_iv);
            sysId2Icon = (ImageView) itemView.findViewById(R.id.sysid2_iv);
            detailButton = (Button) itemView.findViewById(R.id.goto_product_detail_btn);
            discountText = (TextView) itemView.findViewById(R.id.tv_product_discount);
            discountLayout = (LinearLayout) itemView.findViewById(R.id.ll_product_double12_discount);
        }
    }

    /**
     * Exposes only the text view, which onBindViewHolder hands out through getLoadingTextView.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        private TextView loadingText;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            loadingText = (TextView) itemView.findViewById(R.id.tv_loading_text);
        }
    }


    public interface ItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
