/*
 * Carries an image path, status, message, QR code address and scene ID, with Lombok-generated
 * accessors.
 */
package cn.belreren.etb.bean.other;

import lombok.Data;

@Data
public class ResponseImageMessage {
    /**
     * 图片路径
     */
    private String imgPath;
    /**
     * 是否成功
     */
    private int status;
    private String message;
    /**
     * 二维码地址
     */
    private String schemeQRcode;
    /**
     * 随机数
     */
    private String sceneId;
}
