/*
 * Displays a product's brand, type, space, style, made label, light and size as formatted text
 * rows. The constructors inflate the rows into this view and bind them, and setProductData then
 * fills every row from one product. The sub-data field is only stored and returned, never shown.
 */
package cn.belreren.etb.widget.design;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.buy.BuyProduct;
import cn.belreren.etb.bean.design.DesignSubData;
import cn.belreren.etb.utils.StringUtils;

public class DesignProductParamsView extends LinearLayout {

    @BindView(R.id.tv_design_product_params_brand)
    TextView designProductParamsBrand;
    @BindView(R.id.tv_design_product_params_type)
    TextView designProductParamsType;
    @BindView(R.id.tv_design_product_params_space)
    TextView designProductParamsSpace;
    @BindView(R.id.tv_design_product_params_style)
    TextView designProductParamsStyle;
    @BindView(R.id.tv_design_product_params_made)
    TextView designProductParamsMade;
    @BindView(R.id.tv_design_product_params_light)
    TextView designProductParamsLight;
    @BindView(R.id.tv_design_product_params_num)
    TextView designProductParamsNum;
    private Context context;
    /**
     * Kept for callers through getSubData and setSubData; setProductData does not read it.
     */
    private DesignSubData subData;

    public DesignProductParamsView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_design_product_params, this, true);
        ButterKnife.bind(this);
    }

    public DesignProductParamsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_design_product_params, this, true);
        ButterKnife.bind(this);
    }

    public DesignProductParamsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_design_product_params, this, true);
        ButterKnife.bind(this);
    }

    public DesignSubData getSubData() {
        return subData;
    }

    public void setSubData(DesignSubData subData) {
        this.subData = subData;
    }

    /**
     * 设置产品参数信息
     */
    public void setProductData(BuyProduct product) {
        // Each row is a string resource filled with the product value by
        // StringUtils.getFormattedString. The product must therefore be non-null, and the method
        // works only after construction, once the rows are bound.
        designProductParamsBrand.setText(StringUtils.getFormattedString(context, R.string.design_detail_brand, product.getBrandName()));
        designProductParamsType.setText(StringUtils.getFormattedString(context, R.string.design_detail_type, product.getProductType()));
        designProductParamsSpace.setText(StringUtils.getFormattedString(context, R.string.design_detail_space, product.getApplicableRegion()));
        designProductParamsStyle.setText(StringUtils.getFormattedString(context, R.string.design_detail_style, product.getStyle()));
        designProductParamsMade.setText(StringUtils.getFormattedString(context, R.string.design_detail_made, product.getMadeLabel()));
        // The light row gets an empty argument, so it shows its resource text with an empty value.
        designProductParamsLight.setText(StringUtils.getFormattedString(context, R.string.design_detail_light, ""));
        // Width, height and length are passed in that order, so the design_detail_num placeholders
        // receive them in the same order.
        designProductParamsNum.setText(StringUtils.getFormattedString(context, R.string.design_detail_num, product.getSpecWidth(),
                product.getSpecHeight(), product.getSpecLength()));
    }
}
