/*
 * Carries one meeting hall's fields with Lombok-generated accessors; the Object-typed ones need
 * casting before use.
 */
package cn.belreren.etb.bean.product;

import lombok.Data;

/**
 * 产品会议大厅的实体类
 */

@Data
public class ConferenceHallBean {

    private Object actid;
    private String actMeetName;
    private Object meetType;
    private Object status;
    private String picPath;
    private String paramName;
    private String param;
    private String brandPicPath;


}
