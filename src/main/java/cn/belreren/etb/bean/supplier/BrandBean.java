/*
 * Plain holder for a brand's id, name and picture URL, with public fields, no methods and several
 * extras typed as Object.
 */
package cn.belreren.etb.bean.supplier;

public class BrandBean {

    public String brandId;
    public String brandName;
    public String brandPicUrl;
    public Object bfId;
    public Object ibpImage;
    public String ident;
    public Object brandList;
    public Object isCollection;
    public Object proxy;
}
