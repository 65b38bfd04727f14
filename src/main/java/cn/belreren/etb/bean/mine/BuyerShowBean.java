/*
 * Public mutable fields describe one buyer-show post, with its text, product and brand data, a VIP
 * flag, and nested resource entries that each hold a path, id and type.
 */
package cn.belreren.etb.bean.mine;

import java.util.List;

public class BuyerShowBean  {
    public Double productOriginPrice;

    public String showId;
    public String merId;
    public String productId;
    public String content;
    public String time;
    public String productPicUrl;
    public Double productPrice;
    public String productName;
    public String brandId;
    public String brandLogo;
    public String brandName;
    public String specValue;
    public int isVIPUser;
    public String isNotVIPImg;
    /**
     * Null until assigned, because nothing here creates the list.
     */
    public List<FindChildBean> resourceList;

    public boolean isVideo;

    public static class FindChildBean {
        public String path;
        public int id;
        public int type;
    }
}
