package cn.belreren.etb.bean;

import lombok.Data;

/**
 * 统一数据响应对象
 */
@Data
public class RespMsg<T> {
    /**
     * Shared success value, so callers can compare against it instead of hardcoding 200.
     */
    public static final int SUCCESS_CODE = 200;
    //数据状态
    private int status;
    //提示信息
    private String message;
    //数据内容
    private T data;
    //状态码
    private int code;
    //校验码
    private String msg;

}
