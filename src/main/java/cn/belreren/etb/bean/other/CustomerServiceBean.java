/*
 * Carries contact details and a list of nested service entries. Lombok's @Data generates the
 * accessors, equals, hashCode and toString, so the class has no hand-written logic.
 */
package cn.belreren.etb.bean.other;

import lombok.Data;

import java.util.List;

@Data
public class CustomerServiceBean {
    private String logoUrl;
    private String salesPhone;
    private String contactPhone;
    private String crocsAddress;
    private String companyAddress;
    private String qq;
    private String etaobaoName;
    private String etaobaoAccount;
    /**
     * No initializer, so this is null until set; callers iterating it must allow for null.
     */
    private List<CservicesBean> cservicesList;

    @Data
    public static class CservicesBean {
        private String serviceId;
        private String serviceCode;
        private String serviceName;
        private String serviceMobile;
        private String servicePhone;
        private String serviceWechat;
        private String serviceEmail;
        private String avatarUrl;
        private String wechatQRUrl;
        private String qq;
    }
}
