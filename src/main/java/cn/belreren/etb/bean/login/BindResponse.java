/*
 * Holds a code, state and user name as strings, with Lombok accessors.
 */
package cn.belreren.etb.bean.login;

import lombok.Data;

@Data
public class BindResponse {

    private String code;
    private String state;
    private String userName;
}
