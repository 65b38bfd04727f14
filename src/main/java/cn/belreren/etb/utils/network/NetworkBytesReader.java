/*
 * Reads Linux interface byte counters from sysfs files that hold one number each. It returns -1
 * when a file cannot be read or parsed, and it never opens the fallback path argument.
 */
package cn.belreren.etb.utils.network;

import java.io.IOException;
import java.io.RandomAccessFile;

public class NetworkBytesReader {
    private static final String TAG = "a";

    /**
     * 获取WLAN（无线局域网)上网流量RX包
     * @return 字节数，读取失败返回-1
     */
    public long wlanRxBytes(){
        // Reads wlan0 only, so on a device without that interface this returns -1 even though an
        // eth0 path is passed.
        return readFirstAvailable("/sys/class/net/wlan0/statistics/rx_bytes",
                "/sys/class/net/eth0/statistics/rx_bytes");
    }

    /**
     * 获取以太网上网流量RX包
     * @return 字节数，读取失败返回-1
     */
    public long ethRxBytes(){
        return readFirstAvailable("/sys/class/net/eth0/statistics/rx_bytes",
                "/sys/class/net/eth0/statistics/rx_bytes");
    }

    /**
     * 获取WLAN（无线局域网)上网流量TX包
     * @return 字节数，读取失败返回-1
     */
    public long wlanTxBytes(){
        return readFirstAvailable("/sys/class/net/wlan0/statistics/tx_bytes",
                "/sys/class/net/eth0/statistics/tx_bytes");
    }

    /**
     * 获取以太网上网流量TX包
     * @return 字节数，读取失败返回-1
     */
    public long ethTxBytes(){
        return readFirstAvailable("/sys/class/net/eth0/statistics/tx_bytes",
                "/sys/class/net/eth0/statistics/tx_bytes");
    }


    /**
     * 只读取第一个路径，备用路径不使用
     * @param path
     * @param fallbackPath
     * @return
     */
    private static long readFirstAvailable(String path, String fallbackPath) {
        return readCounter(path);
    }

    /**
     * Parses the first line as a long, so "123456" gives 123456. A missing file, an empty first
     * line or non-numeric text all end in -1, since every exception is swallowed.
     */
    private static long readCounter(String filePath) {
        RandomAccessFile rarf = null;
        String line = null;
        try {
            rarf = new RandomAccessFile(filePath, "r");
            line = rarf.readLine();
            if (line != null && !line.isEmpty()) {
                return Long.parseLong(line);
            }
        } catch (Exception e) {
        } finally {
            if (rarf != null) {
                try {
                    // Closing in finally releases the file handle both after the success return
                    // and on the failure paths.
                    rarf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }
}
