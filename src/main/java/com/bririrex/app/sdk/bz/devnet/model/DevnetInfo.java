/*
 * Holds one parsed device status: traffic counters, speed, GPS fix, rear camera state and mic
 * flag.
 */
package com.bririrex.app.sdk.bz.devnet.model;

public class DevnetInfo {
    public int     remoteOptCam;//CAMERA_FRONT和CAMERA_REAR
    public long     pushFlow;//推流累积流量
    public long     pushDuration;//推流时间总长度
    public long     dataDirectVolume;//SIM卡直连流量
    public long     dataDirectUsed;//已使用直连流量
    public long     dataUnDirectVolume;//SIM卡免费流量
    public long     dataUnDirectUsed;//已使用免费流量
    
    public int speed;
    public int gpsState;
    public double longitude;
    public double latitude;
    public float latDirection;
    public int rearState;
    public boolean isOpenMIC;
    
    public double getPushFlow(){
        // Divides the raw counter by 1024, so 3072 becomes 3.0.
        return pushFlow / 1024.0d;
    }
    
    public boolean hasRearCamera(){
        // Only a rearState of 1 counts; 0 or any other value gives false.
        return rearState == 1;
    }
}
