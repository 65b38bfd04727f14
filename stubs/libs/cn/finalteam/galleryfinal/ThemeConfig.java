// Stand-in for GalleryFinal 1.4.8's cn.finalteam.galleryfinal.ThemeConfig (not served): the title bar colour of the picker.
package cn.finalteam.galleryfinal;

/**
 * Only the title bar colour is kept; GalleryFinal's theme also carries other colours and icons.
 */
public class ThemeConfig {
    private final int titleBarBgColor;

    private ThemeConfig(Builder builder) {
        this.titleBarBgColor = builder.titleBarBgColor;
    }

    int getTitleBarBgColor() {
        return titleBarBgColor;
    }

    public static class Builder {
        private int titleBarBgColor = 0xFF3F51B5;

        public Builder setTitleBarBgColor(int titleBarBgColor) {
            this.titleBarBgColor = titleBarBgColor;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
