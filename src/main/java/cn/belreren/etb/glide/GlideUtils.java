package cn.belreren.etb.glide;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.ui.RoundedCornersTransformation2;
import cn.belreren.etb.utils.ScreenUtils2;

import com.bumptech.glide.g_2;
import com.bumptech.glide.i;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.d;
import com.bumptech.glide.request.a.h;
import com.bumptech.glide.request.b.k;

import java.io.File;
import java.math.BigDecimal;

import rx.b_2;
import rx.schedulers.Schedulers;

public class GlideUtils {
    /**
     * Shared listener: alpha jumps to 0, then animates from 0.5 to 1 over 500 ms.
     */
    private static h.a fadeIn = new h.a() {
        @Override
        public void a(View view) {
            view.setAlpha(0f);
            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1f);
            fadeAnim.setDuration(500);
            fadeAnim.start();
        }
    };
    /**
     * Same as fadeIn but over 1000 ms. Only loadWebpSlow uses it.
     */
    private static h.a slowFadeIn = new h.a() {
        @Override
        public void a(View view) {
            view.setAlpha(0f);
            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1f);
            fadeAnim.setDuration(1000);
            fadeAnim.start();
        }
    };

    public static void load(String url, ImageView into) {
        i mRequestManager = getRequestManager(into.getContext());
        mRequestManager.a(url)
                .a(R.drawable.nodata)
                .b(R.drawable.nodata)
                .a(fadeIn)
                .a(DiskCacheStrategy.SOURCE)
                .a(into);
    }

    public static void loadOriginal(String url, ImageView into) {
        i mRequestManager = getRequestManager(into.getContext());
        mRequestManager.a(url)
                .a(into);
    }

    public static void loadThumbnail(String url, ImageView into) {
        i mRequestManager = getRequestManager(into.getContext());
        // Appends a 256 by 256 resize query, so "a.jpg" becomes
        // "a.jpg?x-oss-process=image/resize,w_256,h_256". Through string concatenation, a null url
        // becomes "null" followed by the query.
        mRequestManager.a(url + "?x-oss-process=image/resize,w_256,h_256")
                .a(R.drawable.nodata)
                .b(R.drawable.nodata)
                .a(fadeIn)
                .a(DiskCacheStrategy.SOURCE)
                .a(into);
    }

    public static void loadIfManagerReady(String url, ImageView into) {
        i mRequestManager = getRequestManager(into.getContext());
        if (mRequestManager == null) return;
        mRequestManager.a(url)
                .a(R.drawable.nodata)
                .b(R.drawable.nodata)
                .a(fadeIn)
                .a(DiskCacheStrategy.SOURCE)
                .a(into);
    }

    /**
     * A null url loads nothing. Urls containing "http", which covers https, get a 256 by 256 webp
     * query. Any other string, such as a local path, is loaded unchanged.
     */
    public static void loadAdaptive(String url, ImageView into) {
        i mRequestManager = getRequestManager(into.getContext());
        if (mRequestManager == null) return;
        if (url != null) {
            if (url.contains("http")) {
                mRequestManager.a(url + "?x-oss-process=image/resize,w_256,h_256/format,webp")
                        .a(R.drawable.nodata)
                        .b(R.drawable.nodata)
                        .a(fadeIn)
                        .a(DiskCacheStrategy.SOURCE)
                        .a(into);
            } else {
                mRequestManager.a(url)
                        .a(R.drawable.nodata)
                        .b(R.drawable.nodata)
                        .a(fadeIn)
                        .a(DiskCacheStrategy.SOURCE)
                        .a(into);
            }
        }
    }

    public static void loadWebpResized(Context context, String url, ImageView into) {
        i mRequestManager = getRequestManager(into.getContext());
        if (mRequestManager == null) return;
        mRequestManager.a(url + "?x-oss-process=image/resize,w_256,h_256/format,webp")
                .a(R.drawable.nodata)
                .b(R.drawable.nodata)
                .a(fadeIn)
                .a(DiskCacheStrategy.SOURCE)
                .a(into);
    }

    /**
     * Each getRequestManager call repeats the whole lookup, so the manager is fetched twice here
     * and in the similar methods below.
     */
    public static void loadSmall(String url, ImageView into) {
        if (getRequestManager(into.getContext()) == null) return;
        getRequestManager(into.getContext()).a(url + "?x-oss-process=image/resize,w_128,h_128/format,webp")
                .a(R.drawable.nodata)
                .b(R.drawable.nodata)
                .a(fadeIn)
                .a(DiskCacheStrategy.SOURCE)
                .a(into);
    }


    public static void loadLarge(String url, ImageView into) {
        if (getRequestManager(into.getContext()) == null) return;
        getRequestManager(into.getContext()).a(url + "?x-oss-process=image/resize,w_1024,h_1024/format,webp")
                .a(R.drawable.nodata)
                .b(R.drawable.nodata)
                .a(fadeIn)
                .a(DiskCacheStrategy.SOURCE)
                .a(into);
    }

    public static void loadWebpSlow(String url, ImageView into) {
        if (getRequestManager(into.getContext()) == null) return;
        getRequestManager(into.getContext()).a(url + "?x-oss-process=image/format,webp")
                .a(R.drawable.nodata)
                .b(R.drawable.nodata)
                .a(slowFadeIn)
                .a(DiskCacheStrategy.SOURCE)
                .a(into);
    }

    /**
     * "" + url turns a null url into the string "null" rather than passing null.
     */
    public static void loadDefault(String url, ImageView into) {
        if (getRequestManager(into.getContext()) == null) return;
        getRequestManager(into.getContext()).a("" + url)
                .a(R.drawable.nodata)
                .b(R.drawable.nodata)
                .a(fadeIn)
                .a(DiskCacheStrategy.SOURCE)
                .a(into);
    }

    /**
     * Returns early on a null url and caches with ALL, not SOURCE.
     */
    public static void loadMedium(String url, ImageView into) {
        if (url == null) return;
        if (getRequestManager(into.getContext()) == null) return;
        getRequestManager(into.getContext()).a(url + "?x-oss-process=image/resize,w_512,h_512")
                .a(R.drawable.nodata)
                .b(R.drawable.nodata)
                .a(fadeIn)
                .a(DiskCacheStrategy.ALL)
                .a(into);
    }

    public static void loadWithSuffix(String url, String suffix, ImageView into) {
        if (url == null) return;
        if (getRequestManager(into.getContext()) == null) return;
        getRequestManager(into.getContext()).a(url + suffix)
                .a(R.drawable.nodata)
                .b(R.drawable.nodata)
                .a(fadeIn)
                .a(DiskCacheStrategy.ALL)
                .a(into);
    }

    public static void loadResource(int resId, ImageView into) {

        // The requested size is half the screen, so 1080 by 1920 gives 540 by 960.
        ScreenUtils2 screenUtils2 = new ScreenUtils2(into.getContext(), 1.0F);
        i mRequestManager = getRequestManager(into.getContext());
        if (mRequestManager == null) return;
        mRequestManager
                .a(resId)
                .b(R.drawable.nodata)
                .a(fadeIn)
                .a(DiskCacheStrategy.SOURCE)
                .a(screenUtils2.getScreenWidth() / 2, screenUtils2.getScreenHeight() / 2)
                .a()
                .a(into);
    }

    /**
     * Same as loadResource, except the b call gets R.drawable.bg_mainv2 instead of nodata.
     */
    public static void loadResourceBackground(int resId, ImageView into) {

        ScreenUtils2 screenUtils2 = new ScreenUtils2(into.getContext(), 1.0F);
        i mRequestManager = getRequestManager(into.getContext());
        if (mRequestManager == null) return;
        mRequestManager
                .a(resId)
                .b(R.drawable.bg_mainv2)
                .a(fadeIn)
                .a(DiskCacheStrategy.SOURCE)
                .a(screenUtils2.getScreenWidth() / 2, screenUtils2.getScreenHeight() / 2)
                .a()
                .a(into);
    }

    /**
     * Takes a string model and requests the full screen size, without the extra a() call that the
     * int versions make.
     */
    public static void loadResourceFit(String res, ImageView into) {

        ScreenUtils2 screenUtils2 = new ScreenUtils2(into.getContext(), 1.0F);
        i mRequestManager = getRequestManager(into.getContext());
        if (mRequestManager == null) return;
        mRequestManager
                .a(res)
                .b(R.drawable.bg_mainv2)
                .a(fadeIn)
                .a(DiskCacheStrategy.SOURCE)
                .a(screenUtils2.getScreenWidth(), screenUtils2.getScreenHeight())
                .a(into);
    }

    public static void loadResourceCropped(int resId, ImageView into) {

        ScreenUtils2 screenUtils2 = new ScreenUtils2(into.getContext(), 1.0F);
        i mRequestManager = getRequestManager(into.getContext());
        if (mRequestManager == null) return;
        mRequestManager
                .a(resId)
                .b(R.drawable.bg_mainv2)
                .a(fadeIn)
                .a(DiskCacheStrategy.SOURCE)
                .a(screenUtils2.getScreenWidth(), screenUtils2.getScreenHeight())
                .a()
                .a(into);
    }

    /**
     * Every branch decodes with PREFER_ARGB_8888. RoundedCornersTransformation2 is applied only
     * when isFullScreen is also true. The non-full-screen branch calls b() where the others call
     * a().
     */
    public static void loadResourceWithOptions(
            int resId, ImageView into, boolean isFullScreen, boolean iswithRoundedCorners) {
        i mRequestManager = getRequestManager(into.getContext());
        if (mRequestManager == null) return;
        if (isFullScreen) {
            if (iswithRoundedCorners) {
                mRequestManager.a(resId).h().a(DecodeFormat.PREFER_ARGB_8888).b(R.drawable.nodata).a(fadeIn).a(DiskCacheStrategy.SOURCE).a().a(new d[]{new RoundedCornersTransformation2(into.getContext())}).a(into);
            } else {
                mRequestManager.a(resId).h().a(DecodeFormat.PREFER_ARGB_8888).b(R.drawable.nodata).a(fadeIn).a(DiskCacheStrategy.SOURCE).a().a(into);
            }
        } else {
            mRequestManager
                    .a(resId)
                    .h()
                    .a(DecodeFormat.PREFER_ARGB_8888)
                    .b(R.drawable.nodata)
                    .a(fadeIn)
                    .a(DiskCacheStrategy.SOURCE)
                    .b()
                    .a(into);
        }
    }

    public static void loadPlain(String url, ImageView into) {
        if (getRequestManager(into.getContext()) == null) return;
        getRequestManager(into.getContext()).a(url)
                .a(R.drawable.nodata)
                .b(R.drawable.nodata)
                .a(fadeIn)
                .a(DiskCacheStrategy.SOURCE)
                .a(into);
    }

    public static void loadWithContext(Context context, String url, ImageView into) {
        if (getRequestManager(context) == null) return;
        getRequestManager(context).a(url)
                .a(R.drawable.nodata)
                .b(R.drawable.nodata)
                .a(fadeIn)
                .a(DiskCacheStrategy.SOURCE)
                .a(into);
    }

    public static void loadInto( String url, k target, Context context) {
        getRequestManager(context).a(url)
                .h()
                .a(fadeIn)
                .a(DiskCacheStrategy.SOURCE)
                .b(target);
    }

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
        // scheduler from rx.a.b.a.a().
        b_2.a(new b_2.a() {
            @Override
            public void call(Object subscriber) {
                subscribe((rx.h) subscriber);
            }

            public void subscribe(rx.h<? super Bitmap> subscriber) {
                try {
                    // Integer.MIN_VALUE for both sizes asks for the original dimensions.
                    subscriber.onNext((Bitmap) g_2.c(context).a(url).h().a(DiskCacheStrategy.SOURCE).c(Integer.MIN_VALUE, Integer.MIN_VALUE).get());
                } catch (Exception e) {
                    // A failure is printed and sent to onError. In that case no bitmap is passed
                    // on, so the callback is not reached through onNext.
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).b(Schedulers.io()).a(rx.a.b.a.a()).a(new rx.b.b() {
            @Override
            public void call(Object bitmap) {
                deliver((Bitmap) bitmap);
            }

            public void deliver(Bitmap bitmap) {
                callback.onBitmapLoaded(bitmap);
            }
        });
    }


    /**
     * 获取glide 缓存大小
     *
     * @return 返回值为"";为获取失败
     */
    public static String getCacheSize(Context context) {
        // Any failure yields "", as documented. Success gives text such as "1.50MB".
        try {
            return formatSize(getFolderSize(new File(g_2.a(context).getPath())));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取文件夹大小（字节）
     */
    public static long getFolderSize(File file) throws Exception {
        // Subfolders are summed recursively. If listFiles returns null or anything else throws,
        // the exception is printed and the total so far is returned, so no Exception ever leaves
        // this method.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);

                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size
                ;
    }

    /**
     * 格式化文件大小
     */
    public static String formatSize(double size) {
        // Each unit is 1024 of the one below it. Below 1024 the raw double is printed, so 512
        // gives "512.0Byte".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString keeps the short decimal form before rounding half up to two places,
            // so 1536 bytes gives "1.50KB" and 1,572,864 bytes gives "1.50MB".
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
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }


    /**
     * g_2.b runs before g_2.c on every lookup. Any exception is swallowed and null is returned,
     * which is why most callers check for null.
     */
    private static i getRequestManager(final Context context) {
        i requestManager = null;
        try {
            g_2.b(context);
            requestManager = g_2.c(context);
        } catch (Exception e) {

        }
        return requestManager;
    }

    /**
     * Requests the resource at original size, with Integer.MIN_VALUE for both dimensions.
     */
    public static void loadResourceOriginal(int resId, ImageView into) {
        i mRequestManager = getRequestManager(into.getContext());
        mRequestManager
                .a(resId)
                .a(R.drawable.nodata)
                .b(R.drawable.nodata)
                .a(fadeIn)
                .a(DiskCacheStrategy.SOURCE)
                .a(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .a(into);
    }

    /**
     * The three SOURCE shortcuts differ only in which loadWithStrategy variant they call.
     */
    public static void loadSource(String url, ImageView into) {
        loadWithStrategy(url, DiskCacheStrategy.SOURCE, into);
    }

    public static void loadSourceAlt(String url, ImageView into) {
        loadWithStrategyDrawable(url, DiskCacheStrategy.SOURCE, into);
    }

    public static void loadSourceBitmap(String url, ImageView into) {
        loadWithStrategyBitmap(url, DiskCacheStrategy.SOURCE, into);
    }

    /**
     * Only urls containing "http" get the webp query. Null and local urls pass through unchanged.
     */
    public static void loadWithStrategy(String url, DiskCacheStrategy strategy, ImageView into) {
        // 网络图片请求 webp 格式
        if (url != null && url.contains("http")) {
            url += "?x-oss-process=image/format,webp";
        }
        if (getRequestManager(into.getContext()) == null) return;
        getRequestManager(into.getContext()).a(url)
                .a(R.drawable.nodata)
                .b(R.drawable.nodata)
                .a(fadeIn)
                .a(strategy)
                .a(into);
    }

    /**
     * Passes the view's current drawable where the other loaders pass nodata. The drawable is read
     * when the request is built.
     */
    public static void loadWithStrategyDrawable(String url, DiskCacheStrategy strategy, ImageView into) {
        // 网络图片请求 webp 格式
        if (url != null && url.contains("http")) {
            url += "?x-oss-process=image/format,webp";
        }
        if (getRequestManager(into.getContext()) == null) return;
        getRequestManager(into.getContext())
                .a(url)
                .b(R.drawable.nodata)
                .a(into.getDrawable())
                .a(fadeIn)
                .a(strategy)
                .a(into);
    }

    /**
     * Same as loadWithStrategy, but the chain goes through h() first.
     */
    public static void loadWithStrategyBitmap(String url, DiskCacheStrategy strategy, ImageView into) {
        // 网络图片请求 webp 格式
        if (url != null && url.contains("http")) {
            url += "?x-oss-process=image/format,webp";
        }
        if (getRequestManager(into.getContext()) == null) return;
        getRequestManager(into.getContext()).a(url)
                .h()
                .a(R.drawable.nodata)
                .b(R.drawable.nodata)
                .a(fadeIn)
                .a(strategy)
                .a(into);
    }
    /**
     * Uses the same nodata drawables as loadPlain. The only difference is the original-size
     * request.
     */
    public static void loadNoPlaceholder(String url, ImageView into) {
        if (getRequestManager(into.getContext()) == null) return;
        getRequestManager(into.getContext()).a(url)
                .a(R.drawable.nodata)
                .b(R.drawable.nodata)
                .a(fadeIn)
                .a(DiskCacheStrategy.SOURCE)
                .a(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .a(into);
    }
}
