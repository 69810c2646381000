/*
 * Describes this phone and app as one entry in the server's terminal list: device kind, OS,
 * identifiers, versions, language, push id and usage counters. It is read from JSON with unknown
 * keys ignored.
 */
package com.bririrex.app.sdk.bz.usermgr.model.device;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** This phone and app as the server's terminal list knows them. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TerminalClient {

    /** 1 tablet, 0 phone. */
    public int type;
    /** 0 Android. */
    public int sysType;
    public String imei;
    public String model;
    public String systemInfo;
    public String appVersion;
    public String language;
    public String pushId;
    public String pcode;
    public String username;
    public int appUseCount;
    public int crashNum;
    /** s */
    public long useTime;
}
