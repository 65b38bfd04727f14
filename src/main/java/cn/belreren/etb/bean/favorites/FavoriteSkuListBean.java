/*
 * Holds one page of favorited SKUs together with its paging details, such as page number, size,
 * row range and neighbouring page numbers. Lombok's @Data generates the accessors, equals,
 * hashCode and toString for the outer bean and for its nested SKU type.
 */
package cn.belreren.etb.bean.favorites;

import java.util.List;

import lombok.Data;

@Data
public class FavoriteSkuListBean {
    private int endRow;
    private boolean hasNextPage;
    private boolean hasPreviousPage;
    private boolean isFirstPage;
    private boolean isLastPage;
    private int navigateFirstPage;
    private int navigateLastPage;
    private int navigatePages;
    private int nextPage;
    private int pageNum;
    private int pageSize;
    private int pages;
    private int prePage;
    private int size;
    private int startRow;
    private String total;

    private List<SkuBean> list;
    private List<Integer> navigatepageNums;


    /**
     * This is a non-static inner class, so each instance is tied to an enclosing
     * FavoriteSkuListBean and must be created through one, as in outer.new SkuBean().
     */
    @Data
    public class SkuBean{
        private String id;
        private int agentStatus;
        private String brandId;
        private String brandName;
        private int brandStatus;
        private int etaoProductType;
        private int etaoProductVip;
        private String icon;
        private String mainImg;
        private String skuId;
        private String productId;
        private int skuStatus;
        private String spec;
        private String specHeight;
        private String specLength;
        private String specWidth;
        private String spuId;
        private int spuStatus;
        private int storkStatus;
        private String title;
        /**
         * Stays 0 unless it is set.
         */
        private int status =0;
        private String discount;
        private int isActProd;
        private int isSecKill;
        private String mallSalePriceStr;
        /**
         * These prices are boxed Doubles, so they can be null, unlike the int fields, which
         * default to 0.
         */
        private Double productPrice;
        private Double productOriginPrice;
        private Double salePrice;
        private String favoritesId;
        /**
         * These two fields are public, so they can also be read and set directly.
         */
        public List<String> dailyIcons;
        public String actIcon;
    }
}
