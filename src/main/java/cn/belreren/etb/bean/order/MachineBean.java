/*
 * Lombok @Data bean describing a device by code, type, screen format and size.
 */
package cn.belreren.etb.bean.order;

import lombok.Data;

@Data
public class MachineBean {
    private String padCode = "";
    public static final int TYPE_TV = 0;
    public static final int TYPE_PAD = 1;
    /**
     * Starts at -1, which matches neither TYPE_TV (0) nor TYPE_PAD (1).
     */
    private int type = -1;
    /**
     * Non-null by default, with width and height at 0.
     */
    private ScreenFormat screenformat = new ScreenFormat();
    private float pingMuSize;

    @Data
    public static class ScreenFormat{
        private int width;
        private int height;
    }
}
