/*
 * Binds the grid-style product filter cells, one BuyProduct per cell, through convert and then
 * bindFilterGridItem. Each cell shows the product number, a name joined from brand, style and
 * type, the formatted dimensions, retail price and mall sale price, and a thumbnail. Unlike the
 * list variant, it registers no child click on any cell view.
 */
package cn.belreren.etb.adapter.buy;

import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.buy.BuyProduct;
import cn.belreren.etb.glide.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProductFilterGAdapter extends BaseQuickAdapter<BuyProduct, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, BuyProduct item) {
        BuyProduct product = (BuyProduct) item;
        bindFilterGridItem(helper,product);
    }

    public ProductFilterGAdapter(List nDatas) {
        super(R.layout.activity_buy_productfilter_rvtwo, nDatas);
    }

    protected void bindFilterGridItem(BaseViewHolder helper, BuyProduct product){
        helper.setText(R.id.activity_buy_productfilter_num, product.getProductNum());
        // The name is a plain join of three strings, so for example a brand "A", style "B" and
        // type "C" give "ABC".
        helper.setText(R.id.activity_buy_productfilter_rvtwotvname, product.getBrandName() + product.getStyle() + product.getProductType())
                .setText(R.id.activity_buy_productfilter_rvtwotvid, String.format(mContext.getString(R.string.productlist_whd),
                        product.getSpecWidth(), product.getSpecHeight(), product.getSpecLength()))
                .setText(R.id.activity_buy_productfilter_rvtwotvrprice, String.format(mContext.getString(R.string.buy_product_retail_price), product.getProductPrice()))
                .setText(R.id.activity_buy_productfilter_rvtwotvwprice, String.format(mContext.getString(R.string.buy_product_money), product.getMallSalePrice()));

        // Loads the product path into the grid cell's image view through the shared thumbnail
        // loader.
        GlideUtils.loadThumbnail(product.getPath(), (ImageView) helper.getView(R.id.activity_buy_productfilter_rvtwoiv));

    }
}
