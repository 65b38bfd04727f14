/*
 * Product id and quantity for an add-to-cart request, with Lombok accessors.
 */
package cn.belreren.etb.bean.product;

import lombok.Getter;
import lombok.Setter;

/**
 * 添加购物车参数
 */
@Getter
@Setter
public class PostAddShoppingCartBean {
    private String productId;
    private int productQty;


}
