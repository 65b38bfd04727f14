// Stand-in for GalleryFinal 1.4.8's cn.finalteam.galleryfinal.GalleryFinal (not served): keeps the configuration from init()
// and opens PhotoSelectActivity for a single pick; the picked photo reaches the callback.
package cn.finalteam.galleryfinal;

import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {
    private static CoreConfig mCoreConfig;
    private static FunctionConfig mCurrentFunctionConfig;
    private static int mRequestCode;
    private static OnHanlderResultCallback mCallback;

    public static void init(CoreConfig coreConfig) {
        mCoreConfig = coreConfig;
    }

    static CoreConfig getCoreConfig() {
        return mCoreConfig;
    }

    /**
     * This stub refuses only a missing init or image loader. The library also fails when this
     * config and the global one are both null, and it checks for external storage first.
     */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        if (mCoreConfig == null || mCoreConfig.getImageLoader() == null) {
            if (callback != null) callback.onHanlderFailure(requestCode, "Please init GalleryFinal.");
            return;
        }
        mRequestCode = requestCode;
        mCurrentFunctionConfig = config;
        mCallback = callback;
        Intent intent = new Intent(mCoreConfig.getContext(), PhotoSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mCoreConfig.getContext().startActivity(intent);
    }

    static void deliver(List<PhotoInfo> photos) {
        OnHanlderResultCallback callback = mCallback;
        mCallback = null;
        if (callback != null) callback.onHanlderSuccess(mRequestCode, photos);
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
