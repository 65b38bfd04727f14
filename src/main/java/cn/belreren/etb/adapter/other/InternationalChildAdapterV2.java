/*
 * Binds one product card per item in a horizontal product strip. Each card shows an image, a name,
 * stock and system badges, an activity icon, a discount and a price block whose layout depends on
 * the mall sale price, the rebate flag and an application-wide code. BaseQuickAdapter calls
 * convert for each row, which casts the item to ProductBean and hands it to bindProduct. When a
 * card's container gains focus, bindProduct's listener reports the card's current adapter position
 * and the full data list to onItemFocused, an empty hook that subclasses override.
 */
package cn.belreren.etb.adapter.other;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.sys.LaucherApplication;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InternationalChildAdapterV2 extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Items must be ProductBean; any other type fails the cast.
        ProductBean bean = (ProductBean) item;
        bindProduct(holder, bean);
    }

    /**
     * Inflates item_international_brandv2_chlid for each row and takes the given list as its data.
     */
    public InternationalChildAdapterV2(List data) {
        super(R.layout.item_international_brandv2_chlid, data);
        this.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    private LaucherApplication app;

    protected void bindProduct(final BaseViewHolder holder, ProductBean bean) {  //绑定二级数据
        GlideUtils.loadProductImage(bean.getProductPicUrl(), (ImageView) holder.getView(R.id.product_iv));
        holder.setText(R.id.product_name_tv, bean.getProductName());
        // Reads getAdapterPosition at focus time, not at bind time, so the reported index stays
        // right after the list changes. Gaining focus is reported and losing it is ignored.
        holder.getView(R.id.product_ll).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onItemFocused(holder.getAdapterPosition(), getData());
                }
            }
        });
        // A stock flag of 0 shows the no-data label and any other value hides it. Each check from
        // here to the discount sets visibility on both branches, so a recycled card keeps nothing
        // from its previous product.
        if (bean.checkIsTTTStock == 0) {
            holder.getView(R.id.no_data_tv).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.no_data_tv).setVisibility(View.GONE);
        }
        // Expects a non-null sysId: "1" shows the first badge, "2" shows the second, and any other
        // value hides both.
        if (bean.getSysId().equals("1")) {
            holder.getView(R.id.sysid1_iv).setVisibility(View.VISIBLE);
            holder.getView(R.id.sysid2_iv).setVisibility(View.GONE);
        } else if (bean.getSysId().equals("2")) {
            holder.getView(R.id.sysid1_iv).setVisibility(View.GONE);
            holder.getView(R.id.sysid2_iv).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.sysid1_iv).setVisibility(View.GONE);
            holder.getView(R.id.sysid2_iv).setVisibility(View.GONE);
        }
        // The activity icon is loaded only when its URL is non-empty; null and "" both hide it.
        if (!TextUtils.isEmpty(bean.getIcon())) {
            holder.getView(R.id.act_iv).setVisibility(View.VISIBLE);
            GlideUtils.loadIcon(bean.getIcon(), (ImageView) holder.getView(R.id.act_iv));
        } else {
            holder.getView(R.id.act_iv).setVisibility(View.GONE);
        }
        // Presence is tested on the discount field, while the text comes from getDiscount.
        if (bean.discount != null) {
            holder.getView(R.id.ll_product_double12_discount).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_product_discount, bean.getDiscount());
        } else {
            holder.getView(R.id.ll_product_double12_discount).setVisibility(View.GONE);
        }
        // With a mall sale price, price_tv shows that price and the product price line turns grey.
        // The rebate flag then chooses between two layouts: a size with a single price, or a
        // discounted price, a retail price and a width/height/length spec formatted from a string
        // resource.
        if (bean.getMallSalePriceStr() != null) {
            TextView product_price_tv = (TextView) holder.getView(R.id.product_price_tv);
            product_price_tv.setTextColor(Color.parseColor("#999999"));
            holder.setText(R.id.price_tv, bean.getMallSalePriceStr());
            holder.getView(R.id.price_tv).setVisibility(View.VISIBLE);
            holder.getView(R.id.product_original_price_tv).setVisibility(View.VISIBLE);
            if (bean.getIsrebate() == 1) {
                product_price_tv.setVisibility(View.INVISIBLE);
                holder.setText(R.id.product_specification_tv, "尺寸:" + bean.getProductSeries());
                holder.setText(R.id.product_original_price_tv, "E淘价:¥" + bean.getProductPrice());
            } else {
                product_price_tv.setVisibility(View.VISIBLE);
                holder.setText(R.id.product_price_tv, "优惠价:¥" + bean.getProductPrice());
                holder.setText(R.id.product_original_price_tv, "零售价:¥" + bean.getProductOriginPrice());
                holder.setText(R.id.product_specification_tv, String.format(mContext.getString(R.string.shopping_cart_product_specifications), bean.getProductSpecWidth(), bean.getProductSpecHeight(), bean.getProductSpecLength()));
            }
        } else {

            // Without a mall sale price, codes 1 and 2 put the discounted price in price_tv and
            // hide product_price_tv, while other codes do the reverse. In both cases, a rebate
            // product shows one price with its size and hides the retail price.
            if ((app.defaultCode == 1) || (app.defaultCode == 2)) {

                if (bean.getIsrebate() == 1) {
                    holder.getView(R.id.price_tv).setVisibility(View.INVISIBLE);
                    holder.setText(R.id.product_price_tv, "E淘价:¥" + bean.getProductPrice());
                    holder.getView(R.id.product_price_tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.product_original_price_tv).setVisibility(View.GONE);
                    holder.setText(R.id.product_specification_tv, "尺寸:" + bean.getProductSeries());
                } else {
                    holder.getView(R.id.price_tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.product_price_tv).setVisibility(View.GONE);
                    holder.setText(R.id.price_tv, "优惠价:¥" + bean.getProductPrice());
                    holder.setText(R.id.product_original_price_tv, "零售价:¥" + bean.getProductOriginPrice());
                    holder.getView(R.id.product_original_price_tv).setVisibility(View.VISIBLE);
                    holder.setText(R.id.product_specification_tv, "规格:W:" + bean.getProductSpecWidth() + "   H:" + bean.getProductSpecHeight() + "   D:" + bean.getProductSpecLength());
                }


            } else {
                holder.getView(R.id.price_tv).setVisibility(View.GONE);
                holder.getView(R.id.product_price_tv).setVisibility(View.VISIBLE);
                if (bean.getIsrebate() == 1) {

                    holder.setText(R.id.product_price_tv, "E淘价:¥" + bean.getProductPrice());
                    holder.getView(R.id.product_original_price_tv).setVisibility(View.GONE);

                    holder.setText(R.id.product_specification_tv, "尺寸:" + bean.getProductSeries());
                } else {
                    holder.setText(R.id.product_price_tv, "优惠价:¥" + bean.getProductPrice());
                    holder.setText(R.id.product_original_price_tv, "零售价:¥" + bean.getProductOriginPrice());
                    holder.getView(R.id.product_original_price_tv).setVisibility(View.VISIBLE);
                    holder.setText(R.id.product_specification_tv, "规格:W:" + bean.getProductSpecWidth() + "   H:" + bean.getProductSpecHeight() + "   D:" + bean.getProductSpecLength());
                }
            }


        }



    }

    /**
     * 子项获得焦点
     */
    public void onItemFocused(int pos, List<ProductBean> data) {

    }

}
