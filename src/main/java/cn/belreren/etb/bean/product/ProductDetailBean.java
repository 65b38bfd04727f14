/*
 * Declares its own productDetailPicUrls and brandPicUrl fields and overrides their accessors, so
 * values set on a ProductDetailBean are stored in these fields and the parent's same-named fields
 * stay unset. ProductBean.toString calls the overridden getters, so it prints these values.
 */
package cn.belreren.etb.bean.product;

import java.util.List;

public class ProductDetailBean extends ProductBean {

    private List<String> productDetailPicUrls;
    private String brandPicUrl;

    @Override
    public List<String> getProductDetailPicUrls() {
        return productDetailPicUrls;
    }

    @Override
    public void setProductDetailPicUrls(List<String> productDetailPicUrls) {
        this.productDetailPicUrls = productDetailPicUrls;
    }

    @Override
    public String getBrandPicUrl() {
        return brandPicUrl;
    }

    @Override
    public void setBrandPicUrl(String brandPicUrl) {
        this.brandPicUrl = brandPicUrl;
    }
}
