/*
 * items is a list of lists: each inner list is one page of products. @Data generates the accessors
 * at both levels.
 */
package cn.belreren.etb.bean.other;

import cn.belreren.etb.bean.product.ProductBean;

import java.util.List;

import lombok.Data;

/**
 * A search result whose data holds pages of products.
 */
@Data
public class SearchBean {

    private DataBean data;

    @Data
    public static class DataBean {

        private List<List<ProductBean>> items;
    }
}
