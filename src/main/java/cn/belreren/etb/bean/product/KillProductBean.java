/*
 * Pairs a countdown value with the products it applies to.
 */
package cn.belreren.etb.bean.product;

import java.util.List;

import lombok.Data;

@Data
public class KillProductBean {
    private long downTime;
    private List<ProductBean> list;
}
