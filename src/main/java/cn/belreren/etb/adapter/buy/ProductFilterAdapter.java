/*
 * Binds the list-style product filter rows, one BuyProduct per row, through convert and then
 * bindFilterItem. Each row shows the product number, a name made by joining brand, style and type,
 * the formatted dimensions, retail price and mall sale price, and a thumbnail. Taps on the
 * put_buycart button are registered as a child click, so the host's child-click listener receives
 * them along with the row position.
 */
package cn.belreren.etb.adapter.buy;

import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.buy.BuyProduct;
import cn.belreren.etb.glide.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import rx.Subscription;

public class ProductFilterAdapter extends BaseQuickAdapter<BuyProduct, BaseViewHolder> {
    /**
     * The subscription list is held by reference exactly as the constructor receives it.
     */
    List<Subscription> subscriptions;

    @Override
    protected void convert(BaseViewHolder helper, BuyProduct item) {
        BuyProduct product = (BuyProduct) item;
        bindFilterItem(helper,product);
    }

    public ProductFilterAdapter(List nDatas, List<Subscription> subscriptions) {
        super(R.layout.activity_buy_productfilter_rvone, nDatas);
        this.subscriptions = subscriptions;
    }

    protected void bindFilterItem(BaseViewHolder helper, BuyProduct product){
        helper.setText(R.id.activity_buy_productfilter_num, product.getProductNum());
        // Brand, style and type are joined with no separator; a null part appears as the text
        // "null".
        helper.setText(R.id.activity_buy_productfilter_rronetvname, product.getBrandName() + product.getStyle() + product.getProductType())
                .setText(R.id.activity_buy_productfilter_rronetvwhd, String.format(mContext.getString(R.string.productlist_whd),
                        product.getSpecWidth(), product.getSpecHeight(), product.getSpecLength()))
                .setText(R.id.activity_buy_productfilter_rronetvrprice, String.format(mContext.getString(R.string.buy_product_retail_price), product.getProductPrice()))
                .addOnClickListener(R.id.put_buycart)
                .setText(R.id.activity_buy_productfilter_rronetvwprice, String.format(mContext.getString(R.string.buy_product_money), product.getMallSalePrice()));

        // The thumbnail is loaded last, after all the text fields are set.
        GlideUtils.loadThumbnail(product.getPath(), (ImageView) helper.getView(R.id.activity_buy_productfilter_rroneiv));

    }
}
