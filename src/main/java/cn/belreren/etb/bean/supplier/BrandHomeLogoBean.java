/*
 * Public-field brand holder like BrandBean, except that ident is Object and productList takes the
 * place of brandList.
 */
package cn.belreren.etb.bean.supplier;

public class BrandHomeLogoBean {

    public String brandId;
    public String brandName;
    public String brandPicUrl;
    public Object bfId;
    public Object ibpImage;
    public Object ident;
    public Object productList;
    public Object isCollection;
    public Object proxy;
}
