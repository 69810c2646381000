/*
 * A key/value row stamped with the server time when it is created with data; the no-argument form
 * leaves every field at its default.
 */
package com.bririrex.app.sdk.bz.devnet.model;

import com.bririrex.app.sdk.AppLib;

public class OfflineData {
    /**
     * Key prefixes, each ending in an underscore.
     */
    public static final String KEY_NATIVE_BIND = "key_native_bind_";
    public static final String KEY_DEVNET_STATUS = "key_devnet_status_";
    public static final String KEY_SIM_BASEINFO = "key_sim_baseinfo_";

    public long id;
    public String key;
    public String value;
    public long time;

    public OfflineData(String key, String value) {
        super();
        this.time = AppLib.getInstance().userMgr.getServerTime();
        this.key = key;
        this.value = value;
    }

    public OfflineData() {
        super();
    }
}
