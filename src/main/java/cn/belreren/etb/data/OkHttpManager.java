/*
 * Lazily builds one shared OkHttpClient with 120-second connect, read and write timeouts and two
 * application interceptors. Callers reach it through getInstance().getClient().
 */
package cn.belreren.etb.data;

import cn.belreren.etb.network.interceptor.PassthroughInterceptor;
import cn.belreren.etb.network.interceptor.RequestInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpManager {
    private OkHttpClient client;
    private static OkHttpManager instance;

    private OkHttpManager() {
        // Application interceptors run in the order they are added, so RequestInterceptor sees
        // each request before PassthroughInterceptor.
        client = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(new PassthroughInterceptor())
                .build();
    }

    public static OkHttpManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                // The check is repeated under the lock so that threads which both saw null at the
                // outer check build only one manager.
                if (instance == null) {
                    instance = new OkHttpManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
