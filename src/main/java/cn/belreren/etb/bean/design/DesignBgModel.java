/*
 * Background bean plus invitation id, add date, status and remark, with Lombok-generated
 * accessors.
 */
package cn.belreren.etb.bean.design;

import cn.belreren.etb.bean.randomheart.BackgroundBean;

import lombok.Data;

@Data
public class DesignBgModel extends BackgroundBean {
    private String invitationId;
    private long addDate;
    private int status;
    private String remark;
}
