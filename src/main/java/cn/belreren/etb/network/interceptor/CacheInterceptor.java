/*
 * Runs after the network call: it takes the header from the request, not the response, and
 * rewrites only the response that goes on into the cache.
 */
package cn.belreren.etb.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor for the cached client: a request that declares a Cache-Control header (for
 * example max-age=2592000) gets the same header on its response, so the disk cache keeps the
 * response that long whatever the server said. Other responses pass unchanged.
 */
public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String cacheControl = request.header("Cache-Control");
        // An empty header counts as absent, so the response stays as the server sent it.
        if (cacheControl == null || cacheControl.isEmpty()) {
            return response;
        }
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", cacheControl)
                .build();
    }
}
