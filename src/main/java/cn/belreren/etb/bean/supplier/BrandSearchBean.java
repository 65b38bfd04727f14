/*
 * Public-field brand holder with the same fields and types as BrandHomeLogoBean, minus
 * productList.
 */
package cn.belreren.etb.bean.supplier;

public class BrandSearchBean {

    public String brandId;
    public String brandName;
    public String brandPicUrl;
    public Object bfId;
    public Object ibpImage;
    public Object ident;
    public Object isCollection;
    public Object proxy;
}
