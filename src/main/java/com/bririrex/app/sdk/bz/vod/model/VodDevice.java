/*
 * Holds a device's cloud-side state: ids and token, live-video status and RTMP address, GPS
 * position and motion, owner, and a share session record. isSharing and creatShareUrl read from
 * this state.
 */
package com.bririrex.app.sdk.bz.vod.model;

import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;

/**
 * The cloud side of a device: its live video (status 1 sharing), place and owner, as the vod
 * server and the device's heartbeats tell them.
 */
public class VodDevice {

    public String devUuid;
    public String deviceCId;
    public String accessToken;
    public String extraInfo;
    /** 1 while the live video is shared. */
    public int status;
    /**
     * It stays 1 until something assigns another value.
     */
    public int mqttStatus = 1;
    public boolean isOnline;
    public boolean isPublic;
    public boolean isShared;
    public String rtmpUrl;
    public double latitude;
    public double longitude;
    public int gpsType;
    public float latDirection;
    public int speed;
    public int gpsState;
    public int rearState;
    public int remoteOptCam;
    public String addrinfo;
    public String coverUrl;
    public long bindUserId;
    public String bindvyouUserName;
    public String bindUserCoverUrl;
    /**
     * It starts non-null, so callers can use it without a check unless they replace it.
     */
    public VodDevShareInfo shareInfo = new VodDevShareInfo();

    public boolean isSharing() {
        return status == 1;
    }

    /** The address that starts sharing the device's live video. */
    public String creatShareUrl(int networkType, int shareType) {
        // VOD_SHARING_URL takes devUuid, networkType and shareType as its format arguments, in
        // that order.
        return String.format(ServerApiV1.VOD_SHARING_URL, devUuid, networkType, shareType);
    }
}
