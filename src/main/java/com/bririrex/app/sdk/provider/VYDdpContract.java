/*
 * The authority must match the one the provider is registered under, or resolver calls on these
 * Uris find no provider.
 */
package com.bririrex.app.sdk.provider;

import android.net.Uri;

/**
 * The contract of VYProvider: its authority and the root Uri that each table's Uri extends.
 */
public class VYDdpContract {
    public static final String CONTENT_AUTHORITY = "com.geely.apps.camera.c05";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
}
