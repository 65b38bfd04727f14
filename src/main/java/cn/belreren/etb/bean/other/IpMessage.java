/*
 * Carries a single IP address string with Lombok-generated accessors.
 */
package cn.belreren.etb.bean.other;

import lombok.Data;

@Data
public class IpMessage {

    /**
     * ip
     */
    private String ip;
}
