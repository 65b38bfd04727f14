/*
 * Public-field holder for an advertised brand; four fields are declared Object, so they accept any
 * type.
 */
package cn.belreren.etb.bean.buy;

/**
 * 首页广告品牌
 */
public class HomeAdvBean {
    public Object bfId;
    public String brandId;
    public String brandName;
    public Object ibpImage;
    public String brandPicUrl;
    public Object isCollection;
    public Object ident;
    public String proxy;
}
