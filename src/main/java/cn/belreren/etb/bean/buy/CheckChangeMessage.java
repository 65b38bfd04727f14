/*
 * Plain public-field holder; only input is initialised, the rest take defaults.
 */
package cn.belreren.etb.bean.buy;

/**
 * 检查变化
 */
public class CheckChangeMessage {
    public int status;
    public String msg;
    public String random;
    public String input = "";
}
