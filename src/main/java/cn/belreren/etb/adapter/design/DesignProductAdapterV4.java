/*
 * Shows ProductBeanV4 entries in an AdapterView, using the item_design_product layout with extra
 * price fields bound. getView reuses rows through the tagged ViewHolder. It then fills in the
 * tick, first gallery image, SKU name, specification, activity icon and discount strip. It also
 * fills a three-field price block chosen by skuCustPriceStr and isrebate.
 */
package cn.belreren.etb.adapter.design;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ProductBeanV4;
import cn.belreren.etb.glide.GlideUtils;

import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.List;

public class DesignProductAdapterV4 extends BaseAdapter {
    Context context;
    List<ProductBeanV4> products;

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    public ProductBeanV4 getProduct(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_design_product, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (products.get(position).isSelect) {
            holder.productSelectIconIv.setVisibility(View.VISIBLE);
        } else {
            holder.productSelectIconIv.setVisibility(View.INVISIBLE);
        }
        ProductBeanV4 product = products.get(position);
        // The thumbnail comes from the first entry of mimgPath, so each product needs a non-null
        // list with at least one image or get(0) throws.
        GlideUtils.loadThumbnail(product.mimgPath.get(0).path, holder.productIv);
        holder.productNameTv.setText(product.skuName);
        // Four layouts follow. With a custom price string, priceTv shows that string. The grey
        // productPriceTv shows the discount price unless isrebate is 1, and productOriginPriceTv
        // shows the retail price, or the E淘价 price for rebate products. Without the string,
        // priceTv carries the price label itself and productPriceTv is hidden. For example, no
        // string, isrebate 0, skuCustPrice 99 and skuPrice 129 give priceTv "优惠价:¥99" and
        // productOriginPriceTv "零售价:¥129".
        if(products.get(position).skuCustPriceStr!= null){
            holder.priceTv.setText(products.get(position).skuCustPriceStr);
            // Grey is set only in this branch; the other branch hides this view, so a grey left
            // from an earlier bind never shows.
            holder.productPriceTv.setTextColor(Color.parseColor("#999999"));
            holder.priceTv.setVisibility(View.VISIBLE);
            holder.productOriginPriceTv.setVisibility(View.VISIBLE);
            if(products.get(position).isrebate == 1){
                holder.productPriceTv.setVisibility(View.GONE);
                holder.productOriginPriceTv.setText("E淘价:¥" + products.get(position).skuCustPrice);
                holder.productSpecificationsTv.setText(products.get(position).productSpec);
            }else{
                holder.productPriceTv.setVisibility(View.VISIBLE);
                holder.productPriceTv.setText("优惠价:¥" + products.get(position).skuCustPrice);
                holder.productOriginPriceTv.setText("零售价:¥" + products.get(position).skuPrice);
                holder.productSpecificationsTv.setText(products.get(position).productSpec);

            }
        }else{
            holder.priceTv.setVisibility(View.VISIBLE);
            holder.productPriceTv.setVisibility(View.GONE);
            if(products.get(position).isrebate == 1){
                holder.priceTv.setText("E淘价:¥" + products.get(position).skuCustPrice);
                // Rebate products without a price string show only priceTv, with the retail line
                // hidden.
                holder.productOriginPriceTv.setVisibility(View.GONE);
                holder.productSpecificationsTv.setText(products.get(position).productSpec);
            }else{
                holder.priceTv.setText("优惠价:¥" + products.get(position).skuCustPrice);
                holder.productOriginPriceTv.setText("零售价:¥" + products.get(position).skuPrice);
                holder.productOriginPriceTv.setVisibility(View.VISIBLE);
                holder.productSpecificationsTv.setText(products.get(position).productSpec);
            }

        }
        // Only a null icon hides the activity image; an empty string is still passed to
        // loadWebpResized.
        if (product.icon != null) {
            GlideUtils.loadWebpResized(context, product.icon, holder.actIv);
            holder.actIv.setVisibility(View.VISIBLE);

        } else {
            holder.actIv.setVisibility(View.GONE);

        }
        // 双12优惠信息(折扣)
        if (product.discount != null) {
            // The same null-only rule applies to the discount strip: an empty string shows it with
            // blank text.
            holder.llProductDouble12Discount.setVisibility(View.VISIBLE);
            holder.tvProductDiscount.setText(product.discount);
        } else {
            holder.llProductDouble12Discount.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Binds price_original_tv and actPrice_id besides the fields shared with the V3 holder; it has
     * no image layout or tag list.
     */
    static class ViewHolder {
        @BindView(R.id.product_select_iv)
        ImageView productSelectIconIv;
        @BindView(R.id.product_iv)
        ImageView productIv;
        @BindView(R.id.product_ll)
        PercentLinearLayout productLl;
        @BindView(R.id.html_des_iv)
        ImageView actIv;
        @BindView(R.id.product_name_tv)
        TextView productNameTv;
        @BindView(R.id.product_specifications_tv)
        TextView productSpecificationsTv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.price_original_tv)
        TextView productPriceTv;
        @BindView(R.id.actPrice_id)
        TextView productOriginPriceTv;
        @BindView(R.id.ll_product_double_12_discount)
        LinearLayout llProductDouble12Discount;
        @BindView(R.id.tv_product_discount)
        TextView tvProductDiscount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
