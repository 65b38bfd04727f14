/*
 * Static helpers that start Glide loads into an ImageView or a Target, plus reporting of Glide's
 * disk cache size. Each loader asks getRequestManager for a RequestManager from the view's or
 * caller's Context and returns silently when it gets null. Otherwise it chains a placeholder, an
 * error image, one of two shared fade animators, a disk cache strategy and sometimes a size
 * override or crop. Network variants append an x-oss-process query suffix asking the server for a
 * resized or webp copy, and many public methods only forward to another one. loadBitmap runs a
 * blocking Glide get on an RxJava io thread and returns the Bitmap on the main thread, while
 * getCacheSize sums Glide's photo cache directory with getFolderSize and renders the total with
 * formatSize.
 */
package cn.belreren.etb.glide;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.ui.RoundedCornersTransformation2;
import cn.belreren.etb.utils.ScreenUtils2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.math.BigDecimal;

import rx.Observable;
import rx.schedulers.Schedulers;

public class GlideUtils {
    /**
     * Shared by every request that uses it; the anonymous class keeps no per-view fields, so one
     * instance can animate any number of views.
     */
    private static ViewPropertyAnimation.Animator fadeIn = new ViewPropertyAnimation.Animator() {
        @Override
        public void animate(View view) {
            // Alpha is set to 0 first, but the ObjectAnimator starts at 0.5, so the view jumps to
            // half opacity when the animation begins and then eases to full over 500 ms.
            view.setAlpha(0f);
            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1f);
            fadeAnim.setDuration(500);
            fadeAnim.start();
        }
    };
    /**
     * Identical to fadeIn except for its 1000 ms duration; only loadWebpSlow uses it.
     */
    private static ViewPropertyAnimation.Animator slowFadeIn = new ViewPropertyAnimation.Animator() {
        @Override
        public void animate(View view) {
            view.setAlpha(0f);
            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1f);
            fadeAnim.setDuration(1000);
            fadeAnim.start();
        }
    };

    /**
     * Loads url unchanged with nodata as both placeholder and error image;
     * DiskCacheStrategy.SOURCE keeps only the downloaded original on disk, so each display size is
     * decoded again from it.
     */
    public static void load(String url, ImageView into) {
        RequestManager mRequestManager = getRequestManager(into.getContext());
        // A null manager means Glide could not be obtained for this Context; the method returns
        // without touching the view, which keeps whatever it showed before.
        if (mRequestManager == null) return;
        mRequestManager.load(url)
                .placeholder(R.drawable.nodata)
                .error(R.drawable.nodata)
                .animate(fadeIn)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(into);
    }

    /**
     * Bare request with no placeholder, error image, custom animation or explicit cache strategy,
     * so Glide's defaults apply to all of them.
     */
    public static void loadOriginal(String url, ImageView into) {
        RequestManager mRequestManager = getRequestManager(into.getContext());
        if (mRequestManager == null) return;
        mRequestManager.load(url)
                .into(into);
    }

    public static void loadThumbnail(String url, ImageView into) {
        RequestManager mRequestManager = getRequestManager(into.getContext());
        if (mRequestManager == null) return;
        mRequestManager.load(url + "?x-oss-process=image/resize,w_256,h_256")
                .placeholder(R.drawable.nodata)
                .error(R.drawable.nodata)
                .animate(fadeIn)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(into);
    }

    /**
     * The request chain is the same as in load.
     */
    public static void loadIfManagerReady(String url, ImageView into) {
        RequestManager mRequestManager = getRequestManager(into.getContext());
        if (mRequestManager == null) return;
        mRequestManager.load(url)
                .placeholder(R.drawable.nodata)
                .error(R.drawable.nodata)
                .animate(fadeIn)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(into);
    }

    public static void loadAdaptive(String url, ImageView into) {
        RequestManager mRequestManager = getRequestManager(into.getContext());
        if (mRequestManager == null) return;
        // A null url loads nothing, not even the placeholder, so the view keeps its previous
        // image.
        if (url != null) {
            // Any url containing "http" anywhere, https ones included, gets the 256 by 256 webp
            // suffix; other strings such as local file paths are loaded unchanged.
            if (url.contains("http")) {
                mRequestManager.load(url + "?x-oss-process=image/resize,w_256,h_256/format,webp")
                        .placeholder(R.drawable.nodata)
                        .error(R.drawable.nodata)
                        .animate(fadeIn)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(into);
            } else {
                mRequestManager.load(url)
                        .placeholder(R.drawable.nodata)
                        .error(R.drawable.nodata)
                        .animate(fadeIn)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(into);
            }
        }
    }

    /**
     * Same suffix as the network branch of loadAdaptive but without its null or http checks; a
     * null url becomes the string "null?x-oss-process=..." through Java string concatenation. The
     * view's Context, not the context argument, picks the RequestManager.
     */
    public static void loadWebpResized(Context context, String url, ImageView into) {
        RequestManager mRequestManager = getRequestManager(into.getContext());
        if (mRequestManager == null) return;
        mRequestManager.load(url + "?x-oss-process=image/resize,w_256,h_256/format,webp")
                .placeholder(R.drawable.nodata)
                .error(R.drawable.nodata)
                .animate(fadeIn)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(into);
    }

    public static void loadSmall(String url, ImageView into) {
        // getRequestManager runs twice, once for this check and once for the request, so Glide.get
        // and Glide.with are each called twice per load.
        if (getRequestManager(into.getContext()) == null) return;
        getRequestManager(into.getContext()).load(url + "?x-oss-process=image/resize,w_128,h_128/format,webp")
                .placeholder(R.drawable.nodata)
                .error(R.drawable.nodata)
                .animate(fadeIn)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(into);
    }


    /**
     * Same chain as loadSmall, with a 1024 by 1024 webp copy requested.
     */
    public static void loadLarge(String url, ImageView into) {
        if (getRequestManager(into.getContext()) == null) return;
        getRequestManager(into.getContext()).load(url + "?x-oss-process=image/resize,w_1024,h_1024/format,webp")
                .placeholder(R.drawable.nodata)
                .error(R.drawable.nodata)
                .animate(fadeIn)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(into);
    }

    public static void loadWebpSlow(String url, ImageView into) {
        if (getRequestManager(into.getContext()) == null) return;
        // Only a webp conversion is requested, with no resize, and the image fades in with the
        // 1000 ms slowFadeIn.
        getRequestManager(into.getContext()).load(url + "?x-oss-process=image/format,webp")
                .placeholder(R.drawable.nodata)
                .error(R.drawable.nodata)
                .animate(slowFadeIn)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(into);
    }

    public static void loadDefault(String url, ImageView into) {
        if (getRequestManager(into.getContext()) == null) return;
        // Concatenating with "" turns a null url into the literal model string "null" instead of a
        // null model.
        getRequestManager(into.getContext()).load("" + url)
                .placeholder(R.drawable.nodata)
                .error(R.drawable.nodata)
                .animate(fadeIn)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(into);
    }

    public static void loadMedium(String url, ImageView into) {
        // A null url returns before Glide is touched, so the view keeps its current image.
        if (url == null) return;
        if (getRequestManager(into.getContext()) == null) return;
        // DiskCacheStrategy.ALL caches both the downloaded source and the resized result, unlike
        // the SOURCE helpers above.
        getRequestManager(into.getContext()).load(url + "?x-oss-process=image/resize,w_512,h_512")
                .placeholder(R.drawable.nodata)
                .error(R.drawable.nodata)
                .animate(fadeIn)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(into);
    }

    public static void loadWithSuffix(String url, String suffix, ImageView into) {
        if (url == null) return;
        if (getRequestManager(into.getContext()) == null) return;
        // suffix is concatenated verbatim, so the caller must include the leading "?"; a null
        // suffix would append the text "null".
        getRequestManager(into.getContext()).load(url + suffix)
                .placeholder(R.drawable.nodata)
                .error(R.drawable.nodata)
                .animate(fadeIn)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(into);
    }

    public static void loadResource(int resId, ImageView into) {

        // The override below is half of the screen size ScreenUtils2 reports, e.g. 1080 by 1920
        // gives 540 by 960, and centerCrop then fills the view; there is no placeholder, only
        // nodata on error.
        ScreenUtils2 screenUtils2 = new ScreenUtils2(into.getContext(), 1.0F);
        RequestManager mRequestManager = getRequestManager(into.getContext());
        if (mRequestManager == null) return;
        mRequestManager
                .load(resId)
                .error(R.drawable.nodata)
                .animate(fadeIn)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(screenUtils2.getScreenWidth() / 2, screenUtils2.getScreenHeight() / 2)
                .centerCrop()
                .into(into);
    }

    /**
     * Same as loadResource, except the error call gets R.drawable.bg_mainv2 instead of nodata.
     */
    public static void loadResourceBackground(int resId, ImageView into) {

        ScreenUtils2 screenUtils2 = new ScreenUtils2(into.getContext(), 1.0F);
        RequestManager mRequestManager = getRequestManager(into.getContext());
        if (mRequestManager == null) return;
        mRequestManager
                .load(resId)
                .error(R.drawable.bg_mainv2)
                .animate(fadeIn)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(screenUtils2.getScreenWidth() / 2, screenUtils2.getScreenHeight() / 2)
                .centerCrop()
                .into(into);
    }

    /**
     * Takes a string model and requests the full screen size, without the extra centerCrop() call that the
     * int versions make.
     */
    public static void loadResourceFit(String res, ImageView into) {

        ScreenUtils2 screenUtils2 = new ScreenUtils2(into.getContext(), 1.0F);
        RequestManager mRequestManager = getRequestManager(into.getContext());
        if (mRequestManager == null) return;
        mRequestManager
                .load(res)
                .error(R.drawable.bg_mainv2)
                .animate(fadeIn)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(screenUtils2.getScreenWidth(), screenUtils2.getScreenHeight())
                .into(into);
    }

    public static void loadResourceCropped(int resId, ImageView into) {

        // Requests the full reported screen size and crops it to the view, with bg_mainv2 shown on
        // error.
        ScreenUtils2 screenUtils2 = new ScreenUtils2(into.getContext(), 1.0F);
        RequestManager mRequestManager = getRequestManager(into.getContext());
        if (mRequestManager == null) return;
        mRequestManager
                .load(resId)
                .error(R.drawable.bg_mainv2)
                .animate(fadeIn)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(screenUtils2.getScreenWidth(), screenUtils2.getScreenHeight())
                .centerCrop()
                .into(into);
    }

    /**
     * Every branch decodes with PREFER_ARGB_8888. RoundedCornersTransformation2 is applied only
     * when isFullScreen is also true. The non-full-screen branch calls fitCenter() where the others call
     * centerCrop().
     */
    public static void loadResourceWithOptions(
            int resId, ImageView into, boolean isFullScreen, boolean iswithRoundedCorners) {
        RequestManager mRequestManager = getRequestManager(into.getContext());
        if (mRequestManager == null) return;
        if (isFullScreen) {
            if (iswithRoundedCorners) {
                // asBitmap makes the builder a bitmap request, which is what accepts the
                // BitmapTransformation array; the transformation is built with the view's Context.
                mRequestManager.load(resId).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).error(R.drawable.nodata).animate(fadeIn).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().transform(new BitmapTransformation[]{new RoundedCornersTransformation2(into.getContext())}).into(into);
            } else {
                mRequestManager.load(resId).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).error(R.drawable.nodata).animate(fadeIn).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(into);
            }
        } else {
            // fitCenter scales the whole image to fit inside the view rather than cropping it.
            mRequestManager
                    .load(resId)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .error(R.drawable.nodata)
                    .animate(fadeIn)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .into(into);
        }
    }

    /**
     * The request chain is the same as in load.
     */
    public static void loadPlain(String url, ImageView into) {
        if (getRequestManager(into.getContext()) == null) return;
        getRequestManager(into.getContext()).load(url)
                .placeholder(R.drawable.nodata)
                .error(R.drawable.nodata)
                .animate(fadeIn)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(into);
    }

    public static void loadWithContext(Context context, String url, ImageView into) {
        // The RequestManager comes from the passed Context instead of the view's, so Glide ties
        // the request's lifecycle to that Context.
        if (getRequestManager(context) == null) return;
        getRequestManager(context).load(url)
                .placeholder(R.drawable.nodata)
                .error(R.drawable.nodata)
                .animate(fadeIn)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(into);
    }

    /**
     * Delivers a Bitmap to a caller-supplied Target instead of an ImageView; no placeholder or
     * error image is set, so failures surface only through the Target's own callbacks.
     */
    public static void loadInto( String url, Target target, Context context) {
        RequestManager mRequestManager = getRequestManager(context);
        if (mRequestManager == null) return;
        mRequestManager.load(url)
                .asBitmap()
                .animate(fadeIn)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(target);
    }

    /**
     * Called by loadBitmap on the main thread with the decoded Bitmap; it is never called when
     * loading fails.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap drawable);
    }

    /**
     * 加载bitmap
     *
     * @param context
     * @param url
     * @param callback
     */
    public static void loadBitmap(final Context context, final String url, final BitmapCallback
            callback) {
        // The blocking get() runs on Schedulers.io(), and the result is handed over on the
        // scheduler from AndroidSchedulers.mainThread().
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                subscribe((rx.Subscriber) subscriber);
            }

            public void subscribe(rx.Subscriber<? super Bitmap> subscriber) {
                try {
                    // Integer.MIN_VALUE for both sides is Glide's original-size marker, and get()
                    // blocks until decoding finishes, which is why this runs on the io scheduler.
                    // Glide.with is used directly here, so a Context Glide rejects ends up in
                    // onError; onCompleted is never called, so the stream emits one Bitmap or one
                    // error.
                    subscriber.onNext((Bitmap) Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get());
                } catch (Exception e) {
                    e.printStackTrace();
                    // The error goes to the empty error action below; without any error action
                    // RxJava 1 would throw OnErrorNotImplementedException.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object bitmap) {
                deliver((Bitmap) bitmap);
            }

            public void deliver(Bitmap bitmap) {
                // Runs on the main thread because of observeOn, so the callback may update views
                // directly.
                callback.onBitmapLoaded(bitmap);
            }
        }, new rx.functions.Action1() {
            @Override
            public void call(Object throwable) {
                // Already printed where it was raised.
            }
        });
    }


    /**
     * 获取glide 缓存大小
     *
     * @return 返回值为"";为获取失败
     */
    public static String getCacheSize(Context context) {
        try {
            // Example: 1,572,864 bytes in the cache directory gives 1536 KB, then 1.5 MB, returned
            // as "1.50MB".
            return formatSize(getFolderSize(new File(Glide.getPhotoCacheDir(context).getPath())));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取文件夹大小（字节）
     */
    public static long getFolderSize(File file) throws Exception {
        // Sums file lengths recursively; directory entries add no bytes of their own.
        long size = 0;
        try {
            // listFiles returns null for a non-directory or on an I/O error; the resulting
            // NullPointerException is caught below and the total so far, here 0, is returned.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    // A failure deep in the recursion is caught by that level's own handler, so
                    // its partial sum still adds into the parent total.
                    size = size + getFolderSize(fileList[i]);

                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed here, so callers get a possibly partial total
            // rather than an exception.
            e.printStackTrace();
        }
        return size
                ;
    }

    /**
     * 格式化文件大小
     */
    public static String formatSize(double size) {
        // Each step divides by 1024 and returns at the first unit whose value is below 1; 500
        // gives "500.0Byte", since the raw double is printed with no rounding, and 1536 gives
        // "1.50KB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString hands BigDecimal the short decimal text, not the double's exact
            // binary expansion, so HALF_UP at two places rounds as printed, e.g. 1.005 becomes
            // 1.01.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // There is no unit above terabytes, so large values keep growing here, e.g. 2048 TB prints
        // as "2048.00TB"; this branch builds the BigDecimal straight from the double.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }


    /**
     * Glide.get runs before Glide.with on every lookup. Any exception is swallowed and null is returned,
     * which is why most callers check for null.
     */
    private static RequestManager getRequestManager(final Context context) {
        RequestManager requestManager = null;
        try {
            // Glide.get initializes the Glide singleton, including any registered modules, before
            // with() is called.
            Glide.get(context);
            // Glide.with throws, for example, for an Activity that is already destroyed; that
            // exception becomes the null return below.
            requestManager = Glide.with(context);
        } catch (Exception e) {

        }
        return requestManager;
    }

    /**
     * Integer.MIN_VALUE for both sides is Glide's original-size marker, so the resource is decoded
     * at full size instead of the view's size.
     */
    public static void loadResourceOriginal(int resId, ImageView into) {
        RequestManager mRequestManager = getRequestManager(into.getContext());
        if (mRequestManager == null) return;
        mRequestManager
                .load(resId)
                .placeholder(R.drawable.nodata)
                .error(R.drawable.nodata)
                .animate(fadeIn)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .into(into);
    }

    public static void loadSource(String url, ImageView into) {
        // Forwards with DiskCacheStrategy.SOURCE, so network urls get the webp suffix.
        loadWithStrategy(url, DiskCacheStrategy.SOURCE, into);
    }

    public static void loadSourceAlt(String url, ImageView into) {
        // Forwards with DiskCacheStrategy.SOURCE; the placeholder is the view's current drawable.
        loadWithStrategyDrawable(url, DiskCacheStrategy.SOURCE, into);
    }

    public static void loadSourceBitmap(String url, ImageView into) {
        // Forwards with DiskCacheStrategy.SOURCE and decodes as a Bitmap.
        loadWithStrategyBitmap(url, DiskCacheStrategy.SOURCE, into);
    }

    /**
     * A url containing "http" gets the webp suffix; a null url skips that step and is passed on to
     * Glide unchanged, and the caller picks the disk cache strategy.
     */
    public static void loadWithStrategy(String url, DiskCacheStrategy strategy, ImageView into) {
        // 网络图片请求 webp 格式
        if (url != null && url.contains("http")) {
            url += "?x-oss-process=image/format,webp";
        }
        if (getRequestManager(into.getContext()) == null) return;
        getRequestManager(into.getContext()).load(url)
                .placeholder(R.drawable.nodata)
                .error(R.drawable.nodata)
                .animate(fadeIn)
                .diskCacheStrategy(strategy)
                .into(into);
    }

    public static void loadWithStrategyDrawable(String url, DiskCacheStrategy strategy, ImageView into) {
        // 网络图片请求 webp 格式
        if (url != null && url.contains("http")) {
            url += "?x-oss-process=image/format,webp";
        }
        if (getRequestManager(into.getContext()) == null) return;
        // placeholder(into.getDrawable()) reuses what the view shows at call time, so the previous
        // image stays visible until the new one fades in instead of flashing nodata.
        getRequestManager(into.getContext())
                .load(url)
                .error(R.drawable.nodata)
                .placeholder(into.getDrawable())
                .animate(fadeIn)
                .diskCacheStrategy(strategy)
                .into(into);
    }

    /**
     * Same as loadWithStrategy, but the chain goes through asBitmap() first.
     */
    public static void loadWithStrategyBitmap(String url, DiskCacheStrategy strategy, ImageView into) {
        // 网络图片请求 webp 格式
        if (url != null && url.contains("http")) {
            url += "?x-oss-process=image/format,webp";
        }
        if (getRequestManager(into.getContext()) == null) return;
        // asBitmap decodes a single still Bitmap, so an animated source shows only one frame.
        getRequestManager(into.getContext()).load(url)
                .asBitmap()
                .placeholder(R.drawable.nodata)
                .error(R.drawable.nodata)
                .animate(fadeIn)
                .diskCacheStrategy(strategy)
                .into(into);
    }
    public static void loadNoPlaceholder(String url, ImageView into) {
        if (getRequestManager(into.getContext()) == null) return;
        // Sets nodata as both placeholder and error and requests original size via
        // Integer.MIN_VALUE.
        getRequestManager(into.getContext()).load(url)
                .placeholder(R.drawable.nodata)
                .error(R.drawable.nodata)
                .animate(fadeIn)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .into(into);
    }

    /**
     * Same as loadInto, for callers that hold a SimpleTarget.
     */
    public static void loadBitmap(String url, SimpleTarget target, Context context) {
        loadInto(url, target, context);
    }

    public static void loadDrawable(int resId, ImageView into) {
        // Forwards to loadResource: half the screen size, center-cropped, nodata on error.
        loadResource(resId, into);
    }

    /**
     * The resource-id twin of loadResourceFit, for the callers that pass an R.drawable id.
     */
    public static void loadResourceFit(int resId, ImageView into) {

        ScreenUtils2 screenUtils2 = new ScreenUtils2(into.getContext(), 1.0F);
        RequestManager mRequestManager = getRequestManager(into.getContext());
        if (mRequestManager == null) return;
        // Without centerCrop, the full-screen override alone sets the decode size.
        mRequestManager
                .load(resId)
                .error(R.drawable.bg_mainv2)
                .animate(fadeIn)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(screenUtils2.getScreenWidth(), screenUtils2.getScreenHeight())
                .into(into);
    }

    /**
     * The string twin of loadResourceCropped: full screen size, cropped.
     */
    public static void loadCropped(String url, ImageView into) {

        ScreenUtils2 screenUtils2 = new ScreenUtils2(into.getContext(), 1.0F);
        RequestManager mRequestManager = getRequestManager(into.getContext());
        if (mRequestManager == null) return;
        mRequestManager
                .load(url)
                .error(R.drawable.bg_mainv2)
                .animate(fadeIn)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(screenUtils2.getScreenWidth(), screenUtils2.getScreenHeight())
                .centerCrop()
                .into(into);
    }

    public static void loadImage(String url, ImageView into) {
        // Forwards to loadOriginal, so no placeholder or error image is set.
        loadOriginal(url, into);
    }

    /**
     * Product pictures and logos load like the other 512 by 512 ones.
     */
    public static void displayImage(String url, ImageView into) {
        loadMedium(url, into);
    }

    public static void loadProductImage(String url, ImageView into) {
        // Forwards to loadMedium, so a null url returns without loading.
        loadMedium(url, into);
    }

    public static void loadPicture(String url, ImageView into) {
        // Forwards to loadMedium: 512 by 512 copy, DiskCacheStrategy.ALL.
        loadMedium(url, into);
    }

    public static void loadLogo(String url, ImageView into) {
        // Forwards to loadMedium: 512 by 512 copy, DiskCacheStrategy.ALL.
        loadMedium(url, into);
    }

    /**
     * Activity icons load at original size with no placeholder, as the other act icons do.
     */
    public static void displayIcon(String url, ImageView into) {
        loadOriginal(url, into);
    }

    public static void loadIcon(String url, ImageView into) {
        // Forwards to loadOriginal with Glide's default request settings.
        loadOriginal(url, into);
    }
}
