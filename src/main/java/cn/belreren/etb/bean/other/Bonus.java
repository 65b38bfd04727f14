/*
 * Lombok data holder for a prize entry; fields are package-private, so other packages use the
 * generated accessors.
 */
package cn.belreren.etb.bean.other;

import lombok.Data;

@Data
public class Bonus {

    int amount;
    String img;
    String code;
    int probability;
    int type;
    String detailCode;
    int parentId;
    int lotteryId;
    String plusTo;
    String name;
    String logId;
    int id;
    int status;

}
