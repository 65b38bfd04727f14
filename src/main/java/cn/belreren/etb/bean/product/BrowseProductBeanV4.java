/*
 * Holds one product-browsing history record; Lombok @Data generates accessors, equality and
 * toString even for these public fields.
 */
package cn.belreren.etb.bean.product;

import lombok.Data;

/**
 * 用户浏览商品历史
 */
@Data
public class BrowseProductBeanV4 {
    public String recordId;
    public String brandId;
    public String productId;
    public String tvCode;
    public String etaobaoId;
    public String storeId;
    public Object lastDate;
    public String addDate;
    public Object label;
    public int itemType;
    public String time;
    /**
     * Untyped, unlike productDetailV4, which carries the product as a ProductBeanV4.
     */
    public Object productDetail;
    public ProductBeanV4 productDetailV4;
    public Object timeList;
}
