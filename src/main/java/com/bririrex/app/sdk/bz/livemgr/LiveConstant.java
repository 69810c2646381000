package com.bririrex.app.sdk.bz.livemgr;

public class LiveConstant {
	
	/**
	 * The camera's video_codec setting as DeviceParamInfo.videoH265 holds it: 1 is "h265" (open),
	 * 0 is "h264" (closed) and -1 is "na".
	 */
	public static final int VIDEO_OPEN_H265 = 1;
	public static final int VIDEO_CLOSE_H265 = 0;
	public static final int VIDEO_UNSUPPORT_H265 = -1;
	
	public static final int VIDEO_SINGLE_FILE_DOWNLOAD_MODE = 1;
	public static final int VIDEO_SINGLE_THUMBNAIL_PIC = 1;
	
}
