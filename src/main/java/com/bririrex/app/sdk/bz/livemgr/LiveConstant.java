package com.bririrex.app.sdk.bz.livemgr;

public class LiveConstant {
	
	/**
	 * The open and close values are both 1, so a comparison against these two constants cannot
	 * tell them apart.
	 */
	public static final int VIDEO_OPEN_H265 = 1;
	public static final int VIDEO_CLOSE_H265 = 1;
	public static final int VIDEO_UNSUPPORT_H265 = -1;
	
	public static final int VIDEO_SINGLE_FILE_DOWNLOAD_MODE = 1;
	public static final int VIDEO_SINGLE_THUMBNAIL_PIC = 1;
	
}
