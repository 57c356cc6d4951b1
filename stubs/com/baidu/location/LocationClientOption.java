// Stand-in for the Baidu Location SDK class LocationClientOption: only the scan span changes what the stand-in
// LocationClient does; the other settings are accepted and have nothing to steer.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    /** Milliseconds between fixes; below 1000 means a single fix. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setIsNeedAltitude(boolean need) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }

    public void setOpenGps(boolean open) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setProdName(String name) {
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
