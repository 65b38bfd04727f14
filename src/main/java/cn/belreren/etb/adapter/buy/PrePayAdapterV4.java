/*
 * Binds a pre-payment row from the newer ShoppingCartBeanV4 model, which exposes public fields
 * instead of getters. convert casts each raw item and hands it to bindItemV4. That method fills in
 * the image, name, quantity and spec, chooses one of two system badges from skuType, and then sets
 * the price pair, activity icon and discount banner. Like the older adapter, each optional view is
 * shown or hidden explicitly on every bind so recycled rows stay consistent.
 */
package cn.belreren.etb.adapter.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.buy.ShoppingCartBeanV4;
import cn.belreren.etb.glide.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PrePayAdapterV4 extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast fails for any item that is not a ShoppingCartBeanV4.
        ShoppingCartBeanV4 data = (ShoppingCartBeanV4) item;
        bindItemV4(helper,data);
    }

    protected void bindItemV4(BaseViewHolder helper, ShoppingCartBeanV4 data){
        //商品图片
        GlideUtils.loadThumbnail(data.mimgPath.get(0).path, (ImageView) helper.getView(R.id.product_pic));
        helper.setText(R.id.product_info, data.skuName)
                .setText(R.id.product_sum, data.getProductQty() + "")
                .setText(R.id.product_specifications, data.productSpec);
        // 系统id
        if (String.valueOf(data.skuType).equals("1")){
            // skuType is compared through String.valueOf, so both a numeric 1 and the string "1"
            // select sysid1_iv; any value other than 1 or 2 hides both badges.
            helper.getView(R.id.sysid1_iv).setVisibility(View.VISIBLE);
            helper.getView(R.id.sysid2_iv).setVisibility(View.GONE);
        } else if (String.valueOf(data.skuType).equals("2")){
            helper.getView(R.id.sysid1_iv).setVisibility(View.GONE);
            helper.getView(R.id.sysid2_iv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.sysid1_iv).setVisibility(View.GONE);
            helper.getView(R.id.sysid2_iv).setVisibility(View.GONE);
        }


        //价格
        if (data.skuCustPriceStr != null) {
            ((TextView) helper.getView(R.id.product_act_price)).setTextColor(mContext.getResources().getColor(R.color.back));
            helper.getView(R.id.product_act_price).setVisibility(View.VISIBLE);
            // skuCustPrice is turned into a string before formatting, so the format string gets
            // text whatever numeric type the field has.
            helper.setText(R.id.product_act_price,  String.format(mContext.getString(R.string.design_shopping_cart_product_price),data.skuCustPrice+""));
            ((TextView) helper.getView(R.id.product_price)).setTextColor(mContext.getResources().getColor(R.color.red));
            // A non-null skuCustPriceStr goes in red in product_price, and the formatted
            // skuCustPrice becomes the secondary label.
            helper.setText(R.id.product_price, data.skuCustPriceStr);
            if (data.isrebate == 1) {
                helper.setText(R.id.product_specifications,data.productSpec);
            }else {
                helper.setText(R.id.product_specifications,data.productSpec);
            }
        } else {
            // With no price string the secondary label is hidden, and product_price shows the
            // formatted skuCustPrice.
            helper.getView(R.id.product_act_price).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.product_price)).setTextColor(mContext.getResources().getColor(R.color.red));
            helper.setText(R.id.product_price,String.format(mContext.getString(R.string.design_shopping_cart_product_price), data.skuCustPrice+""));
            if (data.isrebate == 1) {
                helper.setText(R.id.product_specifications,data.productSpec);
            }else {
                helper.setText(R.id.product_specifications,data.productSpec);
            }
        }

        //ICON
        if (data.icon != null) {
            // The check is only for null, so an empty icon string is still passed to the loader
            // and the badge stays visible.
            GlideUtils.loadWebpResized(mContext,data.icon, (ImageView) helper.getView(R.id.act_iv));
            helper.getView(R.id.act_iv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.act_iv).setVisibility(View.GONE);
        }


        //discount
        if (data.discount != null){
            helper.getView(R.id.ll_product_double12_discount).setVisibility(View.VISIBLE);
            // The discount text is shown as stored, with no extra formatting.
            helper.setText(R.id.tv_product_discount, data.discount);
        } else {
            helper.getView(R.id.ll_product_double12_discount).setVisibility(View.GONE);
        }
    }

    /**
     * Passes 0 as the layout argument and supplies no data list; because the constructor is
     * protected, only subclasses or code in the same package can create the adapter.
     */
    protected PrePayAdapterV4() {
        super(0);
    }
}
