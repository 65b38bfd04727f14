/*
 * Builds an authorization-code token request, signed with an MD5 of a fixed string plus the
 * current time in seconds.
 */
package cn.belreren.etb.bean.login;

import cn.belreren.etb.utils.Md5Utils;

import lombok.Data;

@Data
public class LoginTokenRequest {

    private String code;
    private String clientId = "YOUR_CLIENT_ID";
    private String grantType = "authorization_code";
    private String clientSecret;
    private long timestamp;

    public LoginTokenRequest(String code) {
        this.code = code;
        // Dividing by 1000 truncates the milliseconds to whole seconds, so 1234567 ms gives 1234.
        this.timestamp = System.currentTimeMillis() / 1000;
        String str = "YOUR_CLIENT_SECRET" + this.timestamp;
        // This is computed only here, so a later setTimestamp call leaves clientSecret built from
        // the old timestamp.
        this.clientSecret = Md5Utils.md5(str);
    }
}
