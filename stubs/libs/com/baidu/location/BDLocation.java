// Stand-in for the Baidu Location SDK's com.baidu.location.BDLocation (not served): one location result.
package com.baidu.location;

/**
 * There are no setters here, so every field stays 0 or null; Baidu's BDLocation has setters for
 * them.
 */
public class BDLocation {
    private int locType;
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
    private String cityCode;
    private String addrStr;

    public int getLocType() { return locType; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getCityCode() { return cityCode; }
    public String getAddrStr() { return addrStr; }
}
