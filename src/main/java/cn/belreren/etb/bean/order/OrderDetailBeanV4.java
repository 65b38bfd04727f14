/*
 * Public-field holder for one order and its line items, with no methods, so every field is read
 * and assigned directly. Many fields are typed Object, so their runtime type depends on whatever
 * fills them, and callers must check or cast before use. Fields typed int read 0 when unset, while
 * Object, String, Double and the orderDetails list read null.
 */
package cn.belreren.etb.bean.order;

import java.util.List;

public class OrderDetailBeanV4 {

    public String orderId;
    public Object merId;
    public String addDate;
    public String receiver;
    public String phone;
    public String address;
    /**
     * Double, unlike the int price fields of each line item, so it can be null and can carry
     * fractions.
     */
    public Double totalFee;
    public Object freight;
    public Object deductions;
    /**
     * Plain int, so an unset pay type reads as 0 rather than null.
     */
    public int paytype;
    public Object onlinePayDate;
    public Object alipayAccount;
    public Object confirmDate;
    public Object deliveryDate;
    public Object completionDate;
    /**
     * Typed String while the other date fields here are Object.
     */
    public String cancelDate;
    public int status;
    public Object remark;
    public String tvCode;
    public int settleStatus;
    public String etaobaoId;
    /**
     * An int, so this field cannot hold a fractional amount.
     */
    public int mallSupplyPrice;
    public int isRebate;
    public int isForMember;
    public String orderCode;
    public String codePath;
    public Object generationId;
    public Object brandId;
    /**
     * Null until assigned, and each entry is one line of this order with its own orderId field.
     */
    public List<OrderDetailsBean> orderDetails;

    /**
     * One order line with product identity and display data, prices, count, and many product
     * attributes kept as Object.
     */
    public static class OrderDetailsBean {

        public String orderdetailId;
        public String orderId;
        public Object dealerId;
        public String productId;
        public String productName;
        public String productPicUrl;
        /**
         * productPrice and productOriginPrice are int here but Double in BuyerShowBean, so these
         * fields cannot hold values with fractions.
         */
        public int productPrice;
        public int productOriginPrice;
        public String agency;
        /**
         * Quantity of this line, which reads 0 if unset.
         */
        public int count;
        public Object remark;
        public Object eGoodsIsActive;
        public Object eGoodsIsForMember;
        public Object parentId;
        public Object productStyle;
        public Object productColor;
        public Object productSpace;
        public Object productMade;
        public Object productNum;
        public Object productLabel;
        public Object productSeries;
        public Object lightSourceCount;
        public Object merId;
        public Object merMobile;
        public String codePath;
        public Object marketingLabel;
        public String sysId;
        public Object sysName;
        public Object brandId;
        public Object brandName;
        public int enabled;
        public Object dealerStock;
        public Object myStock;
        /**
         * Flag-like fields such as isTTT, isZSC and putaway are Strings, while similar fields like
         * enabled and issk are ints.
         */
        public String isTTT;
        public String discount;
        public int factorystatus;
        public Object favoritesProductType;
        /**
         * firstRatio, secondRatio and totalRatio are ints, so each holds whole numbers only, and
         * nothing here checks how they relate.
         */
        public int firstRatio;
        public String isZSC;
        public String icon;
        public Object vipDiscount;
        public int citystatus;
        public Object productType;
        public int actPrice;
        public Object actStatus;
        public Object actdealerprice;
        public Object activity;
        public Object actkilldealerprice;
        public Object actkillmallsaleprice;
        public Object actmallsaleprice;
        public Object brandStatus;
        public int checkIsTTTStock;
        public Object checkSpikeAboutStart;
        public Object checkSpikeProductStock;
        public Object couponDiscount;
        public Object dealerprice;
        public Object deliveryDate;
        public Object extended4;
        public Object furniturelabel;
        public Object goodsImg;
        public Object goodsInfo;
        public Object hasVideo;
        public int identity;
        public Object isrebate;
        public int issk;
        public Object isvideo;
        public Object mallSalePrice;
        public Object mallSalePriceStr;
        public int mallSupplyPrice;
        /**
         * Kept apart from agency and putaway, and the class ties no value between the two pairs.
         */
        public String p_agency;
        public String p_putaway;
        public int price;
        public Object productDetails;
        public Object productSpecHeight;
        public Object productSpecLength;
        public Object productSpecWidth;
        public int productStatus;
        public Object productStock;
        public Object productV4Details;
        public Object productVideo;
        public int productVirtualQty;
        public String putaway;
        public Object realDealerStock;
        public Object realMyStock;
        public Object realProductStock;
        public int secondRatio;
        public int skuType;
        public Object supplyPrice;
        public int totalRatio;
        public Object usercodes;
    }
}
