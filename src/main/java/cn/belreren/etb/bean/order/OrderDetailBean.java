/*
 * Adds an untyped settleDate to OrderBean, and Lombok's equals and hashCode also call OrderBean's
 * versions.
 */
package cn.belreren.etb.bean.order;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 订单详情
 */
@Data
@EqualsAndHashCode(callSuper=true)
public class OrderDetailBean extends OrderBean{
    private Object settleDate;
}
