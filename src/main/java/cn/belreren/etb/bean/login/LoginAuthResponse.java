/*
 * Holds a login authorization result: store and state, an optional bind record, a mall list, and
 * account flags stored as ints. Lombok supplies accessors for every field, the two public ones
 * included. The nested MallBean writes its accessors by hand.
 */
package cn.belreren.etb.bean.login;

import cn.belreren.etb.bean.mine.VerificationBean;

import java.util.List;

import lombok.Data;

@Data
public class LoginAuthResponse {

    private String storeId;
    private String storeName;
    private String state;
    private BindInfo bind;
    /**
     * The elements are VerificationBean.MallBean, not the MallBean nested below.
     */
    private List<VerificationBean.MallBean> mall;
    private String etaomallId;
    private int qdbUpgradeAccount;
    private int customUserEtb;
    public int userType;
    public String merId;


    public static class MallBean {

        private String etaomallId;
        private String mallName;

        public String getEtaomallId() {
            return etaomallId;
        }

        /**
         * The parameter is named mallId, but it sets etaomallId.
         */
        public void setEtaomallId(String mallId) {
            this.etaomallId = mallId;
        }

        public String getMallName() {
            return mallName;
        }

        public void setMallName(String mallName) {
            this.mallName = mallName;
        }
    }
}
