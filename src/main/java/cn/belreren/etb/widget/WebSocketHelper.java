/*
 * Opens a WebSocket to the static socketUrl and logs in as soon as it opens, by sending a TOKEN
 * message built from the saved access token. Each incoming text frame is then passed on to a
 * WebSocketPresenter. Callers set the presenter through start or startWithReconnect, which then
 * call connect. The blank-address path and the listener's error path both call the presenter
 * without a null check, so it must be set before connect runs. The class also keeps device values
 * in statics and offers standalone helpers for the TV-mode flag, the screen diagonal in inches, a
 * pad code and the wlan0 MAC address.
 */
package cn.belreren.etb.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import cn.belreren.etb.bean.other.WebSocketLoginBean;
import cn.belreren.etb.bean.other.WebSocketPresenter;
import cn.belreren.etb.sys.AppGlobals;
import cn.belreren.etb.utils.ApkInstaller;
import cn.belreren.etb.utils.LogUtil;
import cn.belreren.etb.utils.MachineInfo;
import cn.belreren.etb.utils.Md5Utils;
import cn.belreren.etb.utils.PrefsUtils;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.websocket.WebSocket;
import cn.belreren.etb.websocket.WebSocketException;
import cn.belreren.etb.websocket.WebSocketListener;
import cn.belreren.etb.websocket.WebSocketMessage;

import com.google.gson.Gson;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URI;
import java.util.Enumeration;

public class WebSocketHelper {
    private WebSocket webSocket;
    private boolean needReconnect;
    private WebSocketPresenter presenter;
    /**
     * Process-wide values held as statics; socketUrl is the address that start and
     * startWithReconnect connect to.
     */
    public static String deviceMac;
    public static String deviceName;
    public static String socketUrl;
    public static String deviceCode;
    public static String deviceKey;
    /** QR code address of the phone login page */
    public static String appId;
    /** QR code address of the phone product search page */
    public static String appSecret;
    public static String secret;

    public WebSocketHelper() {
    }

    /**
     * Builds the socket and its listener, then connects. A blank address reports an error to the
     * presenter and stops. A malformed URI is caught, logged, and returns before connect is
     * reached.
     */
    public void connect(String ip) {
        try {
            if(StringUtils.isBlank(ip)){
                presenter.onErron();
                return;
            }
            webSocket = new WebSocket(new URI(ip));
            webSocket.setEventHandler(new WebSocketListener() {
                @Override
                public void onOpen() {
                    try{
                        // The token is read from the etaobao_info preferences. When it is blank
                        // nothing is sent, and the connection stays open without logging in.
                        String accessToken = PrefsUtils.SpUtils.getString(AppGlobals.application, "etaobao_info", "accessToken", "");
                        if(StringUtils.isNotBlank(accessToken)){
                            WebSocketLoginBean webSocketLoginBean = new WebSocketLoginBean();
                            WebSocketLoginBean.DataBean dataBean = new WebSocketLoginBean.DataBean();
                            dataBean.setAccessToken(accessToken);
                            dataBean.setClientId("YOUR_CLIENT_ID");
                            // Seconds, not milliseconds: 12345 ms becomes 12. The same value is
                            // sent as timestamp and is mixed into the MD5 client secret, so both
                            // must come from this one variable.
                            long timestamp = System.currentTimeMillis() / 1000;
                            dataBean.setTimestamp(timestamp);
                            dataBean.setClientSecret(Md5Utils.md5("YOUR_CLIENT_SECRET" + timestamp));
                            webSocketLoginBean.setData(dataBean);
                            webSocketLoginBean.setAction("TOKEN");
                            Gson gson = new Gson();
                            String json = gson.toJson(webSocketLoginBean);
                            webSocket.send(json);
                            needReconnect = false;
                        }
                    }catch (Exception e){
                        // Any failure while building or sending the login sets needReconnect
                        // instead of propagating out of the callback.
                        needReconnect = true;
                    }
                }

                @Override
                public void onMessage(WebSocketMessage webSocketMessage) {
                    String msg = webSocketMessage.getText();
                    Log.e("bbb", msg);
                    // Messages that arrive while no presenter is set are logged and dropped.
                    if(presenter != null)
                        presenter.doOnUI(msg);
                }

                @Override
                public void onClose() {
                    Log.e("websocket", "websocket已关闭");
                }

                @Override
                public void onError(WebSocketException e) {
                    // Socket errors reach the presenter through the same callback as a blank
                    // address.
                    presenter.onErron();
                }
            });
        } catch (Exception e) {
            Log.e("websocket", "websocket connect failed", e);
            return;
        }
        // Only reached when the URI parsed and the handler was installed, so the handler is in
        // place before the connection starts.
        webSocket.connect();
    }

    /**
     * Stores the presenter before connecting, since connect needs it for errors and messages, then
     * logs the URL.
     */
    public void start(WebSocketPresenter presenter) {
        this.presenter = presenter;
        connect(socketUrl);
        LogUtil.logError(socketUrl);
    }

    /**
     * Same flow as start, but also records the reconnect flag.
     */
    public void startWithReconnect(WebSocketPresenter presenter, boolean isReconnect) {
        this.autoReconnect = isReconnect;
        this.presenter = presenter;
        connect(socketUrl);
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        if (webSocket != null)
            webSocket.close();
    }

    private boolean autoReconnect;

    /**
     * Records the flag and closes any current socket; it does not open a new one itself.
     */
    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
        if (webSocket != null)
            webSocket.close();
    }

    /**
     * The result comes straight from ApkInstaller.getTvMode; nothing here inspects a network
     * connection.
     */
    public static boolean isNetworkAvailable() {

        return ApkInstaller.getTvMode();
    }

    /**
     * 根据像素和dpi估算屏幕尺寸(单位:英寸)
     *
     * @param context
     * @return 屏幕尺寸
     */
    public static float getScreenDiagonalInches(Context context) {
        //屏幕像素密度 XML常量值:ldpi、mdpi、hdpi、xhdpi 对应像素密度:120、160、240、320
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        //缩放密度scaleDensity 匹配系统字体(即Widget字体)缩放比例
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        float density = context.getResources().getDisplayMetrics().density;

        float xdpi = context.getResources().getDisplayMetrics().xdpi;
        float ydpi = context.getResources().getDisplayMetrics().ydpi;
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        // Each side in inches is its pixel count divided by the physical dots per inch on that
        // axis, and the two sides are combined by Pythagoras. Example: 1920×1080 at 160 dpi on
        // both axes gives 12 and 6.75 inches, so sqrt(144 + 45.5625) ≈ 13.77.
        float sqrt = (float) Math.sqrt((widthPixels / xdpi) * (widthPixels / xdpi) + (heightPixels / ydpi) * (heightPixels / ydpi));
        return sqrt;
    }

    /**
     * Needs API 26 or later, as the annotation states, and delegates to MachineInfo.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String getPadCode2(Context context) {
        return MachineInfo.getMachineBean(context).getPadCode();
    }

    /**
     * Returns the MAC of the interface named wlan0 as uppercase colon-separated hex. Returns null
     * when no such interface has a hardware address. Interfaces without an address are skipped,
     * and every other one is logged.
     */
    public static String getWlanMacAddress() throws SocketException {
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        String wlan0 = null;
        while (interfaces.hasMoreElements()) {
            NetworkInterface network = interfaces.nextElement();
            byte[] mac = network.getHardwareAddress();
            if (mac == null || mac.length == 0) {
                continue;
            }
            StringBuilder builder = new StringBuilder();
            for (byte item : mac) {
                // Each byte becomes two hex digits plus a colon, so bytes 0x0A, 0x1B give "0A:1B:"
                // before the trailing colon is removed.
                builder.append(String.format("%02X:", item));
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            String macString = builder.toString();
            Log.d("mac", "interfaceName=" + network.getName() + ", mac=" + macString);
            // wlan0
            if (network.getName().equals("wlan0")) {
                Log.d("mac", " interfaceName =" + network.getName() + ", mac=" + macString);
                wlan0 = macString;
            }
        }
        return wlan0;
    }
}
