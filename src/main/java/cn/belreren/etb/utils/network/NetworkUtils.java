/*
 * Answers connectivity questions from the active network that ConnectivityManager reports. The
 * type checks first require isNetworkConnected to be true and then fetch the active network again.
 */
package cn.belreren.etb.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the service or the active network is missing, and otherwise the
        // network's availability flag.
        if (connectivity == null || connectivity.getActiveNetworkInfo() == null) {
            return false;
        } else {
            return connectivity.getActiveNetworkInfo().isAvailable();
        }
    }


    /**
     * 判断网络是否连接
     *
     * @param context
     * @return
     */
    public static final boolean isNetworkConnected(Context context) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network that is still connecting counts as connected, so true does not promise that
        // traffic can flow yet.
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork != null) { // 注意，这个判断一定要的哦，要不然会出错
            return activeNetwork.isConnectedOrConnecting();
        } else {
            return false;
        }
    }


    /**
     * 判断是否wifi连接
     *
     * @param context
     * @return
     */
    public static final boolean isWifi(Context context) {
        if (isNetworkConnected(context)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Compares the legacy type constant of the freshly fetched active network; only
            // TYPE_WIFI gives true.
            int networkType = connectivityManager.getActiveNetworkInfo().getType();
            if (networkType == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    public static final boolean isWifiConnected(Context context) {
        // Gives the same result as isWifi.
        return isWifi(context);
    }

    /**
     * Whether the active network is a mobile (cellular) one.
     */
    public static final boolean isMobileConnected(Context context) {
        if (isNetworkConnected(context)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // True only for TYPE_MOBILE, so other mobile types such as TYPE_MOBILE_DUN give false.
            return connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE;
        } else {
            return false;
        }
    }


    /**
     * 是否以太网连接
     *
     * @param context
     * @return
     */
    public static final Boolean isEthernet(Context context) {
        // Returns a boxed Boolean, but every path yields a plain true or false, never null.
        if (isNetworkConnected(context)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            int networkType = connectivityManager.getActiveNetworkInfo().getType();
            if (networkType == ConnectivityManager.TYPE_ETHERNET) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
