/*
 * Holds one favourited brand category's name, count, letter and ids as public fields, without
 * methods.
 */
package cn.belreren.etb.bean.product;

/**
 * 收藏的品牌分类
 */

public class FavoritesBrandTypeBean {

    public String typeId;
    public Object bftId;
    public Object etaobaoId;
    public Object storeId;
    public int isCustomize;
    public Object addDate;
    public Object userId;
    public String typeName;
    public int count;
    public String letter;

}
