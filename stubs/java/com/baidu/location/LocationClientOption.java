package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's options (see LocationClient): only the scan span changes
 * what the stand-in does; the other settings are kept for the callers.
 */
public class LocationClientOption {
    int scanSpan;
    boolean needAddress;
    boolean openGps;
    String coorType;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
