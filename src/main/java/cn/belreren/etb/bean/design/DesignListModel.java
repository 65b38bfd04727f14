/*
 * Lombok-generated record of a design scheme with its ids, text, image path, style, space, status,
 * dates and design file.
 */
package cn.belreren.etb.bean.design;

import lombok.Data;

@Data
public class DesignListModel {
    private String schemeId;
    private String etaobaoId;
    private String storeId;
    private String title;
    private String remark;
    private String schemeImgPath;
    private String style;
    private String space;
    private String productId;
    private String settingId;
    private String dataDetail;
    private int status;
    /**
     * Dates are kept as strings here, unlike the long addDate in DesignBgModel.
     */
    private String addDate;
    private String updateDate;
    private String designFile;
    private String scene;

}
