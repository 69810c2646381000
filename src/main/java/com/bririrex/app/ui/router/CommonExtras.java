/*
 * Defines the Intent extra key strings used when opening the web page screen: URL, title,
 * local-file, title-bar and gravity flags.
 */
package com.bririrex.app.ui.router;

public class CommonExtras {

    public static final String KEY_WEB_URL  = "web_url";
    public static final String KEY_TITLE  = "title";
    public static final String KEY_IS_LOCAL  = "islocal";
    public static final String KEY_HAS_TITLE_BAR  = "has_title_bar";
    public static final String KEY_AUTO_GRAVITY = "auto_gravity";
}
