/*
 * Holds one international brand's details and its product list as plain Lombok data holders. @Data
 * on the outer class generates accessors, equals, hashCode and toString, while the nested product
 * class gets only getters and setters.
 */
package cn.belreren.etb.bean.other;

import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

/**
 * 国际品牌的详细数据
 */
@Data
public class InternationalBrandDetailBean {
    private String brandId;
    private String brandName;
    private String brandPicUrl;
    private String ibpImage;//品牌大图
    private List<ProductListBean> productList;

    /**
     * Only getters and setters are generated, so two products compare by identity, not by field
     * values.
     */
    @Getter
    @Setter
    public static class ProductListBean {
        private String productId;
        private String productName;
        private double productPrice;//售价
        private double productOriginPrice;//原价
        private String productSpecLength;// 长度
        private String productSpecWidth;// 宽度
        private String productSpecHeight;// 高度
        private String productNum;// 型号
        private int productStock;// 库存
        private String productStyle;// 风格
        private String productType;// 类型
        /**
         * Typed as Object, so any value type can be stored and callers must cast it to use it.
         */
        private Object productSeries;// 系列
        private String productColor;// 颜色
        private String productPicUrl;// 商品图片
        private String productSpace;// 空间
        private String productMade;// 材质
        private String brandName;// 品牌
        private String productLabel;// 产品标签
        /**
         * Public field with a generated getter but no setter, so it is written directly.
         */
        @Setter(AccessLevel.NONE)
        public String discount;
        /**
         * Public fields with no generated accessors, read and written directly.
         */
        @Getter(AccessLevel.NONE)
        @Setter(AccessLevel.NONE)
        public String sysId;
        @Getter(AccessLevel.NONE)
        @Setter(AccessLevel.NONE)
        public int checkIsTTTStock;
        private String icon;
        private double mallSalePrice;
        private String mallSalePriceStr;
        /**
         * Only a getter is generated, so this field has no setter.
         */
        @Setter(AccessLevel.NONE)
        private int isrebate;
    }
}
