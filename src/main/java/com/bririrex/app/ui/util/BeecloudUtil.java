/*
 * Holds payment credential constants and builds bill numbers from a prefix plus the current time.
 */
package com.bririrex.app.ui.util;

public class BeecloudUtil {
	
	public static final String APP_ID = "YOUR_APP_ID";
	public static final String APP_INNER_ID = "YOUR_APP_INNER_ID";
	public static final String SECRET = "YOUR_SECRET";
	public static final String APP_INNER_SECRET = "YOUR_APP_INNER_SECRET";
	
	public static final String APP_INNER_TEST_SECRET = "YOUR_APP_INNER_TEST_SECRET";
	public static final String TEST_SECRET = "YOUR_TEST_SECRET";
	/** 
	 * @param userId 交易号前缀
	 * @return 交易号
	 */
	public static String getBillNum(String userId){
		// Integer division truncates milliseconds, so prefix "u1" at 5999 ms yields "u15".
		return  userId + System.currentTimeMillis()/1000;
	}

}
