/*
 * Holds one bound mall record, a list of mall entries and a URL string, each behind a plain getter
 * and setter with no checks. The nested MallBean pairs an id with a name. BindMallBean carries the
 * bound record's identifiers, store id, name and remark. Every setter stores the reference it is
 * given, and every getter returns the stored reference, so callers and this bean share the same
 * objects.
 */
package cn.belreren.etb.bean.mine;

import java.util.List;

public class VerificationBean {

    /**
     * Null until setBindMall is called.
     */
    private BindMallBean bindMall;
    /**
     * getMall returns this same list, so edits made through it change this bean.
     */
    private List<MallBean> mall;

    private String customerEtaoMallUrl;

    public String getCustomerEtaoMallUrl() {
        return customerEtaoMallUrl;
    }

    public void setCustomerEtaoMallUrl(String customerEtaoMallUrl) {
        this.customerEtaoMallUrl = customerEtaoMallUrl;
    }

    public BindMallBean getBindMall() {
        return bindMall;
    }

    public void setBindMall(BindMallBean bindMall) {
        this.bindMall = bindMall;
    }

    public List<MallBean> getMall() {
        return mall;
    }

    /**
     * Keeps the caller's list rather than a copy.
     */
    public void setMall(List<MallBean> mall) {
        this.mall = mall;
    }

    /**
     * One list entry that pairs an id with a display name.
     */
    public static class MallBean {

        private String etaomallId;
        private String mallName;

        public String getEtaomallId() {
            return etaomallId;
        }

        public void setEtaomallId(String etaomallId) {
            this.etaomallId = etaomallId;
        }

        public String getMallName() {
            return mallName;
        }

        public void setMallName(String mallName) {
            this.mallName = mallName;
        }
    }

    /**
     * Single record with identifiers, store id, name and remark; like the outer class, it only
     * stores what its setters are given.
     */
    public static class BindMallBean {
        private String id;

        private String etaomallId;
        private String etaobaoCode;
        private String etaobaoId;
        private String storeId;
        private String etaobaoName;
        private String remark;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEtaomallId() {
            return etaomallId;
        }

        public void setEtaomallId(String etaomallId) {
            this.etaomallId = etaomallId;
        }

        public String getEtaobaoCode() {
            return etaobaoCode;
        }

        public void setEtaobaoCode(String etaobaoCode) {
            this.etaobaoCode = etaobaoCode;
        }

        public String getEtaobaoId() {
            return etaobaoId;
        }

        public void setEtaobaoId(String etaobaoId) {
            this.etaobaoId = etaobaoId;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getEtaobaoName() {
            return etaobaoName;
        }

        public void setEtaobaoName(String etaobaoName) {
            this.etaobaoName = etaobaoName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
