/*
 * Binds favourite product cards from V4 product data: the first image, the SKU name, price lines
 * chosen by three factors, a SKU type badge, a discount row and an activity icon. The price layout
 * depends first on whether skuCustPriceStr is set, then on the application's defaultCode, then on
 * the rebate flag. Each branch sets the visibility of price_tv, product_price_tv and
 * product_original_price_tv explicitly, so recycled rows keep nothing from before. The public app
 * field is read only when skuCustPriceStr is null.
 */
package cn.belreren.etb.adapter.product;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ProductBeanV4;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.sys.LaucherApplication;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 收藏商品列表Adapter(V4数据)
 */
public class FavoritesProductAdapterV4 extends BaseQuickAdapter {
    /**
     * Must be assigned before binding any item whose skuCustPriceStr is null, or reading
     * defaultCode throws NullPointerException.
     */
    public LaucherApplication app;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindProduct(helper, (ProductBeanV4) item);
    }

    protected void bindProduct(BaseViewHolder holder, ProductBeanV4 productBean) {
        //多加一层保护
        if (productBean == null) {
            // A null item returns before any view is touched.
            return;
        }

        ImageView productIv = holder.getView(R.id.product_iv);
        // Only the first image path is used, so mimgPath must be non-empty.
        GlideUtils.loadWebpResized(mContext, productBean.mimgPath.get(0).path, productIv);
        holder.setText(R.id.product_name_tv, productBean.skuName);

        TextView product_price_tv = (TextView) holder.getView(R.id.product_price_tv);

//        商品价格和规格
        if (productBean.skuCustPriceStr != null) {
            // When a price string is present the product_price_tv text turns grey and the string
            // goes into price_tv; the orange colour further down is used only when the string is
            // absent.
            product_price_tv.setTextColor(Color.parseColor("#999999"));
            holder.setText(R.id.price_tv, productBean.skuCustPriceStr);
            holder.getView(R.id.price_tv).setVisibility(View.VISIBLE);


            // Rebate items hide product_price_tv and show the customer price as an E淘价 line; other
            // items show 优惠价 for skuCustPrice and 零售价 for skuPrice.
            if (productBean.isrebate == 1) {
                product_price_tv.setVisibility(View.GONE);

                holder.setText(R.id.product_specification_tv, productBean.productSpec);
                holder.setText(R.id.product_original_price_tv, "E淘价:" + "¥" + productBean.skuCustPrice);
                holder.getView(R.id.product_original_price_tv).setVisibility(View.VISIBLE);


            } else {


                product_price_tv.setVisibility(View.VISIBLE);

                holder.getView(R.id.product_original_price_tv).setVisibility(View.VISIBLE);

                holder.setText(R.id.product_price_tv, "优惠价:" + "¥" + productBean.skuCustPrice);

                holder.setText(R.id.product_original_price_tv, "零售价:" + "¥" + productBean.skuPrice);

                holder.setText(R.id.product_specification_tv, productBean.productSpec);//规格
            }
        } else {
            product_price_tv.setTextColor(Color.parseColor("#FF6600"));
            // Codes 1 and 2 keep price_tv in the layout: in the rebate case it is INVISIBLE and
            // still takes space, while other codes use GONE.
            if (app.defaultCode == 1 || app.defaultCode == 2) {

                if (productBean.isrebate == 1) {
                    holder.getView(R.id.price_tv).setVisibility(View.INVISIBLE);
                    holder.setText(R.id.product_price_tv, "E淘价:" + "¥" + productBean.skuCustPrice);
                    holder.getView(R.id.product_price_tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.product_original_price_tv).setVisibility(View.GONE);
                    holder.setText(R.id.product_specification_tv, productBean.productSpec);
                } else {
                    holder.getView(R.id.price_tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.product_price_tv).setVisibility(View.GONE);
                    // Here the discounted price goes into price_tv and product_price_tv is hidden,
                    // the reverse of the other-code branch below.
                    holder.setText(R.id.price_tv, "优惠价:" + "¥" + productBean.skuCustPrice);
                    holder.setText(R.id.product_original_price_tv, "零售价:" + "¥" + productBean.skuPrice);
                    holder.getView(R.id.product_original_price_tv).setVisibility(View.VISIBLE);

                    holder.setText(R.id.product_specification_tv, productBean.productSpec);
                }

            } else {

                if (productBean.isrebate == 1) {
                    holder.getView(R.id.price_tv).setVisibility(View.GONE);

                    holder.setText(R.id.product_price_tv, "E淘价:" + "¥" + productBean.skuCustPrice);

                    holder.getView(R.id.product_price_tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.product_original_price_tv).setVisibility(View.GONE);

                    holder.setText(R.id.product_specification_tv, productBean.productSpec);
                } else {

                    // Other codes always hide price_tv and put the main price in product_price_tv,
                    // e.g. a non-rebate item with skuCustPrice 80 and skuPrice 100 shows 优惠价:¥80
                    // and 零售价:¥100.
                    holder.getView(R.id.price_tv).setVisibility(View.GONE);
                    holder.getView(R.id.product_price_tv).setVisibility(View.VISIBLE);
                    holder.setText(R.id.product_price_tv, "优惠价:" + "¥" + productBean.skuCustPrice);

                    holder.setText(R.id.product_original_price_tv, "零售价:" + "¥" + productBean.skuPrice);
                    holder.getView(R.id.product_original_price_tv).setVisibility(View.VISIBLE);

                    holder.setText(R.id.product_specification_tv, productBean.productSpec);//规格

                }

            }

        }

        // skuType is compared through its String.valueOf text, so 1 shows the first badge, 2 shows
        // the second, and any other value, null included, hides both.
        if (String.valueOf(productBean.skuType).equals("1")) {
            holder.getView(R.id.sysid1_iv).setVisibility(View.VISIBLE);
            holder.getView(R.id.sysid2_iv).setVisibility(View.GONE);
        } else if (String.valueOf(productBean.skuType).equals("2")) {
            holder.getView(R.id.sysid1_iv).setVisibility(View.GONE);
            holder.getView(R.id.sysid2_iv).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.sysid1_iv).setVisibility(View.GONE);
            holder.getView(R.id.sysid2_iv).setVisibility(View.GONE);
        }
        // A non-null discount shows the discount row with its text; null hides the row.
        if (productBean.discount != null) {

            holder.getView(R.id.ll_product_double12_discount).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_product_discount, productBean.discount);

        } else {

            holder.getView(R.id.ll_product_double12_discount).setVisibility(View.GONE);
        }
        // Any non-null icon, even an empty one, makes act_iv visible and loads the icon at small
        // size.
        if (productBean.icon != null) {

            holder.getView(R.id.act_iv).setVisibility(View.VISIBLE);

            GlideUtils.loadSmall(productBean.icon, (ImageView) holder.getView(R.id.act_iv));

        } else {

            holder.getView(R.id.act_iv).setVisibility(View.GONE);
        }

    }

    /**
     * Passes 0 as the layout id to the base adapter and leaves app null.
     */
    protected FavoritesProductAdapterV4() {
        super(0);
    }
}
