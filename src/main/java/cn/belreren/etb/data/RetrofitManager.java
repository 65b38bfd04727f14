/*
 * Builds a Retrofit instance that turns the api interfaces into RxJava-backed calls. The
 * no-argument constructor reuses the shared OkHttpManager client. The File constructor builds its
 * own client with shorter timeouts, a disk cache and CacheInterceptor. Both constructors end in
 * initRetrofit, so create() always has a Retrofit to use.
 */
package cn.belreren.etb.data;

import cn.belreren.etb.bean.other.NoBodyEntity;
import cn.belreren.etb.network.interceptor.CacheInterceptor;
import cn.belreren.etb.network.interceptor.PassthroughInterceptor;
import cn.belreren.etb.network.interceptor.RequestInterceptor;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

/**
 * <p>代码描述：Retrofit封装<p>
 */

public class RetrofitManager {

    private Retrofit retrofit = null;

    public RetrofitManager() {
        initRetrofit(OkHttpManager.getInstance().getClient());
    }

    public RetrofitManager(File cacaheDir) {
        OkHttpClient.Builder builder = newClientBuilder();
        // The cache holds at most 10*1024*1024 = 10485760 bytes in cacaheDir. CacheInterceptor is
        // a network interceptor, so it sees only responses fetched from the network, not ones
        // served from the cache.
        OkHttpClient okHttpClient = builder
                .cache(new Cache(cacaheDir, 10*1024*1024))
                .addNetworkInterceptor(new CacheInterceptor())
                .build();
        initRetrofit(okHttpClient);
    }

    /**
     * Uses 15 s connect, 10 s read and 30 s write timeouts, far shorter than the shared client's
     * 120 s.
     */
    private OkHttpClient.Builder newClientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(new PassthroughInterceptor());
    }

    private void initRetrofit(OkHttpClient okHttpClient) {
        Gson gson = new Gson();

        // The base URL comes from the etb.api.base system property, with a fallback. Converter
        // factories are tried in order, so NoBodyConverterFactory gets first claim on each
        // response type and Gson handles the rest. The call adapter subscribes each HTTP call on
        // Schedulers.io().
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(System.getProperty("etb.api.base", "https://api.shop.example"))
                .addConverterFactory(NoBodyConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    public <T> T  create(final Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * 响应类型为 NoBodyEntity 时不解析响应体
     */
    public static class NoBodyConverterFactory extends Converter.Factory {
        public static final NoBodyConverterFactory create() {
            return new NoBodyConverterFactory();
        }

        private NoBodyConverterFactory() {
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Claims only responses declared exactly as NoBodyEntity; returning null for any other
            // type lets Retrofit move on to the Gson converter.
            if (NoBodyEntity.class.equals(type)) {
                return new Converter<ResponseBody, NoBodyEntity>() {
                    @Override
                    public NoBodyEntity convert(ResponseBody value) throws IOException {
                        // Discards the body unread, so the call yields null as its value.
                        return null;
                    }
                };
            }
            return null;
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {

            // Returning null here and in stringConverter leaves request bodies to Gson and strings
            // to Retrofit's built-in conversion.
            return null;
        }

        @Override
        public Converter<?, String> stringConverter(Type type, Annotation[] annotations,
                                                    Retrofit retrofit) {
            return null;
        }
    }

}
