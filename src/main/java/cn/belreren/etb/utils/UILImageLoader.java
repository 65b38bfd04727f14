package cn.belreren.etb.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.belreren.etb.R;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.a.b;
import com.bumptech.glide.request.b.e;
import com.bumptech.glide.request.b_2;

public class UILImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, final GFImageView imageView, Drawable defaultDrawable, int width, int height) {

        //使用Glide框架加载
        g_2.a(activity).a("file://" + path).a(defaultDrawable)
                .b(defaultDrawable)
                .a(width, height)
                .a(DiskCacheStrategy.NONE)
                .a(true)
                .b(new e<b>(imageView) {
                    @Override
                    protected void a(b result) {
                        imageView.setImageDrawable(result);
                    }

                    @Override
                    public void a(b_2 request) {
                        // The request is kept in the view's tag under adapter_item_tag_key and
                        // read back from the same key. Any other setTag with that key on this view
                        // replaces it.
                        imageView.setTag(R.id.adapter_item_tag_key, request);
                    }

                    @Override
                    public b_2 a() {
                        return (b_2) imageView.getTag(R.id.adapter_item_tag_key);
                    }
                });
    }

    @Override
    public void clearMemoryCache() {

    }
}
