/*
 * Groups favourited product entries under one time string, with Lombok's @Data generating
 * accessors for both classes.
 */
package cn.belreren.etb.bean.product;

import java.util.List;

import lombok.Data;

/**
 * 收藏的商品
 */

@Data
public class CollectionsProductBean {

    private String time;
    private List<TimeListBean> timeList;

    /**
     * Static, so entries need no enclosing instance.
     */
    @Data
    public static class TimeListBean {

        private String favoritesId;
        private String etaobaoId;
        private String storeId;
        private String productId;
        private String addDate;
        private String remark;
        private ProductBean productDetail;
    }
}
