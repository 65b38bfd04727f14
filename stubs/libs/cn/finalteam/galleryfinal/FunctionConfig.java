// Stand-in for GalleryFinal 1.4.8's cn.finalteam.galleryfinal.FunctionConfig (not served): the code only builds the default.
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    /**
     * Keeps no options, unlike GalleryFinal's FunctionConfig, whose Builder sets crop, camera and
     * selection options.
     */
    private FunctionConfig(Builder builder) {
    }

    public static class Builder {
        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
