/*
 * Binds products into cards showing image, name, size, retail and promotional prices, an optional
 * activity icon, an optional discount badge and an optional mall sale price. Tapping a card opens
 * ProductDetailActivityV3 with that product's id. Each optional part is set explicitly visible or
 * gone on every bind, so views reused by the RecyclerView never keep state from an earlier
 * product.
 */
package cn.belreren.etb.adapter.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.adapter.base.BaseAdapter2;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ModeSettings;
import cn.belreren.etb.widget.holder.ItemViewHolder;

import java.util.List;

public class PlatinumProductAdapter extends BaseAdapter2 {
    /**
     * Its size is the item count, so it must be non-null whenever the list is laid out.
     */
    public List<ProductBean> products;

    public PlatinumProductAdapter(Context context, List<ProductBean> products)
    {
        super(context);
        this.products = products;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_platinum_product, parent, false));
    }

    @Override
    public int getDataCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ProductBean product = products.get(position);
        // The listener captures the product of this bind and is replaced on rebind, so a reused
        // card navigates to the product it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivityV3.class);
                intent.putExtra("productId", product.getProductId());
                context.startActivity(intent);
            }
        });
        ImageView productImageView = (ImageView) holder.itemView.findViewById(R.id.iv_product_img);
        TextView productNameView = (TextView) holder.itemView.findViewById(R.id.tv_product_name);
        TextView specView = (TextView) holder.itemView.findViewById(R.id.tv_product_whd);
        TextView productRetailPriceView = (TextView) holder.itemView.findViewById(R.id.tv_product_retail_price);
        TextView productPriceView = (TextView) holder.itemView.findViewById(R.id.tv_product_price);
        TextView actPriceView = (TextView) holder.itemView.findViewById(R.id.tv_act_price);
        // Whether the promotional price view is shown is left to ModeSettings.hideView, which runs
        // before any price text is filled in.
        ModeSettings.hideView(productPriceView);
        ImageView actIconView = (ImageView) holder.itemView.findViewById(R.id.act_iv);
        LinearLayout productDiscountLayout = (LinearLayout) holder.itemView.findViewById(R.id.ll_product_double12_discount);
        TextView productDiscountView = (TextView) holder.itemView.findViewById(R.id.tv_product_discount);

        GlideUtils.loadPicture(product.getProductPicUrl(), productImageView);
        productNameView.setText(product.getProductName());
        // Width, height and length fill the numbered placeholders in that order; for example 120,
        // 80 and 60 give 规格：W:120 H:80 D:60.
        specView.setText(String.format("规格：W:%1$s H:%2$s D:%3$s"
                , product.getProductSpecWidth()
                , product.getProductSpecHeight()
                , product.getProductSpecLength()));
        productRetailPriceView.setText(String.format("零售价：%s", product.getProductOriginPrice()));
        productPriceView.setText(String.format("优惠价：%s", product.getProductPrice()));
        // TextUtils.isEmpty treats null and an empty string alike, so a product with no icon hides
        // the view instead of showing it empty.
        if (TextUtils.isEmpty(product.getIcon())) {
            actIconView.setVisibility(View.GONE);
        } else {
            actIconView.setVisibility(View.VISIBLE);
            GlideUtils.loadIcon(product.getIcon(), actIconView);
        }

        // The whole discount layout, not only its text view, is hidden when the product has no
        // discount.
        if (TextUtils.isEmpty(product.getDiscount())) {
            productDiscountLayout.setVisibility(View.GONE);
        } else {
            productDiscountView.setText(product.getDiscount());
            productDiscountLayout.setVisibility(View.VISIBLE);
        }

        // With no mall sale price, the promotional price is the headline in #FFF26B28. With one,
        // the promotional price turns grey #999999 and the mall sale price is shown. Color and
        // visibility are both reset on every bind.
        if (TextUtils.isEmpty(product.getMallSalePriceStr())) {
            productPriceView.setTextColor(Color.parseColor("#FFF26B28"));
            actPriceView.setVisibility(View.GONE);
        } else {
            productPriceView.setTextColor(Color.parseColor("#999999"));
            actPriceView.setVisibility(View.VISIBLE);
            actPriceView.setText(product.getMallSalePriceStr());
        }

    }

}
