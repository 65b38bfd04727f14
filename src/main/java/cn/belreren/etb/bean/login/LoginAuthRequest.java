/*
 * Builds the login authorization request from fixed client, response type, scope and state
 * defaults plus the caller's credentials and code. The optional login code, mobile and bind
 * details are filled in later through Lombok setters.
 */
package cn.belreren.etb.bean.login;

import lombok.Data;

@Data
public class LoginAuthRequest {

    private String clientId = "YOUR_CLIENT_ID";
    private String responseType = "code";
    private String scope = "ETaoMobileApp";
    private String account;
    private String password;
    private String state = "etaoap";
    private String loginCode;
    private String mobile;
    private String etaobaoCode;
    private BindInfo bind;

    public LoginAuthRequest(String account, String password, String etaobaoCode) {
        this.account = account;
        this.password = password;
        this.etaobaoCode = etaobaoCode;
    }
}
