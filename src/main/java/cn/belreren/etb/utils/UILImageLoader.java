/*
 * Lets the GalleryFinal picker display local images through Glide. Each path is loaded as a file
 * URI, resized to the requested size, and shown with the given default drawable while loading and
 * on error, with no disk or memory caching.
 */
package cn.belreren.etb.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.belreren.etb.R;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.Request;

public class UILImageLoader implements ImageLoader {

    /**
     * Skipping both caches makes each display decode the file again, so an image edited on disk
     * shows its current content.
     */
    @Override
    public void displayImage(Activity activity, String path, final GFImageView imageView, Drawable defaultDrawable, int width, int height) {

        //使用Glide框架加载
        Glide.with(activity).load("file://" + path).placeholder(defaultDrawable)
                .error(defaultDrawable)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new ImageViewTarget<GlideDrawable>(imageView) {
                    @Override
                    protected void setResource(GlideDrawable result) {
                        imageView.setImageDrawable(result);
                    }

                    // Glide's request is stored under a keyed tag, so the view's plain tag stays
                    // free. Glide reads it back through getRequest to clear an earlier load before
                    // starting a new one into the same view.
                    @Override
                    public void setRequest(Request request) {
                        imageView.setTag(R.id.adapter_item_tag_key, request);
                    }

                    @Override
                    public Request getRequest() {
                        return (Request) imageView.getTag(R.id.adapter_item_tag_key);
                    }
                });
    }

    /**
     * Loads made here never enter Glide's memory cache, because skipMemoryCache(true) is set on
     * each one.
     */
    @Override
    public void clearMemoryCache() {

    }
}
