/*
 * Runs two steps in order on every request: an optional host rewrite, then the token header, so a
 * rewritten request still carries the token. Both the property and the token are read afresh each
 * time, so a change takes effect on the next request.
 */
package cn.belreren.etb.network.interceptor;

import android.content.Context;
import android.text.TextUtils;

import cn.belreren.etb.sys.AppGlobals;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the signed-in user's access token (etaobao_info/accessToken) to every request as
 * "Authorization: Bearer <token>". Without a stored token the request goes out unchanged.
 * When the system property etb.api.base names another server, the version JSON requests
 * (absolute URLs on the app.shop hosts) and the forced-upgrade APK (public.vendor host) are sent
 * to that server too.
 */
public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String apiBase = System.getProperty("etb.api.base");
        // HttpUrl.parse returns null for a malformed value, which leaves every URL unchanged.
        HttpUrl base = apiBase == null ? null : HttpUrl.parse(apiBase);
        if (base != null && (request.url().host().startsWith("app.shop") || request.url().host().startsWith("public.vendor"))) {
            // Only scheme, host and port come from the base, while path and query stay; port()
            // gives the scheme's default port when the base names none.
            request = request.newBuilder()
                    .url(request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build())
                    .build();
        }
        Context context = AppGlobals.context;
        if (context != null) {
            String accessToken = context.getSharedPreferences("etaobao_info", Context.MODE_PRIVATE)
                    .getString("accessToken", "");
            if (!TextUtils.isEmpty(accessToken)) {
                // header replaces any Authorization value the request already had.
                request = request.newBuilder()
                        .header("Authorization", "Bearer " + accessToken)
                        .build();
            }
        }
        return chain.proceed(request);
    }
}
