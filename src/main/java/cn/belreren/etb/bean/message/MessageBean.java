/*
 * Count plus content text; Lombok's @Data generates accessors, equals and toString.
 */
package cn.belreren.etb.bean.message;

import lombok.Data;

@Data
public class MessageBean {
    private int count;
    private String content;
}
