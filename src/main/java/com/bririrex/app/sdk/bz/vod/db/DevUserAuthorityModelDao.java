/*
 * Names the content-provider path, URIs and column keys of the device-user authority table so that
 * queries and the provider use the same strings. CONTENT_URI adds PATH to the contract's base URI.
 */
package com.bririrex.app.sdk.bz.vod.db;

import android.net.Uri;

import com.bririrex.app.sdk.provider.VYDdpContract;
import com.bririrex.app.sdk.provider.model.VColumn;

import java.util.List;

/** The local table of the users a device lets watch it (dev_uuid, user_id, user_nickname). */
public class DevUserAuthorityModelDao {
    public static final String PATH = "DevUserAuthorityModel";
    public static final String PATH_ITEM = PATH + "/*";
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath(PATH).build();
    public static final String DEV_UUID = "dev_uuid";
    public static final String USER_ID = "user_id";
    public static final String USER_NICKNAME = "user_nickname";

    /** No column was added to the table after its first version. */
    public static List<VColumn> getNewAddColumns() {
        // Null means there are no columns to add, so callers must treat null as "none" rather than
        // expect an empty list.
        return null;
    }
}
