/*
 * Polls network byte counters about once a second on a handler loop and hands formatted RX and TX
 * speed strings, plus the Wi-Fi signal strength, to a single listener. updateSpeeds reads the
 * counters, turns each change since the previous reading into a speed, fills speedList and then
 * posts MSG_REPORT. reportStatus passes that list to the listener and schedules the next
 * MSG_UPDATE_SPEED one second later, so the two messages alternate. The last* fields carry each
 * counter from one tick to the next. One instance is shared through getInstance until release.
 */
package cn.belreren.etb.utils.network;

import android.content.Context;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.os.Message;

import cn.belreren.etb.ui.handler.WeakHandler;
import cn.belreren.etb.widget.WebSocketHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NetworkSpeedMonitor {
    private WifiManager wifiManager;


    /**
     * Source of the per-interface sysfs counters, which come back as -1 when a file can't be read.
     */
    private NetworkBytesReader byteReader;

    //无线局域网
    private float wlanTxBytes, wlanRxBytes;

    //以太网
    private float ethTxBytes, ethRxBytes;

    /**
     * Message code that triggers updateSpeeds; scheduleUpdate removes it before sending, so at
     * most one is pending.
     */
    private final int MSG_UPDATE_SPEED = 100;

    private final int MSG_REPORT = 101;

    /**
     * Previous whole-device totals in KB, read from TrafficStats with -1 mapped to 0. Each new
     * total is compared against these to get the change per tick.
     */
    private long lastRxKb, lastTxKb;

    /**
     * 上一次无线局域网的上网流量
     */
    private float lastWlanTx, lastWlanRx;

    /**
     * 上一次以太网的上网流量
     */
    private float lastEthTx, lastEthRx;

    private WeakHandler<NetworkSpeedMonitor> handler;

    /**
     * Reused builders that are cleared before each rewrite. A builder whose counter reads -1 or 0
     * is not touched and keeps its previous text, which is empty before the first valid reading.
     */
    private StringBuilder wlanTxSpeed = new StringBuilder();
    private StringBuilder wlanRxSpeed = new StringBuilder();

    private StringBuilder ethRxSpeed = new StringBuilder();
    private StringBuilder ethTxSpeed = new StringBuilder();

    private StringBuilder rxSpeed = new StringBuilder();
    private StringBuilder txSpeed = new StringBuilder();


    private final int mode = 1;

    private long totalRxBytesStart, totalTxBytesStart;

    private long totalRxKb, totalTxKb;

    /**
     * The pattern "#.00" always prints two decimals but no leading zero, so 0.5 becomes ".50" and
     * 512 becomes "512.00".
     */
    private DecimalFormat formatter = new DecimalFormat("#.00");

    private NetListener listener;

    /**
     * Chooses which counters fill speedList. It is read once in the constructor from
     * WebSocketHelper.isNetworkAvailable and never refreshed.
     */
    private boolean wifiOnly = false;

    private static NetworkSpeedMonitor instance;

    private List<String> speedList = new ArrayList<>();

    public interface NetListener {
        /**
         * Speeds arrive as text such as "1.50MB/s"; signalStrength is the Wi-Fi RSSI, or 0 if
         * reading it failed.
         */
        void netBack(int signalStrength, String rxSpeedStr, String txSpeedStr, String ethRxSpeedStr, String ethTxSpeedStr);
    }

    /**
     * Passing null cancels all pending messages and so stops polling; a non-null listener triggers
     * an immediate update.
     */
    public void setListener(NetListener listener) {
        this.listener = listener;
        if (this.listener == null) {
            cancelUpdates();
        } else {
            scheduleUpdate(0);
        }
    }

    /**
     * Takes baseline readings before the first tick, so that the first computed speed is a change,
     * not a whole counter. Polling starts at once, even with no listener.
     */
    private NetworkSpeedMonitor(Context context) {
        totalRxBytesStart = TrafficStats.getTotalRxBytes();
        totalTxBytesStart = TrafficStats.getTotalTxBytes();
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        byteReader = new NetworkBytesReader();
        lastWlanRx = Long.valueOf(byteReader.wlanRxBytes()).floatValue();
        lastWlanTx = Long.valueOf(byteReader.wlanTxBytes()).floatValue();

        lastEthRx = Long.valueOf(byteReader.ethRxBytes()).floatValue();
        lastEthTx = Long.valueOf(byteReader.ethTxBytes()).floatValue();

        lastRxKb = TrafficStats.getTotalRxBytes() == -1 ? 0 : TrafficStats.getTotalRxBytes() / 1024;
        lastTxKb = TrafficStats.getTotalTxBytes() == -1 ? 0 : TrafficStats.getTotalTxBytes() / 1024;
        handler = new WeakHandler<>(this);
        handler.setCallback(new WeakHandler.MessageCallback() {
            @Override
            public void onMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPDATE_SPEED:
                        updateSpeeds();
                        break;
                    case MSG_REPORT:
                        reportStatus();
                        break;
                }
            }
        });
        wifiOnly = WebSocketHelper.isNetworkAvailable();
        scheduleUpdate(0);
    }

    /**
     * Runs on the handler. Each speed is the counter change since the previous tick, and ticks
     * after the first come roughly one second apart, so the change reads as a per-second rate.
     */
    private void updateSpeeds() {
        speedList.clear();
        wlanRxBytes = Long.valueOf(byteReader.wlanRxBytes()).floatValue();
        wlanTxBytes = Long.valueOf(byteReader.wlanTxBytes()).floatValue();

        ethRxBytes = Long.valueOf(byteReader.ethRxBytes()).floatValue();
        ethTxBytes = Long.valueOf(byteReader.ethTxBytes()).floatValue();

        totalRxKb = TrafficStats.getTotalRxBytes() == -1 ? 0 : TrafficStats.getTotalRxBytes() / 1024;
        totalTxKb = TrafficStats.getTotalTxBytes() == -1 ? 0 : TrafficStats.getTotalTxBytes() / 1024;
        // When both totals are 0, TrafficStats gave nothing usable, and rxSpeed and txSpeed keep
        // their earlier text.
        if (totalRxKb > 0 || totalTxKb > 0){
            rxSpeed.delete(0, rxSpeed.length());
            // An unchanged total prints "0KB/s" with no decimals, because the int 0 is appended
            // directly, and leaves the baseline where it is.
            if (lastRxKb == totalRxKb) {
                rxSpeed.append(0);
                rxSpeed.append("KB/s");
            } else {
                // Totals are already in KB. If the last total was 5000 and the new one is 6536,
                // the change is 1536 KB, which is at least 1024, so it prints as "1.50MB/s".
                float rxSpeedKb = (totalRxKb - lastRxKb);
                if (rxSpeedKb >= 1024) {
                    rxSpeed.append(formatter.format(rxSpeedKb / 1024));
                    rxSpeed.append("MB/s");
                } else {
                    rxSpeed.append(formatter.format(rxSpeedKb));
                    rxSpeed.append("KB/s");
                }
                lastRxKb = totalRxKb;
            }

            txSpeed.delete(0, txSpeed.length());
            if (lastTxKb == totalTxKb) {
                txSpeed.append(0);
                txSpeed.append("KB/s");
            } else {
                float txSpeedKb = (totalTxKb - lastTxKb);
                if (txSpeedKb >= 1024) {
                    txSpeed.append(formatter.format(txSpeedKb / 1024));
                    txSpeed.append("MB/s");
                } else {
                    txSpeed.append(formatter.format(txSpeedKb));
                    txSpeed.append("KB/s");
                }
                lastTxKb = totalTxKb;
            }
        }

        // Interface counters are raw bytes, so the change is divided by 1024 first. A rise of
        // 2097152 bytes is 2048 KB and prints "2.00MB/s".
        if (wlanTxBytes != -1 && wlanTxBytes != 0) {
            wlanTxSpeed.delete(0, wlanTxSpeed.length());
            if (lastWlanTx == wlanTxBytes) {
                wlanTxSpeed.append(0);
                wlanTxSpeed.append("KB/s");
            } else {
                float wlanSpeedKb = (wlanTxBytes - lastWlanTx) / 1024;
                if (wlanSpeedKb >= 1024) {
                    wlanTxSpeed.append(formatter.format(wlanSpeedKb / 1024));
                    wlanTxSpeed.append("MB/s");
                } else {
                    wlanTxSpeed.append(formatter.format(wlanSpeedKb));
                    wlanTxSpeed.append("KB/s");
                }
                lastWlanTx = wlanTxBytes;
            }
        }
        if (wlanRxBytes != -1 && wlanRxBytes != 0) {
            wlanRxSpeed.delete(0, wlanRxSpeed.length());
            if (lastWlanRx == wlanRxBytes) {
                wlanRxSpeed.append(0);
                wlanRxSpeed.append("KB/s");
            } else {
                float wlanRxSpeedKb = (wlanRxBytes - lastWlanRx) / 1024;
                if (wlanRxSpeedKb >= 1024) {
                    wlanRxSpeed.append(formatter.format(wlanRxSpeedKb / 1024));
                    wlanRxSpeed.append("MB/s");
                } else {
                    wlanRxSpeed.append(formatter.format(wlanRxSpeedKb));
                    wlanRxSpeed.append("KB/s");
                }
                lastWlanRx = wlanRxBytes;
            }
        }

        if (ethRxBytes != -1 && ethRxBytes != 0) {
            ethRxSpeed.delete(0, ethRxSpeed.length());
            if (lastEthRx == ethRxBytes) {
                ethRxSpeed.append(0);
                ethRxSpeed.append("KB/s");
            } else {
                float ethRxSpeedKb = (ethRxBytes - lastEthRx) / 1024;
                if (ethRxSpeedKb >= 1024) {
                    ethRxSpeed.append(formatter.format(ethRxSpeedKb / 1024));
                    ethRxSpeed.append("MB/s");
                } else {
                    ethRxSpeed.append(formatter.format(ethRxSpeedKb));
                    ethRxSpeed.append("KB/s");
                }
                lastEthRx = ethRxBytes;
            }
        }
        if (ethTxBytes != -1 && ethTxBytes != 0) {
            ethTxSpeed.delete(0, ethTxSpeed.length());
            if (lastEthTx == ethTxBytes) {
                ethTxSpeed.append(0);
                ethTxSpeed.append("KB/s");
            } else {
                float ethTxSpeedKb = (ethTxBytes - lastEthTx) / 1024;
                if (ethTxSpeedKb >= 1024) {
                    ethTxSpeed.append(formatter.format(ethTxSpeedKb / 1024));
                    ethTxSpeed.append("MB/s");
                } else {
                    ethTxSpeed.append(formatter.format(ethTxSpeedKb));
                    ethTxSpeed.append("KB/s");
                }
                lastEthTx = ethTxBytes;
            }
        }

        // List order is wlan RX, wlan TX, eth RX, eth TX. Otherwise the total RX and TX pair is
        // repeated in both slots.
        if (wifiOnly) {
            speedList.add(wlanRxSpeed.toString());
            speedList.add(wlanTxSpeed.toString());
            speedList.add(ethRxSpeed.toString());
            speedList.add(ethTxSpeed.toString());
        } else {
            speedList.add(rxSpeed.toString());
            speedList.add(txSpeed.toString());
            speedList.add(rxSpeed.toString());
            speedList.add(txSpeed.toString());
        }
        // The report runs as a separate handler message. Once release has cleared the handler,
        // neither the report nor the next update is posted.
        if (handler != null) {
            handler.sendEmptyMessage(MSG_REPORT);
        }
    }

    private void reportStatus() {
        int signalStrength;
        try {
            // Any failure here, including a null connection info after release, is caught and
            // reported as signal strength 0.
            signalStrength = wifiManager.getConnectionInfo().getRssi();
        } catch (Exception e) {
            e.printStackTrace();
            signalStrength = 0;
        }
        if (listener != null) {
            // Indexing 0 to 3 relies on reportStatus being reached only through MSG_REPORT, which
            // updateSpeeds posts after adding four entries.
            listener.netBack(signalStrength, speedList.get(0), speedList.get(1), speedList.get(2), speedList.get(3));
        }


        // Rescheduling here, after the listener call, keeps the one-second loop going.
        scheduleUpdate(1000);
    }

    private void scheduleUpdate(long delay) {
        if (handler != null) {
            handler.removeMessages(MSG_UPDATE_SPEED);
            handler.sendEmptyMessageDelayed(MSG_UPDATE_SPEED, delay);
        }
    }

    /**
     * Only the first call's context is used; later calls return the existing instance until
     * release clears it.
     */
    public static NetworkSpeedMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkSpeedMonitor.class) {
                if (instance == null) {
                    instance = new NetworkSpeedMonitor(context);
                }
            }
        }
        return instance;
    }


    private void cancelUpdates() {

        if (handler != null) {
            // Passing null removes every pending message of both codes, which stops the loop.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * After release, a later getInstance builds a new monitor, and this object can no longer post
     * messages.
     */
    public void release() {
        if (handler != null) {
            cancelUpdates();
            handler = null;
        }
        if (wifiManager != null) {
            wifiManager = null;
        }
        if (instance != null) {
            instance = null;
        }
    }
}
