/*
 * Holds one favourited brand's name, image, letter and ids in public fields; Object-typed ids need
 * casting.
 */
package cn.belreren.etb.bean.product;

/**
 * 收藏设计
 */

public class FavoritesBrandProductBean {

    public Object etaobaoId;
    public Object storeId;
    public String brandId;
    public Object userId;
    public Object addDate;
    public String brandName;
    public String brandImg;
    public String letter;
    public Object bfId;
    public String typeId;

}
