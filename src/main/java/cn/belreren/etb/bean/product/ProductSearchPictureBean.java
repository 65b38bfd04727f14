package cn.belreren.etb.bean.product;

/**
 * One row of ProductSearchPictureAdapter; the adapter binds nothing of it yet.
 */
public class ProductSearchPictureBean {
}
