/*
 * Plain data holder for a product at the SKU level, with price, stock, status and image fields
 * exposed as public fields and no accessors. It nests small types for detail images, main images,
 * property and SKU key/value entries, and a titled group linking SKU ids to a value and an image.
 * Several fields are typed Object, so their content is not fixed by this class. No equals or
 * hashCode is defined, so instances compare by reference. isSelect starts false and is the only
 * field with an initial value.
 */
package cn.belreren.etb.bean.product;

import java.util.List;

public class ProductBeanV4{

    public double actCustPrice;
    public String codePath;
    public Object checkSpikeAboutStart;
    public String productFavoriteId;
    public int isrebate;
    public String skuImagePath;
    public int skuIsHot;
    public Object goodsJson;
    public Object skuJson;
    public int skuIsHotBrand;
    public SuksForETAOsBean suksForETAOs;
    public String goodsSeries;
    public String goodsType;
    public String goodsTypeName;
    public String productSpec;
    public String goodsVideoPath;
    public int skuActMallSalePrice;
    public int skuStatusEtao;
    public Object skuDeliveryDate;
    public int skuSkMallSalePrice;
    public String icon;
    public Object suksForETAO;
    public int issk;
    public Object skuShowName;
    public String discount;
    public int skuVisualStock;
    public Object switchType;
    public String skuCustPriceStr;
    public String brandPicUrl;
    public Object goodsImageJson;
    public int skuIsActive;
    public String goodsId;
    public String brandId;
    public int skuMinOrder;
    public double skuCustPrice;
    public double skuPrice;
    public int skuStock;
    public double skuSupplyPrice;
    public String brandName;
    public int skuHasVideo;
    public String skuName;
    public int skuType;
    public int skuStatus;
    /**
     * The nested lists are left null until something assigns them. This class never creates an
     * empty list, so a reader must handle null.
     */
    public List<DimagePathsBean> dimagePaths;
    public List<MimgPathBean> mimgPath;
    public List<PropertiesBean> properties;
    public List<SkuJsonsBean> skuJsons;
    public boolean isSelect = false; // 编辑的选中状态

    public static class DimagePathsBean {

        public int sort;
        public String path;
    }

    public static class MimgPathBean {

        public String path;
        public String sort;
        public int isShow;
        public int isBaseImage;
    }

    public static class PropertiesBean {

        public String name;
        public int status;
        public String key;
        public String value;
    }

    /**
     * Has the same four fields as PropertiesBean but is a separate type used by the skuJsons list.
     */
    public static class SkuJsonsBean {

        public String name;
        public int status;
        public String key;
        public String value;
    }

    public static class SuksForETAOsBean {

        public String title;
        public String key;
        public List<GoodsBean> goods;

        /**
         * One choice within a SuksForETAOsBean group, linking a skuId to its displayed value and
         * image path.
         */
        public static class GoodsBean {

            public String skuId;
            public String value;
            public String image;
        }
    }
}
