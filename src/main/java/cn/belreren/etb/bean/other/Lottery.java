/*
 * Carries the lottery draw count, reached through Lombok-generated accessors.
 */
package cn.belreren.etb.bean.other;

import lombok.Data;

@Data
public class Lottery {
    /**
     * 抽奖次数
     */
    int hasLottery;
}
