/*
 * Public fields hold one brand's detail; productBeans holds a single ProductBean, so each
 * hot-product entry of the list carries exactly one product.
 */
package cn.belreren.etb.bean.double11;

import cn.belreren.etb.bean.product.ProductBean;

/**
 * Activity brand detail (/v2/act/brand/{brandId}). The list built from it holds the detail as its
 * head entry and one entry per hot product, which carries only productBeans.
 */
public class BrandDetailBean {

    public String brandBanner;
    public String brandName;
    /**
     * HTML text.
     */
    public String brandDescribe;
    public String brandSmallPic;
    public String brandVideo;
    public String productBgColor;
    public ProductBean productBeans;
}
