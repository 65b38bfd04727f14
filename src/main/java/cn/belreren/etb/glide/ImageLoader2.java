/*
 * Packs positional arguments into a GlideOptions record, which display turns into one Glide
 * request for an ImageView. The public overloads form chains that fill in defaults, such as a 500
 * ms fade, a SOURCE or ALL disk cache, no decode format and radius 0, until loadWithParams or
 * loadWithSuffixParams builds a fresh GlideOptions. display chooses a drawable or bitmap builder
 * from decodeFormat, then adds placeholder and error images, optional rounded corners, an
 * original-size override and the disk cache strategy. getRequestManager returns null for a null
 * Context or when Glide.with throws, and display then does nothing.
 */
package cn.belreren.etb.glide;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.glide.options.GlideOptions;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Glide 加载图片方式
 */
public class ImageLoader2 {

    /**
     * Builds a new animator on each call, holding the given duration; alpha drops to 0, then the
     * animator jumps it to 0.5 and eases to 1.
     */
    private static final ViewPropertyAnimation.Animator createFadeInListener(final long duration) {
        return new ViewPropertyAnimation.Animator() {
            @Override
            public void animate(View view) {
                view.setAlpha(0f);
                ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1f);
                fadeAnim.setDuration(duration);
                fadeAnim.start();
            }
        };
    }

    /**
     * @param url
     * @param centerCrop
     * @param placeholderResId -1 ---表示不用占位图
     * @param into
     */
    public static final void loadWithStrategy(String url, boolean centerCrop, int placeholderResId, ImageView into) {
        // Radius 0 means no rounding, and the request continues with DiskCacheStrategy.SOURCE.
        load(url, centerCrop, placeholderResId, 0, into);

    }

    public static final void load(String url, boolean centerCrop, int placeholderResId,float radius, ImageView into) {
        loadRoundedWithStrategy(url, centerCrop, placeholderResId, radius, DiskCacheStrategy.SOURCE, into);
    }

    public static final void loadWithStrategy(String url, boolean centerCrop, int placeholderResId, DiskCacheStrategy diskCacheStrategy, DecodeFormat decodeFormat, ImageView into) {
        // A non-null decodeFormat switches display to a bitmap request; radius is 0 and the fade
        // is 500 ms.
        loadWithParams(url, centerCrop, placeholderResId, 0, diskCacheStrategy, 500, decodeFormat, into);
    }

    public static final void loadRoundedWithStrategy(String url, boolean centerCrop, int placeholderResId, float radius, DiskCacheStrategy diskCacheStrategy, ImageView into) {
        // A null decodeFormat keeps the drawable request path in display.
        loadWithParams(url, centerCrop, placeholderResId, radius, diskCacheStrategy, 500, null, into);
    }

    public static final void loadWithParams(String url, boolean centerCrop, int placeholderResId, float radius, DiskCacheStrategy diskCacheStrategy, long fadeInDuration, DecodeFormat decodeFormat, ImageView into) {
        GlideOptions options = new GlideOptions();
        options.url = url;
        options.centerCrop = centerCrop;
        options.placeholderResId = placeholderResId;
        options.radius = radius;
        options.diskCacheStrategy = diskCacheStrategy;
        options.fadeDuration = fadeInDuration;
        options.target = into;
        options.decodeFormat = decodeFormat;
        display(options);
    }

    public static final void display(GlideOptions options) {
        // Nothing is loaded when options or their target is missing.
        if (options == null || options.target == null) {
            return;
        }
        RequestManager requestManger = getRequestManager(options.target.getContext());
        if (requestManger == null) {
            return;
        }
        DrawableTypeRequest<String> request = requestManger.load(options.url);
        GenericRequestBuilder<String, ?, ?, ?> builder;
        // The rounded-corner step casts builder by this same decodeFormat test,
        // BitmapRequestBuilder when it is set and DrawableRequestBuilder otherwise, so both tests
        // must stay identical.
        if (options.decodeFormat != null) {
            builder = request.asBitmap().format(options.decodeFormat).animate(createFadeInListener(options.fadeDuration));
        } else {
            builder = request.animate(createFadeInListener(options.fadeDuration));
        }
        // placeholderResId -1 sets neither image, 0 uses nodata for both, and any other id is used
        // as both placeholder and error image.
        if (options.placeholderResId != -1) {// -1 表示不用占位图
            builder.placeholder(options.placeholderResId == 0 ? R.drawable.nodata : options.placeholderResId).error(options.placeholderResId == 0 ? R.drawable.nodata : options.placeholderResId);
        }
        // radius is truncated to int for the transformation, e.g. 8.7 becomes 8; values between 0
        // and 1 pass this check but give 0.
        if (options.radius > 0) {
            // A cornerType left null rounds all four corners.
            RoundedCornersTransformation.CornerType cornerType = options.cornerType == null ? RoundedCornersTransformation.CornerType.ALL : options.cornerType;
            Transformation[] transformations = new Transformation[]{new RoundedCornersTransformation(options.target.getContext(), (int) options.radius, options.errorResId, cornerType)};
            if (options.decodeFormat != null) {
                ((BitmapRequestBuilder<String, Bitmap>) builder).transform(transformations);
            } else {
                ((DrawableRequestBuilder<String>) builder).bitmapTransform(transformations);
            }
        }
        // centerCrop true adds no crop transformation here; it only skips this original-size
        // override, so Glide sizes the image to the view.
        if (!options.centerCrop) {
            builder.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
        // A null strategy falls back to DiskCacheStrategy.ALL.
        builder.diskCacheStrategy(options.diskCacheStrategy == null ? DiskCacheStrategy.ALL : options.diskCacheStrategy);
        builder.into(options.target);
    }


    public static final void loadWebp(String url, boolean centerCrop, ImageView into) {
        // Placeholder id 0 selects nodata, and no rounding is applied.
        loadWithSuffix(url, centerCrop, 0, 0, "?x-oss-process=image/format,webp", into);
    }

    public static final void loadWebpWithPlaceholder(String url, boolean centerCrop, int placeholderResId, ImageView into) {
        loadWithSuffix(url, centerCrop, placeholderResId, 0, "?x-oss-process=image/format,webp", into);
    }

    public static final void loadWithSuffix(String url, boolean centerCrop, int placeholderResId, float radius, String suffix, ImageView into) {
        loadWithSuffixParams(url, centerCrop, placeholderResId, radius, suffix, 500, null, into);
    }

    public static final void loadWithSuffixParams(String url, boolean centerCrop, int placeholderResId, float radius, String suffix, long fadeInDuration, DecodeFormat decodeFormat, ImageView into) {
        GlideOptions options = new GlideOptions();
        // A null or empty url becomes "" rather than the suffix alone or "null" plus the suffix.
        options.url = TextUtils.isEmpty(url) ? "" : (url + suffix);
        options.centerCrop = centerCrop;
        options.placeholderResId = placeholderResId;
        options.radius = radius;
        // The suffix path always caches with DiskCacheStrategy.ALL; no overload here accepts
        // another strategy.
        options.diskCacheStrategy = DiskCacheStrategy.ALL;
        options.fadeDuration = fadeInDuration;
        options.decodeFormat = decodeFormat;
        options.target = into;
        display(options);
    }

    private static RequestManager getRequestManager(final Context context) {
        // Unlike the GlideUtils helper, this one does not call Glide.get first and checks for a
        // null Context itself.
        if (context == null) {
            return null;
        }
        RequestManager requestManager = null;
        try {
            requestManager = Glide.with(context);
        } catch (Exception e) {

        }
        return requestManager;
    }
}
