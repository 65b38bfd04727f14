/*
 * Binds one pre-payment order row per ShoppingCartBean: product picture, name, quantity, size
 * text, price pair, off-shelf notice, activity badge, icon strip and discount banner. The adapter
 * is raw, so convert casts each item to ShoppingCartBean and passes it to bindItem, which does all
 * the view work. Every optional view is set to visible or gone on every bind, because recycled
 * rows would otherwise keep the state of the last product shown in them. The price and size rules
 * here are the same as the ones in ShoppingCartAdapter.
 */
package cn.belreren.etb.adapter.buy;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.other.ProductListAdapter;
import cn.belreren.etb.bean.buy.ShoppingCartBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.EtaoSettings;
import cn.belreren.etb.widget.recycleview.ItemDecorationRecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PrePayAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Any item that is not a ShoppingCartBean fails here with ClassCastException, since the
        // data list is untyped.
        ShoppingCartBean data = (ShoppingCartBean) item;
        bindItem(helper,data);
    }

    public PrePayAdapter(List nDatas) {
        super(R.layout.item_prepay, nDatas);
    }

    protected void bindItem(BaseViewHolder helper, ShoppingCartBean data){
        //商品图片
        GlideUtils.loadThumbnail(data.getProductPicUrl(), (ImageView) helper.getView(R.id.product_pic));
        // The size text set here is a default; the price block below rewrites
        // product_specifications on every path.
        helper.setText(R.id.product_info, data.getProductName())
                .setText(R.id.product_sum, data.getProductQty() + "")
                .setText(R.id.product_specifications, String.format(mContext.getString(R.string.shopping_cart_product_specifications), data.getProductSpecWidth(), data.getProductSpecHeight(), data.getProductSpecLength()));
        //商品是否下架
        if(data.checkIsTTTStock == 0) {
            // A checkIsTTTStock of 0 shows the no_data_tv notice; any other value hides it.
            helper.getView(R.id.no_data_tv).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.no_data_tv).setVisibility(View.GONE);
        }

        //价格
        if (data.getMallSalePriceStr() != null) {
            ((TextView) helper.getView(R.id.product_act_price)).setTextColor(mContext.getResources().getColor(R.color.back));
            // When a sale-price string exists it goes in red in product_price, and the regular
            // price moves to product_act_price in the back colour.
            helper.getView(R.id.product_act_price).setVisibility(View.VISIBLE);
            // A mode status of 1 picks the original-price format with getProductOriginPrice; any
            // other value uses the price format with getProductPrice.
            helper.setText(R.id.product_act_price, EtaoSettings.getModeStatus(helper.itemView.getContext()) == 1 ? String.format(mContext.getString(R.string.design_shopping_cart_product_original_price), data.getProductOriginPrice()) : String.format(mContext.getString(R.string.design_shopping_cart_product_price), data.getProductPrice()));
            ((TextView) helper.getView(R.id.product_price)).setTextColor(mContext.getResources().getColor(R.color.red));
            helper.setText(R.id.product_price, data.getMallSalePriceStr());
            if (data.getIsrebate() == 1) {
                // Rebate items show "尺寸:" plus the product series instead of the width, height and
                // length triple.
                helper.setText(R.id.product_specifications,"尺寸:"+data.getProductSeries());
            }else {
                helper.setText(R.id.product_specifications,String.format(mContext.getString(R.string.shopping_cart_product_specifications), data.getProductSpecWidth(), data.getProductSpecHeight(), data.getProductSpecLength()));
            }
        } else {
            // With no sale-price string the secondary price view is hidden, and product_price
            // shows the mode-dependent regular price in red.
            helper.getView(R.id.product_act_price).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.product_price)).setTextColor(mContext.getResources().getColor(R.color.red));
            helper.setText(R.id.product_price,EtaoSettings.getModeStatus(helper.itemView.getContext()) == 1 ? String.format(mContext.getString(R.string.design_shopping_cart_product_original_price), data.getProductOriginPrice()) : String.format(mContext.getString(R.string.design_shopping_cart_product_price), data.getProductPrice()));
            if (data.getIsrebate() == 1) {
                helper.setText(R.id.product_specifications,"尺寸:"+data.getProductSeries());
            }else {
                helper.setText(R.id.product_specifications,String.format(mContext.getString(R.string.shopping_cart_product_specifications), data.getProductSpecWidth(), data.getProductSpecHeight(), data.getProductSpecLength()));
            }
        }

        //ICON
        if (!TextUtils.isEmpty(data.getActIcon())) {
            // Only a non-empty activity-icon URL is loaded; null or "" hides the badge.
            GlideUtils.loadOriginal(data.getActIcon(), (ImageView) helper.getView(R.id.act_iv));
            helper.getView(R.id.act_iv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.act_iv).setVisibility(View.GONE);
        }

        //ICONS
        ItemDecorationRecyclerView rv = (ItemDecorationRecyclerView) helper.getView(R.id.rv_icon_list);
        if(!TextUtils.isEmpty(data.getIcon()))
        {
           // A single getIcon value takes priority over dailyIcons and is wrapped in a one-element
           // list for ProductListAdapter.
           List<String> sign = new ArrayList<>();
            sign.add(data.getIcon());
            // A new horizontal layout manager and adapter are created on every bind, so a recycled
            // row never reuses the previous item's icon list.
            rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rv.setAdapter(new ProductListAdapter(sign));
            rv.setVisibility(View.VISIBLE);
        }else if(data.dailyIcons != null && data.dailyIcons.size() > 0) {
            rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rv.setAdapter(new ProductListAdapter(data.dailyIcons));
            rv.setVisibility(View.VISIBLE);

        } else {
            rv.setVisibility(View.GONE);
        }


        //discount
        if (data.discount != null){
            // Visibility depends on the discount field being non-null, but the text comes from
            // getDiscount().
            helper.getView(R.id.ll_product_double12_discount).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_product_discount, data.getDiscount());
        } else {
            helper.getView(R.id.ll_product_double12_discount).setVisibility(View.GONE);
        }
    }
}
