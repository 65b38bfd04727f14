/*
 * Lombok @Data generates accessors, equals, hashCode and toString, and the boolean isSelect gets
 * isSelect() and setSelect().
 */
package cn.belreren.etb.bean.mine;

import lombok.Data;

@Data
public class ElementsBean {

    private String picUrl;

    private String appLink;
    private String id;
    private String subId;
    private String scene;
    private boolean isSelect;

}
