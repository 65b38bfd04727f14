/*
 * Same fields as CleanUpProductBean except the products, which are ProductBeanV4 items under
 * productV4List, so code that reads one row type does not read the other.
 */
package cn.belreren.etb.bean.double11;

import cn.belreren.etb.bean.product.ProductBeanV4;

import java.util.List;

/**
 * One brand row of the v4 clean-up activity (/v4/act/swe); its products are v4 skus.
 */
public class CleanUpProductBeanV4 {

    public String brandId;
    public String brandLogo;
    public String brandName;
    public String brandDesc1;
    /**
     * "1".."4", the number of stars shown.
     */
    public String stars;
    public String brandStyle;
    public List<ProductBeanV4> productV4List;
}
