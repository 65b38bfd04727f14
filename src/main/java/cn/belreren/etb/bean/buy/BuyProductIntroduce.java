package cn.belreren.etb.bean.buy;

import java.io.Serializable;

import lombok.Data;

/**
 * Describe<br>
 * 产品介绍数据<br>
 */
@Data
public class BuyProductIntroduce implements Serializable {
    /**
     * Describe ID
     */
    private String gIntroduceId;
    /**
     * Describe 路径
     */
    private String path;
    /**
     * Describe 商品ID
     */
    private String goodsId;
    /**
     * Describe 排序
     */
    private String sort;
    /**
     * Describe 修改时间
     */
    private String updateDate;
    /**
     * Declared as Object, so it can hold any value type; check its runtime type before use.
     */
    private Object bcode;
}
