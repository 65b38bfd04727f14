/*
 * Plain holder with public fields and no methods, so callers read and write the fields directly.
 */
package cn.belreren.etb.bean.product;

/**
 * 品牌分类  风格分类
 */

public class ClassifyStyleTypeBean {

    public String typeId;
    public Object bftId;
    public Object etaobaoId;
    public Object storeId;
    public int isCustomize;
    public Object addDate;
    public Object userId;
    public String typeName;
    public int count;
    public boolean isSelect;

}
