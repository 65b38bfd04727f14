/*
 * Public-field holder for one product SKU record: brand, goods and SKU identifiers, prices, stock,
 * status flags, ratios, and lists of images, properties and SKU key/value entries. Many fields are
 * typed Object, so whatever value is bound to them keeps its runtime type and readers have to cast
 * it. Nested static classes model the element of each typed list.
 */
package cn.belreren.etb.bean.product;

import java.util.List;

public class TEST {

    public Object actCustPrice;
    public String brandId;
    public String brandName;
    public int brandStatus;
    public Object checkSpikeAboutStart;
    public Object codePath;
    public Object discount;
    public Object eGoodsIsForMember;
    /**
     * firstRatio, secondRatio and totalRatio are plain ints that default to 0 when unset.
     */
    public int firstRatio;
    public String goodsId;
    public Object goodsImageJson;
    public Object goodsJson;
    public Object goodsKey;
    public String goodsSeries;
    public String goodsType;
    public Object goodsTypeName;
    public Object goodsVideoPath;
    public Object icon;
    public Object isTTT;
    public Object isZSC;
    public Object isrebate;
    public int issk;
    public Object productFavoriteId;
    public String productSpec;
    public int productStatus;
    public int regionalStatus;
    public int secondRatio;
    public Object skuActMallSalePrice;
    /**
     * skuCustPrice is an int, while skuCustPriceStr and actCustPrice are untyped Object.
     */
    public int skuCustPrice;
    public Object skuCustPriceStr;
    public String skuDeliveryDate;
    public int skuHasVideo;
    public Object skuImagePath;
    public Object skuIsActive;
    public Object skuIsHot;
    public Object skuIsHotBrand;
    public Object skuJson;
    public int skuMinOrder;
    public String skuName;
    public int skuPrice;
    public String skuShowName;
    public Object skuSkMallSalePrice;
    public int skuStatus;
    public Object skuStatusEDS;
    public int skuStock;
    public int skuSupplyPrice;
    public Object skuType;
    public Object skuVisualStock;
    public Object suksForETAO;
    public Object suksForETAOSkuIdStr;
    public Object suksForETAOs;
    public int switchType;
    public int totalRatio;
    public String userId;
    /**
     * The wildcard element type means entries can only be read as Object.
     */
    public List<?> dimagePaths;
    public List<MimgPathBean> mimgPath;
    public List<PropertiesBean> properties;
    public List<SkuJsonsBean> skuJsons;

    public static class MimgPathBean {

        public int isBaseImage;
        public int isShow;
        public String path;
        public String sort;
    }

    public static class PropertiesBean {

        public String key;
        public String name;
        public int status;
        /**
         * Unlike SkuJsonsBean.value, this value is an untyped Object.
         */
        public Object value;
    }

    public static class SkuJsonsBean {

        public String key;
        public String name;
        public int status;
        public String value;
    }
}
