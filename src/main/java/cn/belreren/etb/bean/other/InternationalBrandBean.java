/*
 * Holds brand identity and image fields as strings; Lombok's @Data supplies accessors and value
 * equality.
 */
package cn.belreren.etb.bean.other;

import lombok.Data;

@Data
public class InternationalBrandBean {
    private String brandId;
    private String brandName;
    private String brandPicUrl;
    private String ibpImage;
}
