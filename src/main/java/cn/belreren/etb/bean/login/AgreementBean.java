/*
 * Holds one agreement's display colour, title and content text, with Lombok-generated accessors.
 */
package cn.belreren.etb.bean.login;

import lombok.Data;

@Data
public class AgreementBean {
    private String color;
    private String title;
    private String content;
}
