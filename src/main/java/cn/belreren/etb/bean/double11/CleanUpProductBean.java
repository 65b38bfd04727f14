/*
 * Public fields of one brand row; stars is a string, not a number, so it has to be parsed before
 * it can give a count of stars.
 */
package cn.belreren.etb.bean.double11;

import cn.belreren.etb.bean.product.ProductBean;

import java.util.List;

/**
 * One brand row of the clean-up activity (/v2/act/swe).
 */
public class CleanUpProductBean {

    public String brandId;
    public String brandLogo;
    public String brandName;
    public String brandDesc1;
    /**
     * "1".."4", the number of stars shown.
     */
    public String stars;
    public String brandStyle;
    public List<ProductBean> productList;
}
