/*
 * Turns a configured or build-default server prefix into the update folder and the address of its
 * version list, kept in two static fields that the update code reads.
 */
package com.bririrex.app.sdk.contast;

import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.sharedata.VSDK;

/**
 * Where app and firmware updates are published: the prefix of their files and the description
 * file that lists them.
 */
public class UpdateContast {
    public static final String VERSION_FILE = "version.xml";

    public static String UPDATE_URL_PRE = "";
    public static String UPDATE_VER_URL = VERSION_FILE;

    /**
     * serverUpdatePre: the prefix that the local configuration file names; null takes the build's
     * (its beta prefix in a beta build).
     */
    public static void init(String serverUpdatePre) {
        String pre = serverUpdatePre;
        if (pre == null || pre.isEmpty()) {
            pre = GlobalConfig.IS_BETA_VER ? VSDK.SERVER_UPDATE_PRE_BETA : VSDK.SERVER_UPDATE_PRE_RELEASE;
        }
        // The VSDK prefixes are null when initServerUpdate was given null.
        if (pre == null) {
            pre = "";
        }
        // For example init("p") gives "p/" and "p/version.xml"; an empty prefix gives "" and plain
        // "version.xml".
        if (!pre.isEmpty() && !pre.endsWith("/")) {
            pre += "/";
        }
        UPDATE_URL_PRE = pre;
        UPDATE_VER_URL = pre + VERSION_FILE;
    }
}
