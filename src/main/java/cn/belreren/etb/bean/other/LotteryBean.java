/*
 * Response wrapper whose data field holds a Lottery with the draw count.
 */
package cn.belreren.etb.bean.other;

import lombok.Data;

@Data
public class LotteryBean {
    int code;
    int actStatus;
    String conner;
    Boolean success;
    String message;
    Lottery data;
}
