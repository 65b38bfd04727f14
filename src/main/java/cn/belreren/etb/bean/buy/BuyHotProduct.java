/*
 * Pairs a color string with its detailed BuyProduct for one hot-selling entry.
 */
package cn.belreren.etb.bean.buy;

import lombok.Data;

/**
 * 实体类：热卖单品
 */
@Data
public class BuyHotProduct {
    private String color;//颜色
    private BuyProduct product;//详细商品
}
