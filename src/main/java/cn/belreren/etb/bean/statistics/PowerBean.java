/*
 * Lombok data holder for two ints, pswitch and machineType, beside int constants grouped as
 * APP_TYPE and POWER_TYPE; nothing here ties either field to those constants or rejects other
 * values.
 */
package cn.belreren.etb.bean.statistics;

import lombok.Data;

@Data
public class PowerBean {
    private int pswitch;
    private int machineType;
    public final static int APP_TYPE_ANDROID_TV=1;
    public final static int APP_TYPE_ANDROID_PAD=2;
    public final static int APP_TYPE_IOS=3;
    public final static int POWER_TYPE_ON=1;
    public final static int POWER_TYPE_OFF=2;
    public final static int POWER_TYPE_OFF_SPECIAL=3;
    public final static int POWER_TYPE_OFF_ERROR=4;

    /**
     * Declaring the two-argument constructor removes Java's implicit no-argument one, so this
     * keeps new PowerBean() available.
     */
    public PowerBean() {
    }

    public PowerBean(int pswitch, int machineType) {
        this.pswitch = pswitch;
        this.machineType = machineType;
    }
}
