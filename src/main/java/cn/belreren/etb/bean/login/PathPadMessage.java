/*
 * Plain message with public status, message and pad code fields, plus string constants for the
 * known status values.
 */
package cn.belreren.etb.bean.login;

public class PathPadMessage {

    public static final String MACHINE_PAD_GRANT_ON = "200";//主机--pad授权开
    public static final String MACHINE_PAD_GRANT_OFF = "202";//主机--pad授权关
    public static final String MACHINE_TV = "203";//主机授权--电视

    public String status;
    public String message;
    public String padCode;

}
