/*
 * Carries the result of an image-to-image product search as public fields with no accessors: the
 * query image's size, image string, success flag and id, plus a list of matching products with
 * names, prices, sizes and icons.
 */
package cn.belreren.etb.bean.buy;

import java.util.List;

public class PicToPicSearchData {

    public int height;
    public String img;
    public boolean success;
    public int width;
    public String fid;
    /**
     * Null until assigned; nothing here creates the list.
     */
    public List<ProductPicsBean> productPics;


    public static class ProductPicsBean {

        public String brandName;
        public String dealerPurchasePrice;
        public String favoritesId;
        public String icon;
        public double mallSalePrice;
        public String mallSalePriceStr;
        public double productOriginPrice;//市场价
        public double productPrice;//采购价
        public String path;
        public int productCount;
        public String productName;
        public String productNum;
        public String productSeries;
        public String productType;
        public String seqid;
        public String skuId;
        public String spec;
        public int isrebate;
        public String productSpecHeight;
        public String productSpecWidth;
        public String productSpecLength;
        public String actIcon;
        public List<String> dailyIcons;
        /**
         * The only field with an initializer, so it reads as an empty string rather than null when
         * never assigned.
         */
        public String productStyle = "";

    }
}
