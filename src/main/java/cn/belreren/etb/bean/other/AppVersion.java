/*
 * Lombok data holder for one app release, with a list of earlier releases of the same type.
 */
package cn.belreren.etb.bean.other;

import java.util.List;

import lombok.Data;

/**
 * AppVersion.
 */

@Data
public class AppVersion {

    private String version;
    private int versionCode;
    private String apkURL;
    private int size;
    private String updataInfo;
    /**
     * Lombok drops the "is" prefix for boolean fields, so the accessors are isForce() and
     * setForce().
     */
    private boolean isForce = false;
    private List<TinkerInfoBean> tinkerInfo;
    private int enableCMD;
    private String cmd;
    private String cmdIndex;
    private List<AppVersion> histories;
}
