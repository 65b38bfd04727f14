/*
 * Same response shape as LotteryBean, but data holds a Bonus.
 */
package cn.belreren.etb.bean.other;

import lombok.Data;

@Data
public class LotteryBonusBean {
    int code;
    int actStatus;
    String conner;
    Boolean success;
    String message;
    Bonus data;
}
