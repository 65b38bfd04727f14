package cn.belreren.etb.bean.product;

import lombok.Data;

/**
 * mallSalePrice and mallSalePriceStr are set separately; nothing here keeps them in step.
 */
@Data
public class BrowseProductBean {
    private String recordId;
    private String brandId;
    private String tvCode;
    private String etaobaoId;
    private String storeId;
    private String lastDate;
    private String addDate;
    private String time;
    private ProductBean productDetail;
    private String icon;
    private double mallSalePrice;
    private String mallSalePriceStr;
    private int factorystatus;//工厂状态 0 有效   其他值无效
    private int productStatus;//商品状态 0 有效   其他值无效
    private int brandStatus;//品牌状态 0 有效   其他值无效
    /**
     * Held as an int, so codes such as 002 are stored as 2 and the leading zeros are lost.
     */
    private int identity;//身份标识 001=普通会员 002=管理员 000=游客 003店员 004经销商
    private int citystatus;//城市状态 0 可选  其他值不可选
    private int isrebate;//是否返点 0 可返点 其他值不可选
}
