package cn.belreren.etb.glide;

import android.content.Context;

import com.bumptech.glide.e.a;
import com.bumptech.glide.g_2;
import com.bumptech.glide.h_2;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.b.d;

import java.io.InputStream;

public class OkHttpGlideModule implements a {
    @Override
    public void a(Context context, g_2 builder) {

        // Loads keyed by d.class are served as InputStream through OkHttp, via the factory from
        // OkHttpUrlLoader.
        builder.a(d.class,
                InputStream.class, new OkHttpUrlLoader.Factory());

    }

    @Override
    public void a(Context context, h_2 glide) {
    }
}
