/*
 * Pairs a notice id with its list position; isSuccess starts false, and the explicit constructor
 * stops Lombok from adding a no-argument one.
 */
package cn.belreren.etb.bean.message;

import lombok.Data;

@Data
public class MessageReadBean {
    private int position;
    private String noticeId;
    private boolean isSuccess = false;

    public MessageReadBean(int position, String noticeId) {
        this.position = position;
        this.noticeId = noticeId;
    }
}
