/*
 * Binds browsed-product entries to a product card. convert hands each entry to bindProduct, which
 * fills the image, name, price, spec text, icon list, activity badge, stock notice and discount
 * tag from the nested ProductBean. Tapping a card opens the product detail screen. The price and
 * spec text depend on whether a mall sale price string exists and on a rebate flag. That flag is
 * read from the outer entry in one branch and from the nested product in the other. Entries
 * without product detail are not bound at all.
 */
package cn.belreren.etb.adapter.other;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.bean.product.BrowseProductBean;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.PriceDisplayUtils;
import cn.belreren.etb.utils.IconListUtils;
import cn.belreren.etb.utils.PriceSpanUtils;
import cn.belreren.etb.utils.ShapeDrawables;
import cn.belreren.etb.widget.recycleview.ItemDecorationRecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BrowseAdapter extends BaseQuickAdapter<BrowseProductBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BrowseProductBean browseProductBean) {
        bindProduct(baseViewHolder, browseProductBean);
    }

    public BrowseAdapter(List<BrowseProductBean> data) {
        super(R.layout.item_browse_collections_product, data);
    }

    protected void bindProduct(BaseViewHolder holder, final BrowseProductBean browseBean) {
        final ProductBean productDetail = browseBean.getProductDetail();
        // Returns before touching any view, so a recycled row for an entry with no detail keeps
        // the previous item's contents and click handler.
        if (productDetail == null) {
            return;
        }
        ImageView imageView = holder.getView(R.id.product_iv);
        // Asks the image host for a 400x400 resize through the query suffix and decodes the result
        // as ARGB_8888. The source image is cached on disk, and the nodata drawable shows while
        // loading and on error.
        Glide.with(mContext)
                .load(productDetail.getProductPicUrl() + "?x-oss-process=image/resize,w_400,h_400")
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.nodata).error(R.drawable.nodata)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
        holder.setText(R.id.product_name_tv, productDetail.getProductName());
        if (productDetail.getMallSalePriceStr() != null) {
            // The sale price is written first; the rebate branch below overwrites it with the E淘价
            // label, so only non-rebate entries keep the sale price.
            holder.setText(R.id.price_tv, PriceSpanUtils.toPriceSpannable(productDetail.getMallSalePriceStr()));
            // In this branch the rebate flag comes from browseBean, whereas the branch without a
            // sale price reads it from productDetail.
            if (browseBean.getIsrebate() == 1) {
                holder.setText(R.id.product_specification_tv, "尺寸:" + productDetail.getProductSeries());
                holder.setText(R.id.price_tv, PriceSpanUtils.toPriceSpannable("E淘价 ¥" + productDetail.getProductPrice()));
            } else {
                // Fills the shopping_cart_product_specifications format string with width, height
                // and length, in that order.
                holder.setText(R.id.product_specification_tv,
                        String.format(mContext.getString(R.string.shopping_cart_product_specifications),
                                productDetail.getProductSpecWidth(),
                                productDetail.getProductSpecHeight(),
                                productDetail.getProductSpecLength()));
            }
        } else {
            if (productDetail.getIsrebate() == 1) {
                holder.setText(R.id.price_tv, PriceSpanUtils.toPriceSpannable("E淘价 ¥" + productDetail.getProductPrice()));
                holder.setText(R.id.product_specification_tv, "尺寸:" + productDetail.getProductSeries());
            } else {
                // PriceDisplayUtils builds the label from the origin price and the current price,
                // and the result is then styled as a price span.
                holder.setText(R.id.price_tv, PriceSpanUtils.toPriceSpannable(PriceDisplayUtils.formatPriceLabel(holder.itemView.getContext(), productDetail.getProductOriginPrice(), productDetail.getProductPrice())));
                // For example, width 120, height 80 and length 40 render as 规格:W:120   H:80
                // D:40.
                holder.setText(R.id.product_specification_tv, "规格:" +
                        "W:" + productDetail.getProductSpecWidth() +
                        "   " +
                        "H:" + productDetail.getProductSpecHeight() +
                        "   " +
                        "D:" + productDetail.getProductSpecLength());
            }
        }
        // A single product icon, when set, replaces the daily icon list; otherwise dailyIcons is
        // passed to setIconList unchanged.
        if (!TextUtils.isEmpty(productDetail.getIcon())) {
            List<String> list = new ArrayList<>();
            list.add(productDetail.getIcon());
            IconListUtils.setIconList((ItemDecorationRecyclerView) holder.getView(R.id.rv_icon_list), list);
        } else {
            IconListUtils.setIconList((ItemDecorationRecyclerView) holder.getView(R.id.rv_icon_list), productDetail.dailyIcons);
        }
        // Checks the actIcon field directly but loads it through getActIcon; both visibilities are
        // set so recycled rows get the right state.
        if (!TextUtils.isEmpty(productDetail.actIcon)) {
            GlideUtils.loadOriginal(productDetail.getActIcon(), ((ImageView) holder.getView(R.id.act_iv)));
            holder.getView(R.id.act_iv).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.act_iv).setVisibility(View.GONE);
        }
        // A stock check value of 0 shows the no_data_tv notice, and any other value hides it.
        if (browseBean.getProductDetail().getCheckIsTTTStock() == 0)
            holder.getView(R.id.no_data_tv).setVisibility(View.VISIBLE);
        else
            holder.getView(R.id.no_data_tv).setVisibility(View.GONE);
        // Shows the discount tag with its text when a discount is set, and hides it when the field
        // is null.
        if (productDetail.discount!=null){
            if (productDetail.getDiscount()!=null){
                (holder.getView(R.id.ll_product_double12_discount)).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_product_discount,productDetail.getDiscount());
            }
        }else {
            (holder.getView(R.id.ll_product_double12_discount)).setVisibility(View.GONE);
        }
        // Gives the image area corner values 5,5,0,0 and the price view 0,0,5,5, so the two white
        // backgrounds join into one card; new drawables are built on every bind.
        holder.getConvertView().findViewById(R.id.ll_img).setBackground(ShapeDrawables.createSolidResWithRadii(holder.itemView.getContext(), R.color.white,
                ShapeDrawables.buildCornerRadii(holder.itemView.getContext(), 5,5,0,0)));
        holder.getConvertView().findViewById(R.id.price_tv).setBackground(ShapeDrawables.createSolidResWithRadii(holder.itemView.getContext(), R.color.white,
                ShapeDrawables.buildCornerRadii(holder.itemView.getContext(), 0,0,5,5)));
        // Replaces the row's click handler on each bind. It fetches the product again when clicked
        // and passes its id as the productId extra to ProductDetailActivityV3.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductBean product = browseBean.getProductDetail();
                Intent intent = new Intent(mContext, ProductDetailActivityV3.class);
                intent.putExtra("productId", product.getProductId());
                mContext.startActivity(intent);
            }
        });
    }
}
