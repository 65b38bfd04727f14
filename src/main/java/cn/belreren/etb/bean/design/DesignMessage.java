/*
 * Lombok-generated holder for a message string, int status and image path.
 */
package cn.belreren.etb.bean.design;

import lombok.Data;

@Data
public class DesignMessage {
    private String message;
    private int status;
    private String imgPath;
}
