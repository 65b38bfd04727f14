/*
 * Lombok @Data generates accessors, equals and hashCode over every field, the orderDetails list
 * included; addDate stays a string, so it has to be parsed before any date arithmetic.
 */
package cn.belreren.etb.bean.order;

import java.util.List;

import lombok.Data;

/**
 * One order of the order list (/v1/order/{orderStatus}); the order detail extends it.
 */
@Data
public class OrderBean {

    private String orderId;
    private String orderCode;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String addDate;
    private String receiver;
    private String phone;
    private String address;
    private double totalFee;
    /**
     * 0..4; 4 is cancelled.
     */
    private int status;
    /**
     * Text of the pay QR code.
     */
    private String codePath;
    private List<OrderListDetailBean> orderDetails;
}
