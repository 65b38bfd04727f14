/*
 * Binds each favourite product card with an image, a name, a price chosen by price mode and by
 * which price fields are filled, a size or specification line, stock and discount markers, icon
 * badges and rounded backgrounds. bindProduct shows or hides the optional views according to the
 * bean's fields, because rows are recycled. The price mode is read from PriceSettings for the
 * adapter's context on every bind.
 */
package cn.belreren.etb.adapter.product;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.FavoritesProductBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.PriceSettings;
import cn.belreren.etb.utils.PriceSpanUtils;
import cn.belreren.etb.utils.ShapeDrawables;
import cn.belreren.etb.utils.IconListUtils;
import cn.belreren.etb.widget.recycleview.ItemDecorationRecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FavoritesProductAdapter extends BaseQuickAdapter<FavoritesProductBean, BaseViewHolder> {

    public FavoritesProductAdapter(List data) {
        super(R.layout.item_sku_favorites, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FavoritesProductBean item) {
        bindProduct(helper, (FavoritesProductBean) item);
    }

    protected void bindProduct(BaseViewHolder holder, FavoritesProductBean productBean) {
        //多加一层保护
        if (productBean == null) {
            // A null item returns before any view is touched.
            return;
        }

        ImageView productIv = holder.getView(R.id.product_iv);
        GlideUtils.loadWebpResized(mContext, productBean.getProductPicUrl(), productIv);
        holder.setText(R.id.product_name_tv, productBean.getProductName());
        // In mode 1 a non-empty mall sale price string wins, otherwise productPrice is used; other
        // modes try the mall string, then a positive salePrice, then productPrice. E.g. mode 0
        // with an empty mall string and salePrice 0 falls through to productPrice.
        if (PriceSettings.getModeStatus(mContext) == 1) {
            if (!TextUtils.isEmpty(productBean.getMallSalePriceStr())) {
                holder.setText(R.id.price_tv, productBean.getMallSalePriceStr());
            } else {
                holder.setText(R.id.price_tv, PriceSpanUtils.toPriceSpannable(String.valueOf(productBean.getProductPrice())));
            }
        } else if (!TextUtils.isEmpty(productBean.getMallSalePriceStr())) {
            holder.setText(R.id.price_tv, productBean.getMallSalePriceStr());
        } else if (productBean.getSalePrice() > 0) {
            holder.setText(R.id.price_tv, PriceSpanUtils.toPriceSpannable(String.valueOf(productBean.getSalePrice())));
        } else {
            holder.setText(R.id.price_tv, PriceSpanUtils.toPriceSpannable(String.valueOf(productBean.getProductPrice())));

        }
        // This test checks only for null, so an empty but non-null mall price string takes this
        // first branch even though the price logic above skipped it.
        if (productBean.getMallSalePriceStr() != null) {
            PriceSpanUtils.toPriceSpannable(productBean.getMallSalePriceStr());
            // In both branches, rebate items show their series as a size line and other items show
            // width, height and length.
            if (productBean.getIsrebate() == 1) {
                holder.setText(R.id.product_specification_tv, "尺寸:" + productBean.getProductSeries());
            } else {

                // With a mall price string, width, height and length go through the shared
                // specification format string; without one, further down they are joined into a
                // literal W/H/D line.
                holder.setText(R.id.product_specification_tv, String.format(mContext.getString(R.string.shopping_cart_product_specifications),
                        productBean.getProductSpecWidth(), productBean.getProductSpecHeight(), productBean.getProductSpecLength()));
            }
        } else {
            if (productBean.getIsrebate() == 1) {
                holder.setText(R.id.product_specification_tv, "尺寸:" + productBean.getProductSeries());
            } else {
                PriceSpanUtils.toPriceSpannable(
                        PriceSettings.formatPriceLabel(holder.itemView.getContext(),
                                productBean.getProductOriginPrice(),
                                productBean.getProductPrice()));

                holder.setText(R.id.product_specification_tv, "规格:W:" + productBean.getProductSpecWidth() + "   H:" + productBean.getProductSpecHeight() + "   D:" + productBean.getProductSpecLength() );

            }

        }

        // A stock check value of 0 shows the no-data marker; any other value hides it.
        if (productBean.getCheckIsTTTStock() == 0) {
            holder.getView(R.id.no_data_tv).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.no_data_tv).setVisibility(View.GONE);
        }
        if (productBean.discount != null) {

            if (productBean.getDiscount() != null) {
                holder.getView(R.id.ll_product_double12_discount).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_product_discount, productBean.getDiscount());
            }

        } else {
            holder.getView(R.id.ll_product_double12_discount).setVisibility(View.GONE);
        }

        // A non-empty single icon is wrapped in a one-element list; otherwise the dailyIcons list
        // is passed to the icon row.
        if (!TextUtils.isEmpty(productBean.getIcon())) {
            List<String> productList = new ArrayList<>();
            productList.add(productBean.getIcon());
            ItemDecorationRecyclerView decorationRecyclerView = (ItemDecorationRecyclerView) holder.getView(R.id.rv_icon_list);
            IconListUtils.setIcons(decorationRecyclerView, productList);

        } else {
            ItemDecorationRecyclerView decorationRecyclerView = (ItemDecorationRecyclerView) holder.getView(R.id.rv_icon_list);
            IconListUtils.setIcons(decorationRecyclerView, productBean.dailyIcons);
        }

        if (!TextUtils.isEmpty(productBean.getActIcon())) {

            GlideUtils.loadOriginal(productBean.getActIcon(), (ImageView) holder.getView(R.id.act_iv));
            holder.getView(R.id.act_iv).setVisibility(View.VISIBLE);
        } else {

            holder.getView(R.id.act_iv).setVisibility(View.GONE);
        }

        // When there is no activity icon but a single icon exists, act_iv shows that icon instead,
        // overriding the hide above; e.g. an empty actIcon with icon set gives a visible act_iv
        // showing the icon.
        if (TextUtils.isEmpty(productBean.getActIcon()) && !TextUtils.isEmpty(productBean.getIcon())) {
            holder.getView(R.id.act_iv).setVisibility(View.VISIBLE);

            GlideUtils.loadOriginal(productBean.getIcon(), (ImageView) holder.getView(R.id.act_iv));
        } else if (TextUtils.isEmpty(productBean.getActIcon())) {

            holder.getView(R.id.act_iv).setVisibility(View.GONE);
        }

        View vLlImg = holder.getConvertView().findViewById(R.id.ll_img);
        // The image block gets radius 5 for the first two corner arguments and 0 for the rest, and
        // the price view below gets the reverse, both on a white fill.
        vLlImg.setBackground(
                ShapeDrawables.createSolidResWithRadii(
                        holder.itemView.getContext(), R.color.white,
                        ShapeDrawables.buildCornerRadii(holder.itemView.getContext(), 5.0F, 5.0F, 0.0F, 0.0F)));

        View vPriceTv = holder.getConvertView().findViewById(R.id.price_tv);
        vPriceTv.setBackground(
                ShapeDrawables.createSolidResWithRadii(
                        holder.itemView.getContext(), R.color.white,
                        ShapeDrawables.buildCornerRadii(holder.itemView.getContext(), 0.0F, 0.0F, 5.0F, 5.0F)));

    }


}
