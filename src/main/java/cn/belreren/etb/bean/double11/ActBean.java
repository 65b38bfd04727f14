/*
 * Plain public fields with no accessors; both stay 0 until they are set.
 */
package cn.belreren.etb.bean.double11;

/**
 * Activity switch from /v3/act/switch: actOpen == 1 shows the festival tab, a change of actStatus
 * reloads home.
 */
public class ActBean {

    public int actOpen;
    public int actStatus;
}
