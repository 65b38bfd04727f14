/*
 * Holds a home screen layout as plain data: a background image URL, an ordered list of fragments
 * and an int timing value. Each fragment carries an int type and its own list of elements, and
 * each element carries a picture URL, an app link, two ids and a scene string, so the data nests
 * from scene to fragment to element. No method does more than read or write one field.
 */
package cn.belreren.etb.bean.buy;

import java.util.List;

import lombok.Data;

public class HomeScene {
    private String backgroundUrl;
    /**
     * Starts null and stays null until setFragments is called.
     */
    private List<FragmentsBean> fragments;
    /**
     * Defaults to 0 when never set.
     */
    private int screenBelowSkuTime;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public List<FragmentsBean> getFragments() {
        return fragments;
    }

    public void setFragments(List<FragmentsBean> fragments) {
        this.fragments = fragments;
    }

    public int getScreenBelowSkuTime() {
        return screenBelowSkuTime;
    }

    public void setScreenBelowSkuTime(int screenBelowSkuTime) {
        this.screenBelowSkuTime = screenBelowSkuTime;
    }

    /**
     * Declares no equals or hashCode, so two fragments with the same content still compare
     * unequal.
     */
    public static class FragmentsBean {
        private int type;
        private List<ElementsBean> elements;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<ElementsBean> getElements() {
            return elements;
        }

        public void setElements(List<ElementsBean> elements) {
            this.elements = elements;
        }

        @Data
        public static class ElementsBean {
            private String picUrl;
            private String appLink;
            private String id;
            private String subId;
            private String scene;

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getAppLink() {
                return appLink;
            }

            public void setAppLink(String appLink) {
                this.appLink = appLink;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSubId() {
                return subId;
            }

            public void setSubId(String subId) {
                this.subId = subId;
            }

            public String getScene() {
                return scene;
            }

            public void setScene(String scene) {
                this.scene = scene;
            }
        }
    }
}
