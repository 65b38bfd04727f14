/*
 * Holds the data of one product: identifiers, brand and series names, stock counts, prices, spec
 * dimensions, image and video paths, and lists of related ProductBean objects. Most members are
 * plain getters and setters over fields, and some fields are also public, so a value can be
 * written either way. A few getters shape what they return: the two prices come back as
 * two-decimal strings, an empty sale-price string becomes null, and several text fields turn null
 * into an empty string. Equality and hashing look only at product name and product id. The nested
 * ParameterBean is a value object over two classification ids.
 */
package cn.belreren.etb.bean.product;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class ProductBean {

    private String brandId; // 品牌id
    private String productFavoriteId;
    private String lightSourceCount; // 光源个数
    private long realProductStock;
    private long realDealerStock;
    private long realMyStock;
    private String sysId; // 终端Id

    /**
     * These two lists are separate from the public sameSeries and sameBrands lists further down.
     * No method here copies values between the two pairs, and toString prints all four.
     */
    private List<ProductBean> sameProductBean;  // 同系列
    private List<ProductBean> sameBrandBean;    // 同品牌

    private int factorystatus;
    private String favoritesId;
    private int productStatus;
    private int brandStatus;
    private int identity;// 终端身份

    /**
     * type and id are public and also have getters and setters. A direct field write and a setter
     * call change the same field, so either path is seen by the getters and by toString.
     */
    public int type;
    public String id;

    private int citystatus;
    private String brandName;
    public String brand;
    public String codePath;        // 二维码地址
    private int checkSpikeProductStock;
    private int checkSpikeAboutStart;
    private int isrebate;
    private int isvideo;
    private String productVideo;// 视频地址
    public int ident;
    public String skuId;

    @Override
    public String toString() {
        // Builds the text by calling each getter, not by reading fields. That has side effects:
        // getSysId and getProductSeries store an empty string when their field is null, so
        // printing a bean can change it. The prices appear already formatted to two decimals, and
        // the nested bean lists are printed through each element's own toString.
        return "ProductBean(holiday=" + this.getHoliday() + ", sameProductBean=" + this.getSameProductBean() + ", sameBrandBean=" + this.getSameBrandBean() + ", sysId=" + this.getSysId() + ", realProductStock=" + this.getRealProductStock() + ", realDealerStock=" + this.getRealDealerStock() + ", realMyStock=" + this.getRealMyStock() + ", brand=" + this.getBrand() + ", isSelect=" + this.isSelect() + ", lightSourceCount=" + this.getLightSourceCount() + ", productFavoriteId=" + this.getProductFavoriteId() + ", factorystatus=" + this.getFactorystatus() + ", favoritesId=" + this.getFavoritesId() + ", productStatus=" + this.getProductStatus() + ", brandStatus=" + this.getBrandStatus() + ", identity=" + this.getIdentity() + ", citystatus=" + this.getCitystatus() + ", brandId=" + this.getBrandId() + ", codePath=" + this.getCodePath() + ", checkSpikeProductStock=" + this.getCheckSpikeProductStock() + ", checkSpikeAboutStart=" + this.getCheckSpikeAboutStart() + ", isrebate=" + this.getIsrebate() + ", isvideo=" + this.getIsvideo() + ", productVideo=" + this.getProductVideo() + ", ident=" + this.getIdent() + ", type=" + this.getType() + ", id=" + this.getId() + ", picUrl=" + this.getPicUrl() + ", packageSpecStr=" + this.getPackageSpecStr() + ", skuId=" + this.getSkuId() + ", dailyIcons=" + this.getDailyIcons() + ", icon=" + this.getIcon() + ", mallSalePriceStr=" + this.getMallSalePriceStr() + ", discount=" + this.getDiscount() + ", actIcon=" + this.getActIcon() + ", labelJsonDto=" + this.getLabelJsonDto() + ", mainDrawingPicPath=" + this.getMainDrawingPicPath() + ", mallSalePrice=" + this.getMallSalePrice() + ", checkIsTTTStock=" + this.getCheckIsTTTStock() + ", deliveryDate=" + this.getDeliveryDate() + ", sameSeries=" + this.getSameSeries() + ", sameBrands=" + this.getSameBrands() + ", productDetailPicUrls=" + this.getProductDetailPicUrls() + ", brandPicUrl=" + this.getBrandPicUrl() + ", productId=" + this.getProductId() + ", productName=" + this.getProductName() + ", productPrice=" + this.getProductPrice() + ", productOriginPrice=" + this.getProductOriginPrice() + ", productSpecLength=" + this.getProductSpecLength() + ", productSpecWidth=" + this.getProductSpecWidth() + ", productSpecHeight=" + this.getProductSpecHeight() + ", productNum=" + this.getProductNum() + ", productStock=" + this.getProductStock() + ", productStyle=" + this.getProductStyle() + ", productType=" + this.getProductType() + ", productSeries=" + this.getProductSeries() + ", productColor=" + this.getProductColor() + ", productPicUrl=" + this.getProductPicUrl() + ", productSpace=" + this.getProductSpace() + ", productMade=" + this.getProductMade() + ", brandName=" + this.getBrandName() + ", dealerStock=" + this.getDealerStock() + ", myStock=" + this.getMyStock() + ")";
    }
    public String getHoliday() {
        return holiday;
    }

    private String holiday;

    public String getBrand() {
        return brand;
    }

    /**
     * Reads the public isSelect field declared further down, which is false until setSelect or a
     * direct write changes it.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public int getFactorystatus() {
        return factorystatus;
    }

    public String getFavoritesId() {
        return favoritesId;
    }

    public int getProductStatus() {
        return productStatus;
    }

    public int getBrandStatus() {
        return brandStatus;
    }

    public int getIdentity() {
        return identity;
    }

    public int getCitystatus() {
        return citystatus;
    }

    public String getCodePath() {
        return codePath;
    }

    public int getCheckSpikeProductStock() {
        return checkSpikeProductStock;
    }

    public int getCheckSpikeAboutStart() {
        return checkSpikeAboutStart;
    }

    public int getIsvideo() {
        return isvideo;
    }

    public String getProductVideo() {
        return productVideo;
    }

    public int getIdent() {
        return ident;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    /**
     * These display fields are public, and their setters only assign. Writing the field directly
     * has the same effect as calling the setter.
     */
    public String picUrl;
    public String packageSpecStr; // 规格
    public List<String> dailyIcons;
    public String icon; // 优惠
    public String mallSalePriceStr;// 价格字符串
    public String discount;// 折扣
    public String actIcon;

    public int checkIsTTTStock;

    private List<ProductParameterBean> labelJsonDto; // 产品参数标签
    private List<String> mainDrawingPicPath; // 绘图路径
    /**
     * Stored and returned as a raw double with no rounding. This differs from productPrice and
     * productOriginPrice, whose getters return formatted strings.
     */
    private double mallSalePrice;// 商城价格
    public String deliveryDate; // 交货期
    public List<ProductBean> sameSeries; // 同系列
    public List<ProductBean> sameBrands; // 同品牌
    private List<String> productDetailPicUrls;
    private String brandPicUrl;

    public void setActIcon(String actIcon) {
        this.actIcon = actIcon;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBrandStatus(int brandStatus) {
        this.brandStatus = brandStatus;
    }

    public void setCheckIsTTTStock(int checkIsTTTStock) {
        this.checkIsTTTStock = checkIsTTTStock;
    }

    public void setCheckSpikeAboutStart(int checkSpikeAboutStart) {
        this.checkSpikeAboutStart = checkSpikeAboutStart;
    }

    public void setCheckSpikeProductStock(int checkSpikeProductStock) {
        this.checkSpikeProductStock = checkSpikeProductStock;
    }

    public void setCitystatus(int citystatus) {
        this.citystatus = citystatus;
    }

    public void setCodePath(String codePath) {
        this.codePath = codePath;
    }

    public void setDailyIcons(List<String> dailyIcons) {
        this.dailyIcons = dailyIcons;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setFactorystatus(int factorystatus) {
        this.factorystatus = factorystatus;
    }

    public void setFavoritesId(String favoritesId) {
        this.favoritesId = favoritesId;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdent(int ident) {
        this.ident = ident;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setIsvideo(int isvideo) {
        this.isvideo = isvideo;
    }

    public void setLabelJsonDto(List<ProductParameterBean> labelJsonDto) {
        this.labelJsonDto = labelJsonDto;
    }

    public void setMallSalePrice(double mallSalePrice) {
        this.mallSalePrice = mallSalePrice;
    }

    public void setMallSalePriceStr(String mallSalePriceStr) {
        this.mallSalePriceStr = mallSalePriceStr;
    }

    public void setPackageSpecStr(String packageSpecStr) {
        this.packageSpecStr = packageSpecStr;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProductStatus(int productStatus) {
        this.productStatus = productStatus;
    }

    public void setProductVideo(String productVideo) {
        this.productVideo = productVideo;
    }

    public void setSameBrands(List<ProductBean> sameBrands) {
        this.sameBrands = sameBrands;
    }

    public void setSameSeries(List<ProductBean> sameSeries) {
        this.sameSeries = sameSeries;
    }

    /**
     * The boolean parameter is named select, but it writes the public isSelect field, so no this
     * prefix is needed.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Value type for a pair of classification ids. It is Serializable, while the enclosing
     * ProductBean is not. Its equals and hashCode use both ids, so two instances with the same
     * pair behave as one key in a set or map.
     */
    public static class ParameterBean implements Serializable {

        /**
         * Compares both ids, and two nulls count as equal. The order is reference check, type
         * check, then the other object's canEqual, then classifyOneId, then classifyTwoId. The
         * first mismatch returns false.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof ParameterBean)) return false;
            ParameterBean other = (ParameterBean) o;
            if (!other.canEqual(this)) return false;
            Object this$classifyOneId = this.getClassifyOneId();
            Object other$classifyOneId = other.getClassifyOneId();
            if (this$classifyOneId == null ? other$classifyOneId != null : !this$classifyOneId.equals(other$classifyOneId))
                return false;
            Object this$classifyTwoId = this.getClassifyTwoId();
            Object other$classifyTwoId = other.getClassifyTwoId();
            if (this$classifyTwoId == null ? other$classifyTwoId != null : !this$classifyTwoId.equals(other$classifyTwoId))
                return false;
            return true;
        }

        /**
         * Called on the other object during equals, so a subclass that overrides canEqual can
         * refuse equality with a plain ParameterBean. This keeps equals symmetric.
         */
        protected boolean canEqual(Object other) {
            return other instanceof ParameterBean;
        }

        /**
         * Folds both ids into a running result: result starts at 1 and is multiplied by 59 before
         * each id's hash is added, with 43 used for a null id. Example with both ids null: 1*59+43
         * = 102, then 102*59+43 = 6061.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            Object $classifyOneId = this.getClassifyOneId();
            result = result * PRIME + ($classifyOneId == null ? 43 : $classifyOneId.hashCode());
            Object $classifyTwoId = this.getClassifyTwoId();
            result = result * PRIME + ($classifyTwoId == null ? 43 : $classifyTwoId.hashCode());
            return result;
        }

        public void setClassifyOneId(String classifyOneId) {
            this.classifyOneId = classifyOneId;
        }

        public void setClassifyTwoId(String classifyTwoId) {
            this.classifyTwoId = classifyTwoId;
        }

        @Override
        public String toString() {
            return "ProductBean.ParameterBean(classifyOneId=" + this.getClassifyOneId() + ", classifyTwoId=" + this.getClassifyTwoId() + ")";
        }

        public String getClassifyOneId() {
            return this.classifyOneId;
        }

        public String getClassifyTwoId() {
            return this.classifyTwoId;
        }

        /**
         * This is the only constructor, so there is no no-argument form. Both ids must be given at
         * creation, though the setters can still change them afterwards, which changes the hash.
         */
        public ParameterBean(String classifyOneId, String classifyTwoId) {
            this.classifyOneId = classifyOneId;
            this.classifyTwoId = classifyTwoId;
        }

        private String classifyOneId;
        private String classifyTwoId;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so callers get null in either case and never
     * an empty string. Any other text, including whitespace, is returned unchanged.
     */
    public String getMallSalePriceStr() {
        if (TextUtils.isEmpty(mallSalePriceStr)) {
            return null;
        } else {
            return mallSalePriceStr;
        }
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getCheckIsTTTStock() {
        return checkIsTTTStock;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getProductFavoriteId() {
        return productFavoriteId;
    }

    public void setProductFavoriteId(String productFavoriteId) {
        this.productFavoriteId = productFavoriteId;
    }

    public String getLightSourceCount() {
        return lightSourceCount;
    }

    public void setLightSourceCount(String lightSourceCount) {
        this.lightSourceCount = lightSourceCount;
    }

    public long getRealProductStock() {
        return realProductStock;
    }

    public void setRealProductStock(long realProductStock) {
        this.realProductStock = realProductStock;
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

    /**
     * Replaces a null sysId with "" and stores it, so later reads, and toString, see "" rather
     * than null. A value of "" set through setSysId is returned as is.
     */
    public String getSysId() {
        if (sysId == null) {
            sysId = "";
        }
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public List<ProductBean> getSameProductBean() {
        return sameProductBean;
    }

    public void setSameProductBean(List<ProductBean> sameProductBean) {
        this.sameProductBean = sameProductBean;
    }

    public List<ProductBean> getSameBrandBean() {
        return sameBrandBean;
    }

    public void setSameBrandBean(List<ProductBean> sameBrandBean) {
        this.sameBrandBean = sameBrandBean;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public List<ProductBean> getSameSeries() {
        return sameSeries;
    }

    public List<ProductBean> getSameBrands() {
        return sameBrands;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPackageSpecStr() {
        return packageSpecStr;
    }

    public String getSkuId() {
        return skuId;
    }

    public List<String> getDailyIcons() {
        return dailyIcons;
    }

    public String getDiscount() {
        return discount;
    }

    public String getActIcon() {
        return actIcon;
    }

    public List<ProductParameterBean> getLabelJsonDto() {
        return labelJsonDto;
    }

    public List<String> getMainDrawingPicPath() {
        return mainDrawingPicPath;
    }

    public void setMainDrawingPicPath(List<String> mainDrawingPicPath) {
        this.mainDrawingPicPath = mainDrawingPicPath;
    }

    public int getIsrebate() {
        return isrebate;
    }

    public void setIsrebate(int isrebate) {
        this.isrebate = isrebate;
    }

    public double getMallSalePrice() {
        return mallSalePrice;
    }

    /**
     * dealerStock is a long, but myStock is an int, unlike the other stock fields. Its getter and
     * setter therefore take and return int.
     */
    private long dealerStock; // 经销商库存
    private int myStock;      // 个人库存

    /**
     * Public selection flag written directly or through setSelect. It is not part of equals or
     * hashCode, so toggling it does not change how the bean matches in collections.
     */
    public boolean isSelect = false; // 编辑的选中状态
    private String productId;
    private String productStyle; // 款号
    private String productName;
    /**
     * Kept as a raw double. Only getProductPrice rounds and formats it, and the setter stores
     * whatever it is given.
     */
    private double productPrice; // 商城价格
    private double productOriginPrice; // 原价
    private String productSpecLength;//规格-长
    private String productSpecWidth;//规格-宽
    private String productSpecHeight;//规格-高
    private String productNum;// 编号
    private long productStock;
    private String productType;//类型
    private String productSeries;//系列
    private String productColor;//颜色
    private String productPicUrl;// 缩略图
    private String productSpace;// 空间
    private String productMade;// 产地

    public long getDealerStock() {
        return dealerStock;
    }

    public void setDealerStock(long dealerStock) {
        this.dealerStock = dealerStock;
    }

    public int getMyStock() {
        return myStock;
    }

    public void setMyStock(int myStock) {
        this.myStock = myStock;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductStyle() {
        return productStyle;
    }

    public void setProductStyle(String productStyle) {
        this.productStyle = productStyle;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Rounds in two steps. First, String.format with Locale.US produces two decimals with a dot
     * separator, so BigDecimal can always parse it. Then DecimalFormat prints exactly two decimals
     * and at least one integer digit, with no grouping. For example, 3.456 becomes "3.46", 5
     * becomes "5.00" and 0.5 becomes "0.50". DecimalFormat uses the default locale's symbols, so
     * the final decimal separator follows the device locale.
     */
    public String getProductPrice() {
        double price = new BigDecimal(String.format(Locale.US, "%.2f", productPrice)).doubleValue();
        DecimalFormat decimalFormat = new DecimalFormat("########0.00");
        return decimalFormat.format(price);
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    /**
     * Same two-step rounding as getProductPrice, applied to the original price. For example, 120
     * gives "120.00" and 99.999 gives "100.00".
     */
    public String getProductOriginPrice() {
        double price = new BigDecimal(String.format(Locale.US, "%.2f", productOriginPrice)).doubleValue();
        DecimalFormat decimalFormat = new DecimalFormat("########0.00");
        return decimalFormat.format(price);
    }

    public void setProductOriginPrice(double productOriginPrice) {
        this.productOriginPrice = productOriginPrice;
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

    public String getProductSpecHeight() {
        return productSpecHeight;
    }

    public void setProductSpecHeight(String productSpecHeight) {
        this.productSpecHeight = productSpecHeight;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public long getProductStock() {
        return productStock;
    }

    public void setProductStock(long productStock) {
        this.productStock = productStock;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * Like getSysId, this turns a null series into "" and writes it back to the field before
     * returning it.
     */
    public String getProductSeries() {
        if (productSeries == null) {
            productSeries = "";
        }
        return productSeries;
    }

    public void setProductSeries(String productSeries) {
        this.productSeries = productSeries;
    }

    /**
     * Returns "" for a null color without storing it, so the field itself stays null.
     * getProductSpace and getProductMade below work the same way.
     */
    public String getProductColor() {
        return productColor == null ? "" : productColor;
    }

    public void setProductColor(String productColor) {
        this.productColor = productColor;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public void setProductPicUrl(String productPicUrl) {
        this.productPicUrl = productPicUrl;
    }

    public String getProductSpace() {
        return productSpace == null ? "" : productSpace;
    }

    public void setProductSpace(String productSpace) {
        this.productSpace = productSpace;
    }

    public String getProductMade() {
        return productMade == null ? "" : productMade;
    }

    public void setProductMade(String productMade) {
        this.productMade = productMade;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<String> getProductDetailPicUrls() {
        return productDetailPicUrls;
    }

    public void setProductDetailPicUrls(List<String> productDetailPicUrls) {
        this.productDetailPicUrls = productDetailPicUrls;
    }

    public String getBrandPicUrl() {
        return brandPicUrl;
    }

    public void setBrandPicUrl(String brandPicUrl) {
        this.brandPicUrl = brandPicUrl;
    }

    /**
     * A null argument returns false and the same reference returns true. Any other object is cast
     * to ProductBean and matched on productName and productId. TextUtils.equals treats two nulls
     * as equal, and other fields such as price, stock and isSelect are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (this == obj) {
            return true;
        } else {
            ProductBean product = (ProductBean) obj;
            return TextUtils.equals(getProductName(), product.getProductName()) && TextUtils.equals(getProductId(), product.getProductId());
        }
    }

    /**
     * Uses the same two fields as equals, with null counted as 0, so beans that are equal share a
     * hash. Example: when name and id are both null, the result is 31*0+0 = 0.
     */
    @Override
    public int hashCode() {
        return 31 * (productName == null ? 0 : productName.hashCode()) + (productId == null ? 0 : productId.hashCode());
    }
}
