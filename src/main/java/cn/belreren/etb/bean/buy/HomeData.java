/*
 * Mutable holder for home-screen settings: five URL strings, a uuid, a timing record, four int
 * mode values, a list of activity images and a scene, plus two non-static inner classes for the
 * image entries and the timing record. equals, hashCode and toString are written out by hand in
 * the Lombok pattern, and all three walk the same thirteen fields. Because of that, equal objects
 * always hash alike. Nested values are compared through their own equals, and Act_Img and
 * ParsingSkTimes declare none, so they match only by identity.
 */
package cn.belreren.etb.bean.buy;

import cn.belreren.etb.utils.navigation.NavFlags;

import java.util.List;

public class HomeData {
    private String customerLoginUrl;
    private String customerProductSearchUrl;
    private String deviceWebSocketUrl;
    private String customerAddAddressUrl;
    private String alipayWebSocketUrl;
    private String uuid;
    /**
     * Compared by reference in equals because ParsingSkTimes does not override equals, so two
     * separately built records with the same values make HomeData objects unequal.
     */
    private ParsingSkTimes parsingSkTimes;
    private int mode;
    private int setMode;
    /**
     * Copied from the static NavFlags.mode when this object is constructed; later changes to
     * NavFlags.mode do not reach existing instances.
     */
    private int openModeSwitch = NavFlags.mode;
    private int customUserEtb = 0;
    /**
     * Stored as given, not copied, by both setter pairs; List.equals compares the elements with
     * Act_Img's inherited identity equals.
     */
    private List<Act_Img> act_img;
    private HomeScene homeScene;

    /**
     * Returns true for any HomeData or subclass; a subclass that overrides this to reject plain
     * HomeData makes equals fail in both directions, which keeps equals symmetric.
     */
    protected boolean canEqual(Object o) {
        return o instanceof HomeData;
    }

    /**
     * Checks identity, then type, then canEqual, then each field in declaration order, returning
     * false at the first mismatch.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof HomeData)) {
            return false;
        }
        HomeData other = (HomeData) o;
        // Called on the other object, so a stricter subclass on either side can refuse the match.
        if (!other.canEqual(this)) {
            return false;
        }
        // Null-safe field test: two nulls match, one null against a value does not, otherwise
        // String.equals decides; the other side is read through its getters, so subclass overrides
        // of them take part.
        if (customerLoginUrl == null ? other.getCustomerLoginUrl() != null : !customerLoginUrl.equals(other.getCustomerLoginUrl())) {
            return false;
        }
        if (customerProductSearchUrl == null ? other.getCustomerProductSearchUrl() != null : !customerProductSearchUrl.equals(other.getCustomerProductSearchUrl())) {
            return false;
        }
        if (deviceWebSocketUrl == null ? other.getDeviceWebSocketUrl() != null : !deviceWebSocketUrl.equals(other.getDeviceWebSocketUrl())) {
            return false;
        }
        if (customerAddAddressUrl == null ? other.getCustomerAddAddressUrl() != null : !customerAddAddressUrl.equals(other.getCustomerAddAddressUrl())) {
            return false;
        }
        if (alipayWebSocketUrl == null ? other.getAlipayWebSocketUrl() != null : !alipayWebSocketUrl.equals(other.getAlipayWebSocketUrl())) {
            return false;
        }
        if (uuid == null ? other.getUuid() != null : !uuid.equals(other.getUuid())) {
            return false;
        }
        if (parsingSkTimes == null ? other.getParsingSkTimes() != null : !parsingSkTimes.equals(other.getParsingSkTimes())) {
            return false;
        }
        // Primitive ints compare with != directly, so there is no null case.
        if (mode != other.getMode()) {
            return false;
        }
        if (setMode != other.getSetMode()) {
            return false;
        }
        if (openModeSwitch != other.getOpenModeSwitch()) {
            return false;
        }
        if (customUserEtb != other.getCustomUserEtb()) {
            return false;
        }
        if (act_img == null ? other.getAct_img() != null : !act_img.equals(other.getAct_img())) {
            return false;
        }
        if (homeScene == null ? other.getHomeScene() != null : !homeScene.equals(other.getHomeScene())) {
            return false;
        }
        return true;
    }

    /**
     * Folds in the same fields that equals uses, so objects equal under equals get the same hash;
     * the arithmetic wraps on int overflow without error.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // A null field contributes 43: with customerLoginUrl null, result becomes 1*59+43 = 102,
        // and a null customerProductSearchUrl then gives 102*59+43 = 6061.
        result = result * PRIME + (customerLoginUrl == null ? 43 : customerLoginUrl.hashCode());
        result = result * PRIME + (customerProductSearchUrl == null ? 43 : customerProductSearchUrl.hashCode());
        result = result * PRIME + (deviceWebSocketUrl == null ? 43 : deviceWebSocketUrl.hashCode());
        result = result * PRIME + (customerAddAddressUrl == null ? 43 : customerAddAddressUrl.hashCode());
        result = result * PRIME + (alipayWebSocketUrl == null ? 43 : alipayWebSocketUrl.hashCode());
        result = result * PRIME + (uuid == null ? 43 : uuid.hashCode());
        result = result * PRIME + (parsingSkTimes == null ? 43 : parsingSkTimes.hashCode());
        // Int fields are added as they are, so mode = 0 leaves only the multiplication by 59.
        result = result * PRIME + mode;
        result = result * PRIME + setMode;
        result = result * PRIME + openModeSwitch;
        result = result * PRIME + customUserEtb;
        result = result * PRIME + (act_img == null ? 43 : act_img.hashCode());
        result = result * PRIME + (homeScene == null ? 43 : homeScene.hashCode());
        return result;
    }

    /**
     * Reads every field through its getter; Act_Img and ParsingSkTimes values print with Object's
     * default toString, since neither overrides it.
     */
    @Override
    public String toString() {
        return "HomeData(customerLoginUrl=" + getCustomerLoginUrl() + ", customerProductSearchUrl="
                + getCustomerProductSearchUrl() + ", deviceWebSocketUrl=" + getDeviceWebSocketUrl()
                + ", customerAddAddressUrl=" + getCustomerAddAddressUrl() + ", alipayWebSocketUrl="
                + getAlipayWebSocketUrl() + ", uuid=" + getUuid() + ", parsingSkTimes=" + getParsingSkTimes()
                + ", mode=" + getMode() + ", setMode=" + getSetMode() + ", openModeSwitch=" + getOpenModeSwitch()
                + ", customUserEtb=" + getCustomUserEtb() + ", act_img=" + getAct_img() + ", homeScene="
                + getHomeScene() + ")";
    }

    public String getAlipayWebSocketUrl() {
        return alipayWebSocketUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public ParsingSkTimes getParsingSkTimes() {
        return parsingSkTimes;
    }

    public void setParsingSkTimes(ParsingSkTimes parsingSkTimes) {
        this.parsingSkTimes = parsingSkTimes;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSetMode() {
        return setMode;
    }

    public void setSetMode(int setMode) {
        this.setMode = setMode;
    }

    public int getOpenModeSwitch() {
        return openModeSwitch;
    }

    public void setOpenModeSwitch(int openModeSwitch) {
        this.openModeSwitch = openModeSwitch;
    }

    public int getCustomUserEtb() {
        return customUserEtb;
    }

    public void setCustomUserEtb(int customUserEtb) {
        this.customUserEtb = customUserEtb;
    }

    public List<Act_Img> getAct_img() {
        return act_img;
    }

    public void setAct_img(List<Act_Img> act_img) {
        this.act_img = act_img;
    }

    /**
     * Second accessor pair over the same act_img field, so setting through either name replaces
     * the list seen by both.
     */
    public List<Act_Img> getAct_ImgList() {
        return act_img;
    }

    public void setAct_ImgList(List<Act_Img> act_ImgList) {
        this.act_img = act_ImgList;
    }

    public String getCustomerAddAddressUrl() {
        return customerAddAddressUrl;
    }

    public void setCustomerAddAddressUrl(String customerAddAddressUrl) {
        this.customerAddAddressUrl = customerAddAddressUrl;
    }

    public void setAlipayWebSocketUrl(String alipayWebSocketUrl) {
        this.alipayWebSocketUrl = alipayWebSocketUrl;
    }

    public String getCustomerLoginUrl() {
        return customerLoginUrl;
    }

    public void setCustomerLoginUrl(String customerLoginUrl) {
        this.customerLoginUrl = customerLoginUrl;
    }

    public String getCustomerProductSearchUrl() {
        return customerProductSearchUrl;
    }

    public void setCustomerProductSearchUrl(String customerProductSearchUrl) {
        this.customerProductSearchUrl = customerProductSearchUrl;
    }

    public String getDeviceWebSocketUrl() {
        return deviceWebSocketUrl;
    }

    public void setDeviceWebSocketUrl(String deviceWebSocketUrl) {
        this.deviceWebSocketUrl = deviceWebSocketUrl;
    }

    public HomeScene getHomeScene() {
        return homeScene;
    }

    public void setHomeScene(HomeScene homeScene) {
        this.homeScene = homeScene;
    }

    /**
     * Non-static inner class: creating one needs an enclosing HomeData instance, as in home.new
     * Act_Img(), and each entry keeps a reference to that instance.
     */
    public class Act_Img {
        private String imgTypeName;
        private String imgTypeCode;
        private String path;
        private String imgTypeRemark;
        private String tagJson;
        /**
         * appLink and scene are public fields that also have getters; scene has no setter, so it
         * is written directly.
         */
        public String appLink;
        public String scene;

        /**
         * Starts at -1, unlike meetNumber, which defaults to 0; poitType, meetNumber and poit have
         * no accessors and are read and written as public fields.
         */
        public int poitType = -1;

        public int meetNumber;

        public String poit;

        public void setImgTypeName(String imgTypeName) {
            this.imgTypeName = imgTypeName;
        }

        public void setImgTypeCode(String imgTypeCode) {
            this.imgTypeCode = imgTypeCode;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setImgTypeRemark(String imgTypeRemark) {
            this.imgTypeRemark = imgTypeRemark;
        }

        public void setTagJson(String tagJson) {
            this.tagJson = tagJson;
        }

        public String getImgTypeName() {
            return imgTypeName;
        }

        public String getImgTypeCode() {
            return imgTypeCode;
        }

        public String getPath() {
            return path;
        }

        public String getImgTypeRemark() {
            return imgTypeRemark;
        }

        public String getTagJson() {
            return tagJson;
        }

        public String getAppLink() {
            return appLink;
        }

        public void setAppLink(String appLink) {
            this.appLink = appLink;
        }

        public String getScene() {
            return scene;
        }
    }

    /**
     * Non-static inner class like Act_Img, so it also needs an enclosing HomeData to be
     * constructed; it holds a long downTime and an int type with plain accessors.
     */
    public class ParsingSkTimes {
        private long downTime;
        private int type;

        public long getDownTime() {
            return downTime;
        }

        public void setDownTime(long downTime) {
            this.downTime = downTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
