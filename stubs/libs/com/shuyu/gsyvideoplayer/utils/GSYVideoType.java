// Stand-in for GSYVideoPlayer 4.1's com.shuyu.gsyvideoplayer.utils.GSYVideoType (not served): global decoding switches (hardware decoding and its texture path).
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static boolean MEDIA_CODEC_FLAG = false;
    private static boolean MEDIA_CODEC_TEXTURE_FLAG = false;

    public static void enableMediaCodec() {
        // Nothing reads this flag in this stub, unlike the library's decoder setup.
        MEDIA_CODEC_FLAG = true;
    }

    public static void enableMediaCodecTexture() {
        MEDIA_CODEC_TEXTURE_FLAG = true;
    }
}
