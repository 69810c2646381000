/*
 * A device recording entry that extends VPlayerFile with S3-side state and a match value. Entries
 * sort by ascending startTime, and the playback length is scaled by the file's compression ratio.
 */
package com.bririrex.app.sdk.bz.livemgr.mode;

import com.bririrex.app.sdk.player.VPlayerFile;

public class DevFileInfo extends VPlayerFile implements Comparable<DevFileInfo> {
	public static int MATCHVAL_NOT_DG = 0;
	public static int MATCHVAL_ONLY_BIG = 1;
	public static int MATCHVAL_ONLY_SMALL = 2;
	public static int MATCHVAL_ALL = 3;
	// info in model S3
	public boolean s3IsDelet;
	public String s3ThumbUrl = "";
	public int matchval = MATCHVAL_NOT_DG;
	
	/**
	 * The recorded span is divided by compressRaito, raised to at least 1 and multiplied by 1000;
	 * e.g. start 100, end 160 and ratio 4 give 60 / 4 = 15, so 15000.
	 */
	public long getPlayDurationMs() {
		float cr = compressRaito;
		float duration = endTime - startTime;
		duration = duration / cr;
		if (duration < 1) {
			duration = 1;
		}
		return (long) (duration * 1000);
	}
	
	@Override
    public String toString() {
        return "DevFileInfo{name:"+name+",startTime:"+startTime+",endTime:"+endTime+",compressRaito="+compressRaito+",s3ThumbUrl="+s3ThumbUrl+"}";
    }

    @Override
    public int compareTo(DevFileInfo other) {
        if (other == null) {
            return 1;
        }
        //正序排列
        if (startTime > other.startTime) {
            return 1;
        } else if (startTime < other.startTime) {
            return -1;
        } else {
            return 0;
        }
    }
}
