/*
 * Holds apkVersionCode, currentTinkerId and TinkerURL; Lombok @Data generates getters and setters.
 */
package cn.belreren.etb.bean.other;

import lombok.Data;

@Data
public class TinkerInfoBean {
    private int apkVersionCode;
    private String currentTinkerId;
    private String TinkerURL;
}
