/*
 * Declares a BaseQuickAdapter over ProductSearchPictureBean items whose convert step delegates to
 * bindItem, which leaves the row as inflated. The constructor passes 0 as the layout resource.
 */
package cn.belreren.etb.adapter.product;

import cn.belreren.etb.bean.product.ProductSearchPictureBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProductSearchPictureAdapter extends BaseQuickAdapter<ProductSearchPictureBean, BaseViewHolder> {

    protected ProductSearchPictureAdapter() {
        super(0);
    }


    protected void bindItem(final BaseViewHolder holder, final ProductSearchPictureBean item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductSearchPictureBean item) {
        bindItem ( helper, item );
    }
}
