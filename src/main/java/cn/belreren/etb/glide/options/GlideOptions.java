/*
 * Plain mutable holder for everything one Glide image request needs, from where the image comes
 * from and which ImageView shows it, to decoding, disk caching, fade time and rounded-corner
 * cropping; callers fill the public fields directly and nothing here checks them.
 */
package cn.belreren.etb.glide.options;

import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Glide加载选项
 */
public class GlideOptions {

    public String url;
    public ImageView target;
    public int placeholderResId = -1;
    public int errorResId = 0; // 加载失败显示的图片
    public DecodeFormat decodeFormat; // 图片解码格式，如 RGB_565 或 ARGB_8888
    // 磁盘缓存策略
    public DiskCacheStrategy diskCacheStrategy;
    public long fadeDuration = 0;// 图片加载时过渡动画时长
    public float radius;
    public boolean centerCrop;
    public RoundedCornersTransformation.CornerType cornerType;

}
