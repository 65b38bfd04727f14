// Stand-in for GalleryFinal 1.4.8's cn.finalteam.galleryfinal.CoreConfig (not served): context, image loader, theme, options.
package cn.finalteam.galleryfinal;

import android.content.Context;

/**
 * Keeps only the context, image loader, theme, function options and the no-animation flag; the
 * library's CoreConfig also holds the take-photo and edit-cache folders.
 */
public class CoreConfig {
    private final Context context;
    private final ImageLoader imageLoader;
    private final ThemeConfig themeConfig;
    private final FunctionConfig functionConfig;
    private final boolean noAnimcation;

    private CoreConfig(Builder builder) {
        this.context = builder.context;
        this.imageLoader = builder.imageLoader;
        this.themeConfig = builder.themeConfig;
        this.functionConfig = builder.functionConfig;
        this.noAnimcation = builder.noAnimcation;
    }

    Context getContext() {
        return context;
    }

    ImageLoader getImageLoader() {
        return imageLoader;
    }

    ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    boolean isNoAnimcation() {
        return noAnimcation;
    }

    public static class Builder {
        private final Context context;
        private final ImageLoader imageLoader;
        private final ThemeConfig themeConfig;
        private FunctionConfig functionConfig;
        private boolean noAnimcation;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
            this.imageLoader = imageLoader;
            this.themeConfig = themeConfig;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            this.functionConfig = functionConfig;
            return this;
        }

        public Builder setNoAnimcation(boolean noAnimcation) {
            this.noAnimcation = noAnimcation;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
