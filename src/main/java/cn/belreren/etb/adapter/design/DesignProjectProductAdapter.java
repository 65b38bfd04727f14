/*
 * Lists the products of one saved design project inside a parent row. The adapter keeps the whole
 * project list and the project's index, and reads that project's product details afresh in both
 * getItemCount and bindItemViewHolder, so the two stay in step while the same list is shown.
 * Binding picks one of four price and size layouts from whether a mall sale price string exists
 * and whether the product is rebated. It then fills the activity icon, the icon strip and the
 * discount row. Row taps go to an optional OnProductClickListener, which must be set before rows
 * are bound.
 */
package cn.belreren.etb.adapter.design;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.design.DesignProjectBean;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.EtaoSettings;
import cn.belreren.etb.utils.IconListHelper;
import cn.belreren.etb.utils.LogUtil;
import cn.belreren.etb.widget.recycleview.ItemDecorationRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 方案保存页面的产品信息
 */

public class DesignProjectProductAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Index of the project in projectList whose products this adapter shows, not a row position;
     * it is fixed at construction.
     */
    private int position;
    private OnProductClickListener listener;
    private List<DesignProjectBean> projectList;

    public interface OnProductClickListener {
        public void onProductClick(View view, int pos);
    }

    public DesignProjectProductAdapter(Context context, List<DesignProjectBean> projectList, int pos) {
        this.context = context;
        this.projectList = projectList;
        this.position = pos;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindItemViewHolder((ProductChildViewHolder) holder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public class ProductChildViewHolder extends RecyclerView.ViewHolder {
        TextView priceText;
        ImageView productImage;
        TextView productNameText;
        TextView specificationsText;
        TextView originPriceText;
        TextView productPriceText;
        LinearLayout productLayout;
        RelativeLayout priceRow;
        RelativeLayout discountRow;
        ImageView actIcon;
        TextView discountText;
        LinearLayout doubleTwelveDiscountLayout;
        TextView salePriceText;
        ItemDecorationRecyclerView iconListView;

        public ProductChildViewHolder(View itemView) {
            super(itemView);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            productImage = (ImageView) itemView.findViewById(R.id.product_iv);
            productNameText = (TextView) itemView.findViewById(R.id.product_name_tv);
            specificationsText = (TextView) itemView.findViewById(R.id.specifications_tv);
            originPriceText = (TextView) itemView.findViewById(R.id.product_origin_price_tv);
            productPriceText = (TextView) itemView.findViewById(R.id.product_price_tv);
            productLayout = (LinearLayout) itemView.findViewById(R.id.product_ll);
            priceRow = (RelativeLayout) itemView.findViewById(R.id.view1);
            discountRow = (RelativeLayout) itemView.findViewById(R.id.view2);
            actIcon = (ImageView) itemView.findViewById(R.id.act_iv);
            discountText = (TextView) itemView.findViewById(R.id.tv_product_discount);
            doubleTwelveDiscountLayout = (LinearLayout) itemView.findViewById(R.id.ll_product_double12_discount);
            // Looks up the same price_tv id as priceText, so both fields hold the one view;
            // binding writes only through this field.
            salePriceText = (TextView) itemView.findViewById(R.id.price_tv);
            iconListView = (ItemDecorationRecyclerView) itemView.findViewById(R.id.rv_icon_list);
        }
    }

    public ProductChildViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // With no parent given, the layout root's layout_ attributes are not applied and
        // RecyclerView supplies its own params.
        View view = View.inflate(context, R.layout.item_design_save_project_product_chlid_v2, null);
        return new ProductChildViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null product list counts as zero rows; null entries inside a list still count as rows.
        List<ProductBean> products = projectList.get(position).getProductDetails();
        if (products == null) {
            return 0;
        }

        return products.size();
    }

    public void bindItemViewHolder(final ProductChildViewHolder holder, int pos) {
        final List<ProductBean> products = projectList.get(position).getProductDetails();
        ProductBean product = products.get(pos);
        // A null entry leaves the row without new data, so a recycled view keeps what it showed
        // before.
        if (product == null) {
            return;
        }
        //图片
        GlideUtils.loadThumbnail(product.getProductPicUrl(), holder.productImage);

        //产品名称
        holder.productNameText.setText(product.getProductName());
        //设置价格
        if (product.getMallSalePriceStr() != null) {
            // With a sale price string, the string goes into the sale price view and the product
            // price text turns grey. A rebated product then hides that text, shows its own price
            // in the original price view and uses its series as the size.
            holder.salePriceText.setText(product.getMallSalePriceStr());
            holder.productPriceText.setTextColor(Color.parseColor("#999999"));

            holder.salePriceText.setVisibility(View.VISIBLE);
            holder.originPriceText.setVisibility(View.VISIBLE);
            if (product.getIsrebate() == 1) {
                holder.productPriceText.setVisibility(View.GONE);
                holder.originPriceText.setText("E淘价:¥" + product.getProductPrice());
                holder.specificationsText.setText("尺寸:" + product.getProductSeries());
            } else {
                EtaoSettings.hideView(holder.productPriceText);

                holder.productPriceText.setText("优惠价:¥" + product.getProductPrice());
                holder.originPriceText.setText("零售价:¥" + product.getProductOriginPrice());
                // Non-rebated sizes read as width, height and depth, with depth taken from the
                // spec length, e.g. 120, 80 and 60 give 规格:W:120   H:80   D:60.
                holder.specificationsText.setText("规格:W:" + product.getProductSpecWidth() + "   H:" + product.getProductSpecHeight() + "   D:" + product.getProductSpecLength());
            }

        } else {
            // Without a sale price string the product price view is hidden in both cases; a
            // rebated product shows its price in the sale price view and hides the original price.
            holder.productPriceText.setVisibility(View.GONE);
            if (product.getIsrebate() == 1) {
                holder.salePriceText.setVisibility(View.VISIBLE);
                holder.salePriceText.setText("E淘价:¥" + product.getProductPrice());
                holder.originPriceText.setVisibility(View.GONE);
                holder.specificationsText.setText("尺寸:" + product.getProductSeries());
            } else {
                EtaoSettings.hideView(holder.salePriceText);
                holder.salePriceText.setText("优惠价:¥" + product.getProductPrice());
                // The discounted case still shows the retail price beside the discounted one.
                holder.originPriceText.setText("零售价:¥" + product.getProductOriginPrice());
                holder.originPriceText.setVisibility(View.VISIBLE);
                holder.specificationsText.setText("规格:W:" + product.getProductSpecWidth() + "   H:" + product.getProductSpecHeight() + "   D:" + product.getProductSpecLength());
            }
        }

        //显示是否参与活动
        if (!TextUtils.isEmpty(product.getActIcon())) {
            // Both branches set visibility, so a recycled row never keeps the previous product's
            // activity icon.
            GlideUtils.loadOriginal(product.getActIcon(), holder.actIcon);
            holder.actIcon.setVisibility(View.VISIBLE);
        } else {
            holder.actIcon.setVisibility(View.GONE);
        }
        // A single icon takes precedence: it is wrapped in a one-element list, and dailyIcons is
        // used only when that icon is null or empty.
        if (!TextUtils.isEmpty(product.getIcon())) {
            List<String> iconList = new ArrayList<>();
            iconList.add(product.getIcon());

            IconListHelper.IconListUtils.showIcons(holder.iconListView, iconList);
        } else {
            IconListHelper.IconListUtils.showIcons(holder.iconListView, product.dailyIcons);
        }

        //双十二优惠信息展示
        if (product.discount != null) {
            // The test reads the discount field directly while the text comes from getDiscount();
            // any non-null value, even an empty string, shows the row.
            holder.doubleTwelveDiscountLayout.setVisibility(View.VISIBLE);
            holder.discountText.setText(product.getDiscount());
        } else {

            holder.doubleTwelveDiscountLayout.setVisibility(View.GONE);
        }


        // The click handler is attached only if a listener exists at bind time, so a listener set
        // later reaches only rows bound afterwards.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					// The layout position is read at tap time rather than captured, and a value
					// equal to the list size is dropped without a callback.
					int pos = holder.getLayoutPosition();
					LogUtil.logError("pos" + pos);
					if (pos == products.size()) {
						return;
					}else{
						listener.onProductClick(holder.itemView, pos);
					}
                }
            });
        }

    }

    /**
     * Call before the rows bind; see the check in bindItemViewHolder.
     */
    public void setOnProductClickListener(OnProductClickListener l) {
        this.listener = l;
    }
}
