/*
 * Binds V4 browsed-product entries (ProductBeanV4 SKUs) to an item view. It decides which of three
 * price views show and what text each one carries. The choice depends on whether skuCustPriceStr
 * is present, on the static LaucherApplication.defaultCode (1 and 2 share one layout, any other
 * value another) and on isrebate. SKU type badges, the discount tag and the activity icon are then
 * set independently of the price logic.
 */
package cn.belreren.etb.adapter.other;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.BrowseProductBeanV4;
import cn.belreren.etb.bean.product.ProductBeanV4;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.sys.LaucherApplication;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BrowseAdapterV4 extends BaseQuickAdapter<BrowseProductBeanV4, BaseViewHolder> {

    private LaucherApplication app;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BrowseProductBeanV4 browseProductBeanV4) {
        bindProduct(baseViewHolder, browseProductBeanV4);
    }

    protected BrowseAdapterV4() {
        // Passes layout id 0 and no data to the base class, so no item layout is named here.
        super(0);
    }

    protected void bindProduct(BaseViewHolder holder, final BrowseProductBeanV4 browseBean) {
        final ProductBeanV4 productDetailV4 = browseBean.productDetailV4;
        // Skips binding entirely, so a recycled row keeps the previous entry's views.
        if (productDetailV4 == null) {
            return;
        }
        // Only the first mimgPath entry is used; an empty or null list throws here.
        GlideUtils.loadThumbnail(productDetailV4.mimgPath.get(0).path, (ImageView) holder.getView(R.id.product_iv));
        holder.setText(R.id.product_name_tv, productDetailV4.skuName);
        TextView product_price = holder.getView(R.id.product_price_tv);
        if (productDetailV4.skuCustPriceStr != null) {
            // Text colour is set in both top-level branches: grey when a sale price string exists
            // and orange otherwise, so recycled rows are always recoloured.
            product_price.setTextColor(Color.parseColor("#999999"));
            holder.setText(R.id.price_tv, productDetailV4.skuCustPriceStr);
            holder.getView(R.id.price_tv).setVisibility(View.VISIBLE);
            // Rebate items hide product_price_tv with INVISIBLE, keeping its space, and show the
            // E淘价 label in product_original_price_tv. Non-rebate items show both the 优惠价 and 零售价
            // labels.
            if (productDetailV4.isrebate == 1) {
                product_price.setVisibility(View.INVISIBLE);
                holder.setText(R.id.product_specification_tv, productDetailV4.productSpec);
                holder.setText(R.id.product_original_price_tv, "E淘价:¥" + productDetailV4.skuCustPrice);
                holder.getView(R.id.product_original_price_tv).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.product_original_price_tv).setVisibility(View.VISIBLE);
                product_price.setVisibility(View.VISIBLE);
                holder.setText(R.id.product_price_tv, "优惠价:¥" + productDetailV4.skuCustPrice);
                holder.setText(R.id.product_original_price_tv, "零售价:¥" + productDetailV4.skuPrice);
                holder.setText(R.id.product_specification_tv, productDetailV4.productSpec);
            }
        } else {
            product_price.setTextColor(Color.parseColor("#ff6600"));
            // Without a sale price string, defaultCode 1 or 2 puts the price in price_tv, and any
            // other code uses product_price_tv. For example, code 2 with isrebate 0 shows 优惠价 in
            // price_tv and 零售价 in product_original_price_tv.
            if (LaucherApplication.defaultCode == 1 || LaucherApplication.defaultCode == 2) {
                if (productDetailV4.isrebate == 1) {
                    holder.getView(R.id.price_tv).setVisibility(View.INVISIBLE);
                    holder.setText(R.id.product_price_tv, "E淘价:¥" + productDetailV4.skuCustPrice);
                    holder.getView(R.id.product_price_tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.product_original_price_tv).setVisibility(View.GONE);
                    holder.setText(R.id.product_specification_tv, productDetailV4.productSpec);
                } else {
                    holder.getView(R.id.price_tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.product_price_tv).setVisibility(View.GONE);
                    holder.setText(R.id.price_tv, "优惠价:¥" + productDetailV4.skuCustPrice);
                    holder.setText(R.id.product_original_price_tv, "零售价:¥" + productDetailV4.skuPrice);
                    holder.getView(R.id.product_original_price_tv).setVisibility(View.VISIBLE);
                    holder.setText(R.id.product_specification_tv, productDetailV4.productSpec);
                }
            } else {
                // Every other defaultCode hides price_tv and always shows product_price_tv, so its
                // text comes from one of the two branches below.
                holder.getView(R.id.price_tv).setVisibility(View.GONE);
                holder.getView(R.id.product_price_tv).setVisibility(View.VISIBLE);
                if (productDetailV4.isrebate == 1) {
                    holder.setText(R.id.product_price_tv, "E淘价:¥" + productDetailV4.skuCustPrice);
                    holder.getView(R.id.product_original_price_tv).setVisibility(View.GONE);
                    // Only this branch adds the 尺寸: prefix to the spec.
                    holder.setText(R.id.product_specification_tv, "尺寸:" + productDetailV4.productSpec);
                } else {
                    holder.setText(R.id.product_price_tv, "优惠价:¥" + productDetailV4.skuCustPrice);
                    holder.setText(R.id.product_original_price_tv, "零售价:¥" + productDetailV4.skuPrice);
                    holder.getView(R.id.product_original_price_tv).setVisibility(View.VISIBLE);
                    holder.setText(R.id.product_specification_tv, productDetailV4.productSpec);
                }
            }
        }
        // skuType is compared through String.valueOf, so a number or a string both match. A value
        // of 1 shows the first badge, 2 shows the second, and anything else hides both.
        if (String.valueOf(browseBean.productDetailV4.skuType).equals("1")) {
            holder.getView(R.id.sysid1_iv).setVisibility(View.VISIBLE);
            holder.getView(R.id.sysid2_iv).setVisibility(View.GONE);

        } else if (String.valueOf(browseBean.productDetailV4.skuType).equals("2")) {
            holder.getView(R.id.sysid1_iv).setVisibility(View.GONE);
            holder.getView(R.id.sysid2_iv).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.sysid1_iv).setVisibility(View.GONE);
            holder.getView(R.id.sysid2_iv).setVisibility(View.GONE);
        }
        // Shows the discount tag with its text when a discount is set, and hides it when discount
        // is null.
        if (productDetailV4.discount != null) {
            if (productDetailV4.discount != null) {
                (holder.getView(R.id.ll_product_double12_discount)).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_product_discount, productDetailV4.discount);
            }
        } else {
            (holder.getView(R.id.ll_product_double12_discount)).setVisibility(View.GONE);
        }
        // Only null hides the activity icon; any non-null value, even an empty one, shows the view
        // and is passed to loadSmall.
        if (productDetailV4.icon != null) {
            holder.getView(R.id.act_iv).setVisibility(View.VISIBLE);
            GlideUtils.loadSmall(productDetailV4.icon, (ImageView) holder.getView(R.id.act_iv));
        } else {
            holder.getView(R.id.act_iv).setVisibility(View.GONE);
        }
    }
}
