/*
 * Holds one album folder's id, file count, cover file and time range for display.
 */
package com.bririrex.app.sdk.bz.albummgr.mode;

/**
 * 文件夹（相册）数据模型
 * 
 */
public class VFolder {
	public int		albumId		= VAlbum.getOtherId();
	
	public int		fileNum;

	public VBaseFile		coverFile;
	
	public long     startTime;
	
	public long     lastTime;

	/**
	 * Equality and hash use only albumId and fileNum, so folders with the same album and count
	 * compare equal whatever their cover file or times.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + albumId;
		result = prime * result + fileNum;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VFolder other = (VFolder) obj;
		if (albumId != other.albumId)
			return false;
		if (fileNum != other.fileNum)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "VFolder [albumId=" + albumId + ", fileNum=" + fileNum + ", coverFile=" + coverFile + "]";
	}

}
