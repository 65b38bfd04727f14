/*
 * Holds one row of order and product data as a plain mutable bean: prices, counts, stock figures,
 * status codes, image URLs and lists of ProductBean entries. Values go in through setters, or
 * straight through the public fields, and come back out through getters that return the stored
 * values unchanged. Lombok's @Data supplies equals, hashCode and toString, and would supply any
 * accessor not written here. getSysId is the only accessor with logic: on its first read it turns
 * a missing value into an empty string and keeps it.
 */
package cn.belreren.etb.bean.order;

import cn.belreren.etb.bean.product.ProductBean;

import java.util.List;

import lombok.Data;

/**
 * Lombok does not generate a getter or setter whose name is already declared, so the hand-written
 * accessors below are the ones in effect. It still generates equals, hashCode and toString over
 * all instance fields, public and private. By default these generated methods read a field through
 * its getter when one exists.
 */
@Data
public class OrderListDetailBean {

    /**
     * Stored as float, while productPrice, productOriginPrice and mallSalePrice are double. This
     * class never copies or converts between them, so each one has to be set separately.
     */
    public float price;
    public String orderId;
    /**
     * Typed Object, so any value, including null, can be stored, and readers must check and cast
     * it themselves.
     */
    public Object remark;
    public int count;
    public int checkIsTTTStock;
    private String icon;
    private double mallSalePrice;
    /**
     * Kept apart from mallSalePrice; setting one never updates the other, so a caller that changes
     * the number must also set this text.
     */
    private String mallSalePriceStr;
    /**
     * Each List field starts as null and stays null until a setter or direct assignment fills it.
     * The getters hand back the same list reference, so changes a caller makes to it show up in
     * this bean.
     */
    private List<ProductBean> sameProductBean;
    private List<ProductBean> sameBrandBean;
    private String sysId;
    /**
     * Stock counts here are long, except myStock, which is int even though the matching
     * realMyStock is long.
     */
    private long realProductStock;
    private long realDealerStock;
    private long realMyStock;
    public String brand;
    /**
     * Public and starting false; besides setSelect, other code can assign it directly.
     */
    public boolean isSelect=false;
    private String lightSourceCount;
    private String productFavoriteId;
    private int factorystatus;
    private int productStatus;
    private int brandStatus;
    private int identity;
    private int citystatus;
    /**
     * deliveryDate and discount are kept as strings and never parsed here, so their format is
     * whatever the setter or assignment supplied.
     */
    public String deliveryDate;
    public String discount;
    public List<String> dailyIcons;
    public String actIcon;
    /**
     * sameSeries and sameBrands are separate lists from sameProductBean and sameBrandBean; nothing
     * in this class links them or copies one pair into the other.
     */
    public List<ProductBean> sameSeries;
    public List<ProductBean> sameBrands;
    private List<String> productDetailPicUrls;
    private String brandPicUrl;
    private String productId;
    private String productName;
    private double productPrice;
    private double productOriginPrice;
    private String productSpecLength;
    private String productSpecWidth;
    private String productSpecHeight;
    private String productNum;
    private long productStock;
    private String productStyle;
    private String productType;
    private String productSeries;
    private String productColor;
    private String productPicUrl;
    private String productSpace;
    private String productMade;
    private String brandName;
    private long dealerStock;
    /**
     * An int, so setMyStock needs a caller holding a long stock value to narrow it first, unlike
     * setDealerStock and setRealMyStock.
     */
    private int myStock;

    /**
     * These accessors read and write the field directly with no checks, so negative counts, null
     * strings and null lists are stored and returned as given.
     */
    public String getActIcon() {
        return actIcon;
    }

    public void setActIcon(String actIcon) {
        this.actIcon = actIcon;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandPicUrl() {
        return brandPicUrl;
    }

    public void setBrandPicUrl(String brandPicUrl) {
        this.brandPicUrl = brandPicUrl;
    }

    public int getBrandStatus() {
        return brandStatus;
    }

    public void setBrandStatus(int brandStatus) {
        this.brandStatus = brandStatus;
    }

    public int getCheckIsTTTStock() {
        return checkIsTTTStock;
    }

    public void setCheckIsTTTStock(int checkIsTTTStock) {
        this.checkIsTTTStock = checkIsTTTStock;
    }

    public int getCitystatus() {
        return citystatus;
    }

    public void setCitystatus(int citystatus) {
        this.citystatus = citystatus;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<String> getDailyIcons() {
        return dailyIcons;
    }

    public void setDailyIcons(List<String> dailyIcons) {
        this.dailyIcons = dailyIcons;
    }

    public long getDealerStock() {
        return dealerStock;
    }

    public void setDealerStock(long dealerStock) {
        this.dealerStock = dealerStock;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getFactorystatus() {
        return factorystatus;
    }

    public void setFactorystatus(int factorystatus) {
        this.factorystatus = factorystatus;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getLightSourceCount() {
        return lightSourceCount;
    }

    public void setLightSourceCount(String lightSourceCount) {
        this.lightSourceCount = lightSourceCount;
    }

    public double getMallSalePrice() {
        return mallSalePrice;
    }

    public void setMallSalePrice(double mallSalePrice) {
        this.mallSalePrice = mallSalePrice;
    }

    public String getMallSalePriceStr() {
        return mallSalePriceStr;
    }

    public void setMallSalePriceStr(String mallSalePriceStr) {
        this.mallSalePriceStr = mallSalePriceStr;
    }

    public int getMyStock() {
        return myStock;
    }

    public void setMyStock(int myStock) {
        this.myStock = myStock;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getProductColor() {
        return productColor;
    }

    public void setProductColor(String productColor) {
        this.productColor = productColor;
    }

    public List<String> getProductDetailPicUrls() {
        return productDetailPicUrls;
    }

    public void setProductDetailPicUrls(List<String> productDetailPicUrls) {
        this.productDetailPicUrls = productDetailPicUrls;
    }

    public String getProductFavoriteId() {
        return productFavoriteId;
    }

    public void setProductFavoriteId(String productFavoriteId) {
        this.productFavoriteId = productFavoriteId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductMade() {
        return productMade;
    }

    public void setProductMade(String productMade) {
        this.productMade = productMade;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public double getProductOriginPrice() {
        return productOriginPrice;
    }

    public void setProductOriginPrice(double productOriginPrice) {
        this.productOriginPrice = productOriginPrice;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public void setProductPicUrl(String productPicUrl) {
        this.productPicUrl = productPicUrl;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductSeries() {
        return productSeries;
    }

    public void setProductSeries(String productSeries) {
        this.productSeries = productSeries;
    }

    public String getProductSpace() {
        return productSpace;
    }

    public void setProductSpace(String productSpace) {
        this.productSpace = productSpace;
    }

    public String getProductSpecHeight() {
        return productSpecHeight;
    }

    public void setProductSpecHeight(String productSpecHeight) {
        this.productSpecHeight = productSpecHeight;
    }

    public String getProductSpecLength() {
        return productSpecLength;
    }

    public void setProductSpecLength(String productSpecLength) {
        this.productSpecLength = productSpecLength;
    }

    public String getProductSpecWidth() {
        return productSpecWidth;
    }

    public void setProductSpecWidth(String productSpecWidth) {
        this.productSpecWidth = productSpecWidth;
    }

    public int getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(int productStatus) {
        this.productStatus = productStatus;
    }

    public long getProductStock() {
        return productStock;
    }

    public void setProductStock(long productStock) {
        this.productStock = productStock;
    }

    public String getProductStyle() {
        return productStyle;
    }

    public void setProductStyle(String productStyle) {
        this.productStyle = productStyle;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public long getRealDealerStock() {
        return realDealerStock;
    }

    public void setRealDealerStock(long realDealerStock) {
        this.realDealerStock = realDealerStock;
    }

    public long getRealMyStock() {
        return realMyStock;
    }

    public void setRealMyStock(long realMyStock) {
        this.realMyStock = realMyStock;
    }

    public long getRealProductStock() {
        return realProductStock;
    }

    public void setRealProductStock(long realProductStock) {
        this.realProductStock = realProductStock;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public List<ProductBean> getSameBrandBean() {
        return sameBrandBean;
    }

    public void setSameBrandBean(List<ProductBean> sameBrandBean) {
        this.sameBrandBean = sameBrandBean;
    }

    public List<ProductBean> getSameBrands() {
        return sameBrands;
    }

    public void setSameBrands(List<ProductBean> sameBrands) {
        this.sameBrands = sameBrands;
    }

    public List<ProductBean> getSameProductBean() {
        return sameProductBean;
    }

    public void setSameProductBean(List<ProductBean> sameProductBean) {
        this.sameProductBean = sameProductBean;
    }

    public List<ProductBean> getSameSeries() {
        return sameSeries;
    }

    public void setSameSeries(List<ProductBean> sameSeries) {
        this.sameSeries = sameSeries;
    }

    /**
     * Named isSelect, not isIsSelect, which gives the bean property the name "select" and matches
     * setSelect below.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Null is replaced by "" and written back to the field, so after the first read the field
     * itself holds "". Because Lombok's generated equals, hashCode and toString go through this
     * getter, calling any of them also performs the replacement and treats a null sysId the same
     * as "". Example: after setSysId(null), getSysId() enters the branch and returns "", and a
     * second call skips the branch and returns the same "".
     */
    public String getSysId() {
        if (sysId==null){
            sysId="";
        }
        return sysId;
    }

    /**
     * Stores null as given; the empty-string substitution happens only on the next getSysId call,
     * not here.
     */
    public void setSysId(String sysId) {
        this.sysId = sysId;
    }
}
