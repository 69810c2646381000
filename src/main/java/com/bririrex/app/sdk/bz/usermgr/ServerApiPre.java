/*
 * Keeps the mutable static base URLs that request paths are built from. The static block loads the
 * release values from VSDK. init then either replaces them with the given prefixes, or falls back
 * to debug or beta defaults. Subclasses such as ServerApiV2 join these prefixes into their own
 * static fields when that class is initialized. So init must run before such a class first loads,
 * or its paths keep the earlier prefixes.
 */
package com.bririrex.app.sdk.bz.usermgr;

import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.sharedata.VSDK;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

/**
 * 服务器根路径设置
 */
public class ServerApiPre {
    private static String TAG = "ServerApiPre";
	/**
	 * The DEV_MODE values are only picked in init's debug branch, and only when the caller did not
	 * supply both main prefixes.
	 */
	private final static boolean DEV_MODE_SERVER_URL_ABROAD = false;
	private final static String DEV_MODE_SERVER_URL_PRE = "http://192.168.3.220:80/d";
	private final static String DEV_MODE_SERVER_URL_SSL_PRE = "http://192.168.3.220:80/d";
	private final static String DEV_MODE_MCRO_URL = "http://192.168.3.12:18080";

	private final static boolean RELEASE_SERVER_URL_ABROAD = VSDK.SERVER_API_PRE_RELEASE_ABROAD;
	private final static String RELEASE_SERVER_URL_PRE = VSDK.SERVER_API_PRE_RELEASE_HTTP;
	private final static String RELEASE_SERVER_MICRO_URL_PRE = VSDK.SERVER_MICOR_API_PRE_RELEASE_HTTP;
	private final static String RELEASE_SERVER_MICRO_URL_SSL_PRE = VSDK.SERVER_MICOR_API_PRE_RELEASE_HTTPS;
	private final static String RELEASE_SERVER_URL_SSL_PRE = VSDK.SERVER_API_PRE_RELEASE_HTTPS;
	private final static String RELEASE_SERVER_URL_PORT_PRE = VSDK.RELEASE_SERVER_URL_PORT_PRE;

	private final static boolean BETA_SERVER_URL_ABROAD = VSDK.SERVER_API_PRE_BETA_ABROAD;
	private final static String BETA_SERVER_URL_PRE = VSDK.SERVER_API_PRE_BETA_HTTP;
	private final static String BETA_SERVER_URL_SSL_PRE = VSDK.SERVER_API_PRE_BETA_HTTPS;
	private final static String RELEASE_SERVER_URL_SHARE = VSDK.SERVER_API_SHARE_RELEASE_HTTP;
	private final static String RELEASE_SERVER_URL_SHOPPING = VSDK.SERVER_API_SHOPPING_RELEASE_HTTP;

	public static String SERVER_URL_PRE;
	public static String SERVER_URL_PORT_PRE;
	public static String SERVER_URL_SHARE;
	public static String SERVER_URL_SSL_PRE;
	public static String SERVER_URL_SSL_PORT_PRE;
	public static String SERVER_URL_SHOPPING;
	public static boolean SERVER_ABROAD;
	public static String SERVER_MICRO_URL_PRE;
	public static String SERVER_MICRO_URL_SSL_PRE;
	/**
	 * 是否是4G设备内网测试， true: 测试环境，false:正常服务器环境
	 */
	public static boolean SERVER_4G_INNER_TEST;

	static {
		SERVER_URL_PRE = RELEASE_SERVER_URL_PRE;
		SERVER_URL_PORT_PRE = RELEASE_SERVER_URL_PORT_PRE;
		SERVER_URL_SHARE = RELEASE_SERVER_URL_SHARE;
		SERVER_URL_SSL_PRE = RELEASE_SERVER_URL_SSL_PRE;
		SERVER_URL_SSL_PORT_PRE = RELEASE_SERVER_URL_SSL_PRE;
		SERVER_URL_SHOPPING = RELEASE_SERVER_URL_SHOPPING;
		SERVER_ABROAD = RELEASE_SERVER_URL_ABROAD;
		SERVER_MICRO_URL_PRE = RELEASE_SERVER_MICRO_URL_PRE;
		SERVER_MICRO_URL_SSL_PRE = RELEASE_SERVER_MICRO_URL_SSL_PRE;
		SERVER_4G_INNER_TEST = false;
	}
	
	/**
	 * 改变服务器地址前缀
	 */
	public static void init(String apiHttpPre, String apiHttpsPre, String apiPortPre, String apiSslPortPre,String apiMicroPre,String apiMicHttpsPre,String apiSharePre, String apiShoppingPre, boolean isOnAbroad, boolean is4gInnerTest) {
		// Both main prefixes must be non-empty for this branch. Each optional pair is replaced
		// only when its first argument is non-empty. For example, a non-empty apiPortPre also
		// copies apiSslPortPre, even if that one is empty. The abroad and 4G flags are always
		// overwritten here.
		if (!StringUtils.isEmpty(apiHttpPre) && !StringUtils.isEmpty(apiHttpsPre)) {
			VLog.v(TAG, "apiHttpPre:"+apiHttpPre+",apiHttpsPre:"+apiHttpsPre+", apiMicHttpPre:"+apiMicroPre+", apiMicHttpsPre:"+apiMicHttpsPre);
			SERVER_URL_PRE = apiHttpPre;
			SERVER_URL_SSL_PRE = apiHttpsPre;
			if (!StringUtils.isEmpty(apiPortPre)) {
				SERVER_URL_PORT_PRE = apiPortPre;
				SERVER_URL_SSL_PORT_PRE = apiSslPortPre;
			}
			if(!StringUtils.isEmpty(apiMicroPre)) {
				SERVER_MICRO_URL_PRE = apiMicroPre;
				SERVER_MICRO_URL_SSL_PRE = apiMicHttpsPre;
			}
			
			if(!StringUtils.isEmpty(apiSharePre)){
				SERVER_URL_SHARE = apiSharePre;
			}
			
            if(!StringUtils.isEmpty(apiShoppingPre)){
                SERVER_URL_SHOPPING = apiShoppingPre;
            }
			
			SERVER_ABROAD = isOnAbroad;
			SERVER_4G_INNER_TEST = is4gInnerTest;
			// Returning here skips the debug and beta defaults below.
			return;
		}

		// Reached when either main prefix is empty. Debug mode changes only the http, https and
		// abroad values. Beta restores the release http, https, share and abroad values. With
		// neither flag set, the current values stay as they are.
		if (GlobalConfig.IS_DEBUG_MODE) {
			SERVER_URL_PRE = DEV_MODE_SERVER_URL_PRE;
			SERVER_URL_SSL_PRE = DEV_MODE_SERVER_URL_SSL_PRE;
			SERVER_ABROAD = DEV_MODE_SERVER_URL_ABROAD;
		}else if(GlobalConfig.IS_BETA_VER) {
			SERVER_URL_PRE = RELEASE_SERVER_URL_PRE;
			SERVER_URL_SSL_PRE = RELEASE_SERVER_URL_SSL_PRE ;
			SERVER_URL_SHARE = RELEASE_SERVER_URL_SHARE;
			SERVER_ABROAD = RELEASE_SERVER_URL_ABROAD;
		}
	}

	/**
	 * 是否是海外服务
	 */
	public static boolean isOnAbroad() {
		// The Custom_roadeyes mode reports abroad even when SERVER_ABROAD is false.
		if (GlobalConfig.appMode == GlobalConfig.APP_MODE.Custom_roadeyes) {
			return true;
		}

		return SERVER_ABROAD;
	}
}
