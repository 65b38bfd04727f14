/*
 * Login result holding access token, token type and expiry, with Lombok accessors.
 */
package cn.belreren.etb.bean.login;

import lombok.Data;

/**
 * 登录--返回
 */
@Data
public class LoginTokenResponse {
    private String accessToken;
    private String tokenType;
    private long expiresIn;
}
