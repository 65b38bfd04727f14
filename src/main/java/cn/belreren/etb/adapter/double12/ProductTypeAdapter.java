/*
 * Shows each ProductTypeBean as a single type label in item_product_type. convert delegates to
 * convertType, which sets the name, picks one of two colour state lists by that name, and copies
 * the bean's isSelect flag onto the label's selected state.
 */
package cn.belreren.etb.adapter.double12;

import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ProductTypeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProductTypeAdapter extends BaseQuickAdapter<ProductTypeBean, BaseViewHolder> {

    public int type;


    @Override
    protected void convert(BaseViewHolder helper, ProductTypeBean item) {
        convertType(helper, item);
    }


    public ProductTypeAdapter(List<ProductTypeBean> data, int type) {
        super(R.layout.item_product_type, data);
        this.type = type;
    }

    protected void convertType(BaseViewHolder helper, ProductTypeBean item) {
        helper.setText(R.id.tv_type, item.typeName);
        // Two specific type names get the double11_select1 colours, and every other name, null
        // included, gets double11_select4.
        if ("灯具专区".equals(item.typeName) || "套餐包专区".equals(item.typeName)) {
            ((TextView) helper.getView(R.id.tv_type)).setTextColor(mContext.getResources().getColorStateList(R.color.double11_select1));
        } else {
            ((TextView) helper.getView(R.id.tv_type)).setTextColor(mContext.getResources().getColorStateList(R.color.double11_select4));
        }
        // Set on every bind so a recycled label never keeps the selected state of its previous
        // item; the colour state list can then pick its colour for that state.
        helper.getView(R.id.tv_type).setSelected(item.isSelect);
    }
}
