/*
 * Describes a user's device as one entry in the server's terminal list. getRemoterTerminalDevice
 * builds such an entry from the app's local Device record.
 */
package com.bririrex.app.sdk.bz.usermgr.model.device;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A device of the user as the server's terminal list knows it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TerminalDevice {

    public String uuid;
    public String sn;
    public String model;
    public String version;
    public String bssid;
    public String ssid;
    public String macAddr;
    public int devType;
    public long lastAccessDate;
    public String username;

    /**
     * Copies identity, network and last-access fields from dev into a new object. dev must not be
     * null because every field is read from it, while user may be null.
     */
    public static TerminalDevice getRemoterTerminalDevice(Device dev, User user) {
        TerminalDevice td = new TerminalDevice();
        td.uuid = dev.devUuid;
        td.sn = dev.sn;
        td.model = dev.model;
        td.version = dev.version;
        td.bssid = dev.bssid;
        td.ssid = dev.ssid;
        td.macAddr = dev.macAddr;
        td.devType = dev.devType;
        td.lastAccessDate = dev.lastAccessDate;
        // With no user, username stays null instead of failing.
        td.username = user == null ? null : user.loginName;
        return td;
    }
}
