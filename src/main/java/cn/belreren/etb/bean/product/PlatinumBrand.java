/*
 * Holds one brand record and its product list; Lombok generates accessors, equals, hashCode and
 * toString, so there is no hand-written logic.
 */
package cn.belreren.etb.bean.product;

import java.util.List;

import lombok.Data;
import lombok.ToString;

/**
 * 白金商品品牌
 */

@ToString

@Data
public class PlatinumBrand {
    private String brandId;
    private String brandCode;
    private String brandName;
    private String  brandLogo;
    /**
     * Object-typed fields accept any value shape, so callers must cast or check the type before
     * use.
     */
    private Object  brandCompany;
    private Object  brandAddress;
    private Object  brandFax;
    private Object  brandTel;
    private Object brandTelForSales;
    private Object  brandFaxForSales;
    private Object  brandQQForSales;

    private Object brandBelong;
    private int brandStatus;
    private int brandIsOperManage;
    private Object brandDesc;
    private Object brandAddInDate;
    private Object brandUpdateDate;
    private Object merId;
    private Object forQw;
    private Object qwProfitRatio;
    private String backGround;
    private String firstLetter;
    /**
     * Starts null, not empty, so readers must null-check before iterating.
     */
    private List<ProductBean> products=null;

}
