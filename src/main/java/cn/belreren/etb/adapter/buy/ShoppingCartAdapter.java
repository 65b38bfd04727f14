/*
 * Binds the editable shopping-cart rows for ShoppingCartActivity. bindCartItem sets the image,
 * name and quantity, registers the subtract, add and delete buttons as child clicks, and shows the
 * off-shelf marker, prices, discount, icon strip, stock notice and activity badge. The selection
 * checkbox writes the new state into the bean and reports the row's price and quantity to
 * activity.adjustTotals, so the activity's totals depend on every toggle going through this
 * listener. The view settings follow the same rules as PrePayAdapter, with cart-specific controls
 * added.
 */
package cn.belreren.etb.adapter.buy;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.buy.ShoppingCartActivity;
import cn.belreren.etb.adapter.other.ProductListAdapter;
import cn.belreren.etb.bean.buy.ShoppingCartBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.EtaoSettings;
import cn.belreren.etb.widget.recycleview.ItemDecorationRecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartAdapter extends BaseQuickAdapter<ShoppingCartBean, BaseViewHolder> {
    /**
     * The owning screen that receives the total adjustments made when a checkbox changes.
     */
    ShoppingCartActivity activity;

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartBean item) {
        ShoppingCartBean data = (ShoppingCartBean) item;
        bindCartItem(helper,data);
    }

    public ShoppingCartAdapter(List<ShoppingCartBean> nDatas, ShoppingCartActivity activity) {
        super(R.layout.item_cart_shopping_child, nDatas);
        this.activity = activity;
    }

    protected void bindCartItem(BaseViewHolder helper, ShoppingCartBean data){
        // A null bean leaves the recycled row exactly as it was last bound.
        if (data == null) return;

        //图片
        GlideUtils.loadThumbnail(data.getProductPicUrl(), (ImageView) helper.getView(R.id.product_pic));

        // This request targets the same product_pic view, decodes in ARGB_8888 and caches the
        // source, with the nodata drawable as both placeholder and error image.
        Glide.with(mContext).load(data.getProductPicUrl())
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.nodata)
                .error(R.drawable.nodata)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(((ImageView) helper.getView(R.id.product_pic)));

        //商品
        helper.setText(R.id.product_info, data.getProductName())
                .setText(R.id.show_number_edt, data.getProductQty() + "")
                .addOnClickListener(R.id.shopping_cart_subtract_btn)
                .addOnClickListener(R.id.shopping_cart_add_btn)
                .addOnClickListener(R.id.shopping_cart_del_iv);

        //是否下架
        View showDown = helper.getView(R.id.is_down_pic);
        // The row counts as on sale only when the factory, product and brand statuses are all 1
        // and it is not the case that identity is 2 while citystatus is 0; for example identity 2
        // with citystatus 0 shows the marker even when all three statuses are 1.
        if(data.getFactorystatus() == 1 && data.getProductStatus()== 1 && data.getBrandStatus()== 1
                && !(data.getIdentity() == 2 && data.getCitystatus()==0)){
            // The marker is hidden only when it is currently visible.
            if (showDown.getVisibility() == View.VISIBLE) showDown.setVisibility(View.GONE);

        }else {
            showDown.setVisibility(View.VISIBLE);

        }

        //价格
        if (data.getMallSalePriceStr() != null) {
            ((TextView) helper.getView(R.id.product_act_price)).setTextColor(mContext.getResources().getColor(R.color.back));
            helper.getView(R.id.product_act_price).setVisibility(View.VISIBLE);
            // A mode status of 1 shows the original price; any other value shows the product
            // price, in the secondary label beside the sale-price string.
            helper.setText(R.id.product_act_price, EtaoSettings.getModeStatus(helper.itemView.getContext()) == 1 ? String.format(mContext.getString(R.string.design_shopping_cart_product_original_price), data.getProductOriginPrice()) : String.format(mContext.getString(R.string.design_shopping_cart_product_price), data.getProductPrice()));
            ((TextView) helper.getView(R.id.product_price)).setTextColor(mContext.getResources().getColor(R.color.red));
            helper.setText(R.id.product_price, data.getMallSalePriceStr());
            if (data.getIsrebate() == 1) {
                helper.setText(R.id.product_specifications,"尺寸:"+data.getProductSeries());
            }else {
                helper.setText(R.id.product_specifications,String.format(mContext.getString(R.string.shopping_cart_product_specifications), data.getProductSpecWidth(), data.getProductSpecHeight(), data.getProductSpecLength()));
            }


        } else {
            helper.getView(R.id.product_act_price).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.product_price)).setTextColor(mContext.getResources().getColor(R.color.red));
            // With no sale-price string this mode-dependent price becomes the main red price, and
            // the secondary label is hidden.
            helper.setText(R.id.product_price, EtaoSettings.getModeStatus(helper.itemView.getContext()) == 1 ? String.format(mContext.getString(R.string.design_shopping_cart_product_original_price), data.getProductOriginPrice()) : String.format(mContext.getString(R.string.design_shopping_cart_product_price), data.getProductPrice()));
            if (data.getIsrebate() == 1) {
                helper.setText(R.id.product_specifications,"尺寸:"+data.getProductSeries());
            }else {
                helper.setText(R.id.product_specifications,String.format(mContext.getString(R.string.shopping_cart_product_specifications), data.getProductSpecWidth(), data.getProductSpecHeight(), data.getProductSpecLength()));
            }
        }

        //discount
        if (data.discount != null){
            helper.getView(R.id.ll_product_double12_discount).setVisibility(View.VISIBLE);
            // Prefixing with "" turns whatever getDiscount returns into text.
            helper.setText(R.id.tv_product_discount, "" + data.getDiscount());
        } else {
            helper.getView(R.id.ll_product_double12_discount).setVisibility(View.GONE);
        }


        //ICONS
        ItemDecorationRecyclerView rv = (ItemDecorationRecyclerView) helper.getView(R.id.rv_icon_list);
        if(!TextUtils.isEmpty(data.getIcon()))
        {
            // A single getIcon value wins over dailyIcons; when both are absent or empty the strip
            // is hidden.
            List<String> sign = new ArrayList<>();
            sign.add(data.getIcon());
            rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rv.setAdapter(new ProductListAdapter(sign));
            rv.setVisibility(View.VISIBLE);
            helper.getView(R.id.rv_icon_list).setVisibility(View.VISIBLE);
        }else if(data.dailyIcons != null && data.dailyIcons.size() > 0) {
            rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rv.setAdapter(new ProductListAdapter(data.dailyIcons));
            rv.setVisibility(View.VISIBLE);
            helper.getView(R.id.rv_icon_list).setVisibility(View.VISIBLE);

        }else {
            helper.getView(R.id.rv_icon_list).setVisibility(View.GONE);
        }


        //商品是否下架
        if(data.checkIsTTTStock == 0) {
            // A checkIsTTTStock of 0 shows the stock notice; any other value hides it.
            helper.getView(R.id.no_data_tv).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.no_data_tv).setVisibility(View.GONE);
        }

        //checkbox
        ((CheckBox) helper.getView(R.id.shopping_cart_select_cb)).setOnCheckedChangeListener(null);
        ((CheckBox) helper.getView(R.id.shopping_cart_select_cb)).setChecked(data.getisCheck());
        ((CheckBox) helper.getView(R.id.shopping_cart_select_cb)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ClickUtils.handleClick(null,mContext);
                // The adapter position is reduced by one before indexing getData(), so adapter
                // position 1 reads the first bean.
                ShoppingCartBean shoppingCartBean = (ShoppingCartBean) getData().get(helper.getAdapterPosition() - 1);
                shoppingCartBean.setCheck(isChecked);
                //刷新数据
                if (shoppingCartBean.getMallSalePriceStr() != null){
                    // A sale-priced item reports getMallSalePrice as both of the price arguments.
                    activity.adjustTotals(isChecked, shoppingCartBean.getMallSalePrice(), shoppingCartBean.getMallSalePrice(), shoppingCartBean.getProductQty());
                } else {
                    // Otherwise the price and original-price strings are parsed as doubles; a
                    // non-numeric string throws NumberFormatException inside the listener.
                    activity.adjustTotals(isChecked, Double.parseDouble(shoppingCartBean.getProductPrice()), Double.parseDouble(shoppingCartBean.getProductOriginPrice()), shoppingCartBean.getProductQty());
                }

            }
        });

        if (!TextUtils.isEmpty(data.getActIcon())){
            helper.getView(R.id.act_iv).setVisibility(View.VISIBLE);
            GlideUtils.loadOriginal(data.getActIcon(), (ImageView) helper.getView(R.id.act_iv));
        }else{
            helper.getView(R.id.act_iv).setVisibility(View.GONE);
        }
    }
}
