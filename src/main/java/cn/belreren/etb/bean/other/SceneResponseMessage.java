/*
 * Holds a qrcode string and a date string; Lombok @Data generates accessors.
 */
package cn.belreren.etb.bean.other;

import lombok.Data;

@Data
public class SceneResponseMessage {
   private String qrcode;
   private String date;
}
