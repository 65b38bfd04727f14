package cn.belreren.etb.glide;

import android.content.Context;

import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

public class OkHttpGlideModule implements GlideModule {
    @Override
    public void registerComponents(Context context, Glide builder) {

        // Loads keyed by GlideUrl.class are served as InputStream through OkHttp, via the factory from
        // OkHttpUrlLoader.
        builder.register(GlideUrl.class,
                InputStream.class, new OkHttpUrlLoader.Factory());

    }

    @Override
    public void applyOptions(Context context, GlideBuilder glide) {
    }
}
