/*
 * A plain record of a server resource package: its type and status, where to download it, its md5
 * string, its time window and the minimum app version per platform.
 */
package com.bririrex.app.sdk.bz.resmgr.model;

/** A resource package of the server (errorCode 0: there is one) and where to fetch it. */
public class ResourceModel {

    public int errorCode;
    public int resourceType;
    public int clientType;
    public int resourceStatus;
    public String url;
    public String md5;
    public long startTime;
    public long endTime;
    public long uploadTime;
    public String color;
    public String androidMinVersion;
    public String iosMinVersion;
}
