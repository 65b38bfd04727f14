/*
 * Serializable data holder for a product as shown in buying and cart views, combining product
 * specs, brand, dealer and quantity data. Lombok @Data generates most accessors, while the
 * hand-written methods below give null-safe numeric prices for arithmetic, two-decimal strings for
 * display, and empty strings in place of null spec text.
 */
package cn.belreren.etb.bean.buy;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates no accessor whose name is already declared below, so the three price getters
 * return Strings and the two formatted-price fields can only be set from doubles.
 */
@Data
public class BuyProduct implements Serializable {

    private String         productId;
    private String         style;
    private String         productName;
    private Double         productPrice;
    private String         brandCode;
    private Double         dealerPurchasePrice;
    private String         specLength;
    private String         specWidth;
    private String         specHeight;
    private String         productNum;
    /**
     * Quantity fields are primitives, so an unset value reads as 0 rather than null.
     */
    private int            productStock;
    private String         productSeries;
    private int            virtualQty;
    private int            stock;
    private String         path;
    private String         brandName;
    private String         logoPath;
    private String         styleLabel;       //风格
    private String         illuminantNum;    //光源数量
    private String         productType;      //系列类型
    private String         bodyColorLabel;   //机身颜色标签
    private String         applicableRegion; //适用范围
    private Double         mallSalePrice;
    private String         madeLabel;
    private String         description;      //商品详情
    private String         marketingLabel;   // 营销标示
    private String         favoriteId;
    private String         imgPath;
    private int            temperature;
    private int            belreRenStatus;    //edsmall标示
    private int            brandProductCount;//品牌商品个数
    private String         brandFavoriteId;//品牌收藏ID
    //相似商品
    private List<BuyProduct> similarProduct;
    //介绍
    private List<BuyProductIntroduce> gintroduce;

    private String dealerCode;

    private String dealerQQForSales;
    /**
     * For a boolean field named isSelect, Lombok generates isSelect() and setSelect(boolean).
     */
    private boolean isSelect;
    private String remark;
    private String installPosition;//安装位置
    private int    productQty;
    private float  sumPrice;

    private String  strdealerPurchasePrice;//格式化后的进货价
    private int     productIndex;//商品位序

    private String productTotalPrice;

    /**
     * Numeric view for calculations, where a missing price counts as 0, e.g. null gives 0.0.
     */
    public double getDProductPrice() {
        return productPrice == null ? 0 : productPrice;
    }

    /**
     * Display view: 12.5 gives "12.50" and null gives "", formatted in the default locale.
     */
    public String getProductPrice() {
        return productPrice == null ? "" : String.format("%.2f", productPrice);
    }

    public double getDDealerPurchasePrice() {
        return dealerPurchasePrice == null ? 0 : dealerPurchasePrice;
    }

    public double getMMallSalePrice() {
        return mallSalePrice == null ? 0 : mallSalePrice;
    }

    public String getDealerPurchasePrice() {
        return dealerPurchasePrice == null ? "" : String.format("%.2f", dealerPurchasePrice);
    }

    public String getMallSalePrice() {
        return mallSalePrice == null ? "" : String.format("%.2f", mallSalePrice);
    }

    /**
     * Stores the double as a two-decimal string, e.g. 8 becomes "8.00".
     */
    public void setStrdealerPurchasePrice(double strdealerPurchasePrice) {
        this.strdealerPurchasePrice = String.format("%.2f", strdealerPurchasePrice);
    }

    public void setProductTotalPrice(double productTotalPrice) {
        this.productTotalPrice = String.format("%.2f",productTotalPrice);
    }

    /**
     * Missing spec text reads as "", so callers can join values without null checks.
     */
    public String getSpecLength(){
        return specLength==null?"":specLength;
    }
    public String getSpecWidth(){
        return specWidth==null?"":specWidth;
    }

    public String getSpecHeight(){
        return specHeight==null?"":specHeight;
    }

    public String getApplicableRegion(){
        return applicableRegion==null?"":applicableRegion;
    }
    public String getStyle(){
        return style==null?"":style;
    }
}
