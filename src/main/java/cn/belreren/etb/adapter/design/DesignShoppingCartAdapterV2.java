/*
 * Binds ShoppingCartBean rows from the list given to the constructor, adding to the basic cart row
 * an unavailable marker, a sale-price display, an icon list, a discount block and an activity
 * icon. The shown unit price comes from activity.getItemPrice, and the same value is parsed when
 * the checkbox reports a toggle without a sale price, so the row and the total use one source.
 * Each visual branch sets its views both ways because BaseQuickAdapter reuses rows across items.
 * The subtract, add and delete controls are registered as child clicks only, so their handling
 * lies with the adapter's child click listener.
 */
package cn.belreren.etb.adapter.design;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.design.DesignShoppingCartActivity;
import cn.belreren.etb.bean.buy.ShoppingCartBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.IconListHelper;
import cn.belreren.etb.widget.recycleview.ItemDecorationRecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DesignShoppingCartAdapterV2 extends BaseQuickAdapter {
    DesignShoppingCartActivity activity;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindCartItem(holder, (ShoppingCartBean) item);
    }

    /**
     * The activity supplies getItemPrice while binding and receives updateCheckedTotal when a
     * checkbox is toggled.
     */
    public DesignShoppingCartAdapterV2(List<ShoppingCartBean> data, DesignShoppingCartActivity activity) {
        super(R.layout.item_design_shoppingcart_chlidv2, data);
        this.activity = activity;
    }

    protected void bindCartItem(final BaseViewHolder holder, final ShoppingCartBean item) {
        if (item == null) {
            return;
        }
        GlideUtils.loadThumbnail(item.getProductPicUrl(), (ImageView) holder.getView(R.id.product_pic));
        holder.setText(R.id.product_info, item.getProductName())
                .setText(R.id.original_price, String.format(mContext.getString(R.string.shopping_cart_product_price), item.getProductOriginPrice()))
                .setText(R.id.product_price, String.format(mContext.getString(R.string.shopping_cart_product_price), activity.getItemPrice(item)))
                .setText(R.id.show_number_edt, item.getProductQty() + "")
                .setText(R.id.product_specifications, String.format(mContext.getString(R.string.shopping_cart_product_specifications), item.getProductSpecWidth(), item.getProductSpecHeight(), item.getProductSpecLength()))
                .addOnClickListener(R.id.shopping_cart_subtract_btn)
                .addOnClickListener(R.id.shopping_cart_add_btn)
                .addOnClickListener(R.id.shopping_cart_del_iv);
        ((TextView) holder.getView(R.id.original_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        View pic = holder.getView(R.id.is_down_pic);
        // The marker stays hidden only when factory, product and brand status are all 1 and the
        // item is not identity 2 with city status 0; e.g. all statuses 1 with identity 2 and city
        // status 0 shows the marker.
        if (item.getFactorystatus() == 1
                && item.getProductStatus() == 1
                && item.getBrandStatus() == 1
                && !(item.getIdentity() == 2 && item.getCitystatus() == 0)) {
            // Only a visible marker is hidden here, so a marker left INVISIBLE keeps that state.
            if (pic.getVisibility() == View.VISIBLE)
                pic.setVisibility(View.GONE);
        } else {
            pic.setVisibility(View.VISIBLE);
        }
        TextView productPriceTv = holder.getView(R.id.product_price);
        TextView productActionPriceTv = holder.getView(R.id.product_action_price);
        // Without a sale price string the action price is hidden and strike-through is cleared,
        // since a reused row may carry it from a sale item; with one, the regular price is struck
        // through and the sale string is shown beside it.
        if (TextUtils.isEmpty(item.getMallSalePriceStr())) {
            productActionPriceTv.setVisibility(View.GONE);
            productPriceTv.setPaintFlags(productPriceTv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            //常规价格颜色
            productPriceTv.setTextColor(mContext.getResources().getColor(R.color.oranger));
        } else {
            //常规价格颜色
            productPriceTv.setTextColor(mContext.getResources().getColor(R.color.back));
            productPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            productActionPriceTv.setVisibility(View.VISIBLE);
            productActionPriceTv.setText(item.getMallSalePriceStr());
        }

        ((CheckBox) holder.getView(R.id.shopping_cart_select_cb)).setOnCheckedChangeListener(null);
        ((CheckBox) holder.getView(R.id.shopping_cart_select_cb)).setChecked(item.getisCheck());
        ((CheckBox) holder.getView(R.id.shopping_cart_select_cb)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Runs only on user toggles because the listener is removed before setChecked
                // during bind.
                ClickUtils.handleClick(null, mContext);
                ShoppingCartBean cartBean = (ShoppingCartBean) getData().get(holder.getAdapterPosition());
                cartBean.setCheck(isChecked);
                // Without a sale price the total uses the parsed getItemPrice string, matching the
                // price shown on the row; e.g. "8.00" with quantity 3 passes 8.0 and 3. A
                // non-numeric string makes parseDouble throw NumberFormatException.
                if (TextUtils.isEmpty(cartBean.getMallSalePriceStr()))
                    activity.updateCheckedTotal(isChecked, Double.parseDouble(activity.getItemPrice(cartBean)), cartBean.getProductQty());
                else
                    activity.updateCheckedTotal(isChecked, cartBean.getMallSalePrice(), cartBean.getProductQty());
            }
        });

        // A single icon takes priority over dailyIcons. With neither, the icon list is hidden
        // during this bind.
        if (!TextUtils.isEmpty(item.getIcon())) {
            List<String> icons = new ArrayList<>();
            icons.add(item.getIcon());
            IconListHelper.IconListUtils.showIcons((ItemDecorationRecyclerView) holder.getView(R.id.rv_icon_list), icons);
        } else {
            IconListHelper.IconListUtils.showIcons((ItemDecorationRecyclerView) holder.getView(R.id.rv_icon_list), item.dailyIcons);
        }

        // Visibility depends on the discount field being non-null, while the text comes from
        // getDiscount joined to an empty string.
        if (item.discount != null) {
            holder.getView(R.id.ll_product_double12_discount).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_product_discount, item.getDiscount() + "");
        } else {
            holder.getView(R.id.ll_product_double12_discount).setVisibility(View.GONE);

        }

        // The activity icon goes through loadOriginal, not the thumbnail loader used for the
        // product picture.
        if (!TextUtils.isEmpty(item.getActIcon())) {
            holder.getView(R.id.act_iv).setVisibility(View.VISIBLE);
            GlideUtils.loadOriginal(item.getActIcon(), (ImageView) holder.getView(R.id.act_iv));
        } else {
            holder.getView(R.id.act_iv).setVisibility(View.GONE);
        }
    }
}
