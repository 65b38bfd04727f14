/*
 * Wraps one location client. The constructor accepts the SDK privacy terms, creates the client,
 * initializes the map SDK and applies a default option set. Callers then register listeners, may
 * replace the options, and call start and stop, which check the client's state under the same lock
 * used in construction. If construction throws, client stays null and every method does nothing.
 */
package cn.belreren.etb.service;

import android.content.Context;

import cn.belreren.etb.utils.DebugLog;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;

public class LocationService {
    private LocationClient client = null;
    /**
     * This per-instance lock guards construction, start and stop; registerListener and
     * updateOption run without it.
     */
    private Object lock = new Object();
    private LocationClientOption defaultOption;
    private LocationClientOption customOption;

    public LocationService(Context context) {
        synchronized (lock) {
            if (client == null) {
                try {
                    /***
                     * 声明定位类
                     */
                    LocationClient.setAgreePrivacy(true);
                    // Consent is given to both SDK parts before the client is constructed.
                    SDKInitializer.setAgreePrivacy(context, true);
                    client = new LocationClient(context);
                    if (client != null) {
                        // 初始化定位信息
                        SDKInitializer.initialize(context);
                        // 默认初始化百度定位坐标
                        client.setLocOption(createDefaultOption());
                    } else {
                        DebugLog.error("etb_data", "LocationService client null");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 注册定位监听回调函数
     */
    public boolean registerListener(BDLocationListener listener) {
        boolean isSuccess = false;
        // Returns true only when both the listener and the client are non-null, so a listener
        // offered after a failed construction gets false.
        if (listener != null) {
            if (client != null) {
                client.registerLocationListener(listener);
                isSuccess = true;
            }

        }
        return isSuccess;
    }

    /**
     * 设置定位相关参数
     */
    public boolean updateOption(LocationClientOption option) {
        if (option != null) {
            if (client != null) {
                // A running client is stopped before its options change and is not restarted here,
                // so start must be called again.
                if (client.isStarted()) {
                    client.stop();
                }
                customOption = option;
                client.setLocOption(option);
            }
        }
        return false;
    }

    public LocationClientOption createDefaultOption() {
        // The option set is built once and cached, so every call returns the same object.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            defaultOption.setCoorType("bd09ll"); // 设置定位结果类型
            defaultOption.setScanSpan(0); // 设置发起定位请求的间隔时间,ms
            defaultOption.setIsNeedAddress(true); // 返回的定位结果包含地址信息
            defaultOption.setIsNeedLocationDescribe(true); // 返回的定位结果包含地址描述
            defaultOption.setNeedDeviceDirect(false); // 设置定位结果是否包含手机机头的方向
            defaultOption.setLocationNotify(false); // 设置是否当GPS有效时按照1S/1次频率输出GPS结果
            defaultOption.setIgnoreKillProcess(true);
            defaultOption.setIsNeedLocationDescribe(true); // 设置是否需要位置语义化结果
            defaultOption.setIsNeedLocationPoiList(true); // 设置是否需要POI结果
            defaultOption.SetIgnoreCacheException(false);
            defaultOption.setIsNeedAltitude(false); // 设置定位结果是否包含高度信息
        }
        return defaultOption;
    }

    public void start() {
        synchronized (lock) {
            // Both start and stop check isStarted first, so repeated calls change nothing.
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }
}
