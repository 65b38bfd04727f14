/*
 * Public fields only; both are strings and stay null until filled.
 */
package cn.belreren.etb.bean.double11;

/**
 * One brand of the activity brand list (/v2/act/brandlist).
 */
public class BrandBean {

    public String brandId;
    public String brandPic;
}
