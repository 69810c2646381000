/*
 * Plain holder of the reported keys and sync fields; nothing here checks or formats them.
 */
package com.bririrex.app.sdk.bz.devmgr.model;

/** The cloud-storage keys and time sync that a device reports. */
public class S3AuthInfo {

    public String bucket;
    public String accessKey;
    public String secretAccessKey;
    public String syncTime;
    public int syncTimeZone;
    public String syncTimeZoneId;
}
