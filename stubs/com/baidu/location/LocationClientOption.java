// Stand-in for the Baidu location SDK's LocationClientOption, which no registry serves: how often and in which
// coordinate system the stand-in LocationClient reports.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    LocationMode mode = LocationMode.Hight_Accuracy;
    int scanSpan;
    boolean needDeviceDirect;
    int timeOut = 12000;
    String coorType = "gcj02";
    boolean needAddress;

    public void setLocationMode(LocationMode mode) { this.mode = mode; }
    public void setScanSpan(int ms) { scanSpan = ms; }
    public int getScanSpan() { return scanSpan; }
    public void setNeedDeviceDirect(boolean b) { needDeviceDirect = b; }
    public void setTimeOut(int ms) { timeOut = ms; }
    public void setCoorType(String type) { coorType = type; }
    public String getCoorType() { return coorType; }
    public void setIsNeedAddress(boolean b) { needAddress = b; }
}
