/*
 * Shared response holder for message, stock, status, URL, service code, favorites, return option
 * and scheme fields.
 */
package cn.belreren.etb.bean.other;

import lombok.Data;

@Data
public class ResponseMessage {
    private String message;

    /**
     * 商品库存
     */
    private int productStock =-1;
    /**
     * 状态
     */
    private int status;

    /**
     * url
     */
    private String url;

    /**
     * 服务码
     */
    private String code;
    /**
     * 服务码二维码状态
     */
    private String state;

    /**
     * 收藏ID
     */
    private String favoritesId;
    /**
     * 收藏ID
     */
    private String favoriteId;

    /**
     * 退换货选项
     */
    private int lognoType;

    /**
     * 方案使用
     */
    private String schemeId;
    /**
     * 退货原因id
     */
    public String bfId;
}
