// Stand-in for the Baidu Map SDK's com.baidu.mapapi.SDKInitializer (not served): records the privacy consent and the
// application context; there is no map engine to start on this host.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean agreePrivacy;
    private static Context appContext;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void initialize(Context context) {
        if (!agreePrivacy) throw new IllegalStateException("SDKInitializer: privacy not agreed");
        appContext = context.getApplicationContext();
    }
}
