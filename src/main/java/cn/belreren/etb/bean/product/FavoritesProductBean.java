/*
 * Holds one favorited product, with Lombok @Data generating accessors for each field except where
 * a getter is written by hand. Those hand-written getters shape values for display: both prices
 * come back as strings with two decimals, a missing series becomes an empty string, and an empty
 * sale-price string becomes null.
 */
package cn.belreren.etb.bean.product;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

import lombok.Data;

@Data
public class FavoritesProductBean {
    private String productId;
    private String productName;
    private double productPrice;
    private double productOriginPrice;
    private String productSpecLength;
    private String productSpecWidth;
    private String productSpecHeight;
    private String productPicUrl;
    private String sysId;
    private int checkIsTTTStock;
    private String icon;
    private double mallSalePrice;
    private String mallSalePriceStr;
    public String discount;
    public String actIcon;
    private Double salePrice;
    private int factorystatus;
    private int productStatus;
    private int brandStatus;
    private int identity;
    private int citystatus;
    private int isrebate;
    private String productSeries;
    public List<String> dailyIcons;

    /**
     * Returns a String, not the stored double, so Lombok adds no getter of its own here, while the
     * generated setter still takes a double. For example, 5 becomes "5.00" and 0.5 becomes "0.50".
     */
    public String getProductPrice() {
        // Locale.US makes "%.2f" write a '.' decimal point, which BigDecimal needs to parse the
        // text; the rounding to two places happens at this step.
        BigDecimal b1 = new BigDecimal(String.format(Locale.US, "%.2f", productPrice));
        double f1 = b1.doubleValue();
        //实例化Decimal格式化实例
        DecimalFormat decimalFormat = new DecimalFormat("########0.00");
        // The pattern always gives at least one integer digit and exactly two decimals, and the
        // separator follows the default locale.
        String tempStr = decimalFormat.format(f1);
        return tempStr;
    }

    public String getProductOriginPrice() {
        BigDecimal b1 = new BigDecimal(String.format(Locale.US, "%.2f", productOriginPrice));
        double f1 = b1.doubleValue();
        //实例化Decimal格式化实例
        DecimalFormat decimalFormat = new DecimalFormat("########0.00");
        String tempStr = decimalFormat.format(f1);
        return tempStr;
    }

    /**
     * Stores "" back into the field, so later reads of the field also see "".
     */
    public String getProductSeries() {
        if (productSeries == null) productSeries = "";
        return productSeries;
    }

    /**
     * Folds the empty string into null, so callers only need a null check.
     */
    public String getMallSalePriceStr() {
        if (TextUtils.isEmpty(mallSalePriceStr)) {
            return null;
        }
        return mallSalePriceStr;
    }
}
