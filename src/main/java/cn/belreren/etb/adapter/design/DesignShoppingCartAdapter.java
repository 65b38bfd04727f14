/*
 * Binds ShoppingCartBean rows in a BaseQuickAdapter: thumbnail, name, prices, quantity and a size
 * line built from width, height and length. The subtract, add and delete controls are only
 * registered as child clicks, so their handling lies with whoever sets the adapter's child click
 * listener. The select checkbox writes its state into the bean and reports unit price and quantity
 * to the activity field.
 */
package cn.belreren.etb.adapter.design;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.design.DesignShoppingCartActivity;
import cn.belreren.etb.bean.buy.ShoppingCartBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DesignShoppingCartAdapter extends BaseQuickAdapter {
    DesignShoppingCartActivity activity;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindCartItem(holder, (ShoppingCartBean) item);
    }

    protected void bindCartItem(final BaseViewHolder holder, final ShoppingCartBean item) {
        // A null item leaves the row showing whatever it was last bound to.
        if (item == null) {
            return;
        }
        GlideUtils.loadThumbnail(item.getProductPicUrl(), (ImageView) holder.getView(R.id.product_pic));
        holder.setText(R.id.product_info, item.getProductName())
                .setText(R.id.original_price, String.format(mContext.getString(R.string.design_shopping_cart_product_original_price), item.getProductOriginPrice()))
                .setText(R.id.product_price, String.format(mContext.getString(R.string.design_shopping_cart_product_price), item.getProductPrice()))
                .setText(R.id.show_number_edt, item.getProductQty() + "")
                .setText(R.id.product_specifications, String.format(mContext.getString(R.string.shopping_cart_product_specifications), item.getProductSpecWidth(), item.getProductSpecHeight(), item.getProductSpecLength()))
                .addOnClickListener(R.id.shopping_cart_subtract_btn)
                .addOnClickListener(R.id.shopping_cart_add_btn)
                .addOnClickListener(R.id.shopping_cart_del_iv);
        ((CheckBox) holder.getView(R.id.shopping_cart_select_cb)).setOnCheckedChangeListener(null);
        ((CheckBox) holder.getView(R.id.shopping_cart_select_cb)).setChecked(item.getisCheck());
        ((CheckBox) holder.getView(R.id.shopping_cart_select_cb)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The listener was removed before setChecked during bind, so this runs only on
                // user toggles, not when a recycled row is rebound to another item.
                ClickUtils.handleClick(null, mContext);
                // The bean is looked up by the holder's current position rather than the bound
                // item, so it follows the row if items shift.
                ShoppingCartBean cartBean = (ShoppingCartBean) getData().get(holder.getAdapterPosition());
                cartBean.setCheck(isChecked);
                // Without a mall sale price string the unit price is parsed from getProductPrice,
                // e.g. "12.50" with quantity 2 passes 12.5 and 2; a non-numeric string makes
                // parseDouble throw NumberFormatException. Otherwise getMallSalePrice is passed.
                if (TextUtils.isEmpty(cartBean.getMallSalePriceStr()))
                    activity.updateCheckedTotal(isChecked, Double.parseDouble(cartBean.getProductPrice()), cartBean.getProductQty());
                else
                    activity.updateCheckedTotal(isChecked, cartBean.getMallSalePrice(), cartBean.getProductQty());
            }
        });
    }

    /**
     * Passes 0 as the layout resource id.
     */
    protected DesignShoppingCartAdapter() {
        super(0);
    }
}
