/*
 * Maps a remote image or video path to a local save path by appending its file name to a trunk
 * directory picked by dbFinger, a type index and a storage flag.
 */
package com.bririrex.app.ui.util;

import com.bririrex.app.sdk.bz.ddsport.service.SportUtils;
import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.utils.FileUtils;

public class CloudAlbumutils {
	
	/** 
	 * @param dbFinger 数据库的存储索引，ssid或者sn或者imei  
	 * @param filePath 文件的路径(网络路径)
	 * @param appSdCard 是否使用的内存卡(计算文件在本地存储的路径)，
	 * @return 图片在本地的保存路径，filePath为null时返回null
	 */
	public static String getImagePath(String dbFinger,String filePath, boolean appSdCard)
	{
		if (filePath == null) {
			return null;
		}

		String fileName = FileUtils.getFileName(filePath);
		// Images use type index 0, videos use 1.
		return StorageMgr.getTrunkPathBySsid(dbFinger,0,appSdCard) + fileName;
	}
	
	/**
	 * 拼接下载的视频地址
	 * 
	 * @param dbFinger 数据库的存储索引，ssid或者sn或者imei
	 */
	public static String getVideoSavePath(String dbFinger,String  filePath, boolean trunkSavePath){
		if (filePath == null) {
			return null;
		}
		// Keeps the text after the last slash, so "a/b/c.mp4" gives "c.mp4"; with no slash the
		// whole name is kept.
		String fileName = filePath.substring(filePath.lastIndexOf("/")+1);
		if(PhoneMgr.supportHardDecode !=  PhoneMgr.HD_DECODE){
			fileName = SportUtils.removeH265VideoName(fileName);
		}
		return StorageMgr.getTrunkPathBySsid(dbFinger, 1, trunkSavePath) + fileName;
	}

}
