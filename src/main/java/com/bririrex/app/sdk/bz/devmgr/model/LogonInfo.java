/*
 * Plain record of one log-on; the times and places are kept as strings.
 */
package com.bririrex.app.sdk.bz.devmgr.model;

/** A phone's log-on to a device: the phone's name and imei, when and where. */
public class LogonInfo {

    public String devName;
    public String imei;
    public String logonTime;
    public String logonPostion;
}
