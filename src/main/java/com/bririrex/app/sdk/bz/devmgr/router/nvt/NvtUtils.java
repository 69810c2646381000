/*
 * Holds static helpers for Nvt devices. They read values from XML response DOMs, define result
 * codes, and recognise and timestamp files named in the Nvt pattern. getStatus, getCmd, getValue
 * and getString pass a fixed tag name to getElementInt or getElementStr, which read the first
 * matching element. downloadThumb builds an HTTP thumbnail URL from the file's folder and saves
 * the response to the file's cache path.
 */
package com.bririrex.app.sdk.bz.devmgr.router.nvt;

import android.text.TextUtils;

import com.beltetix.filecache.utils.HttpDownloader;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.transport.model.XmlRspMsg;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.File;
import java.io.IOException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NvtUtils {
	private static final String TAG = "NvtUtils";

	public static final int WIFIAPP_RET_OK = 0;
	public static final int WIFIAPP_RET_NOFILE = -1;
	public static final int WIFIAPP_RET_EXIF_ERR = -2;
	public static final int WIFIAPP_RET_NOBUF = -3;
	public static final int WIFIAPP_RET_FILE_LOCKED = -4;
	public static final int WIFIAPP_RET_FILE_ERROR = -5;
	public static final int WIFIAPP_RET_DELETE_FAILED = -6;
	public static final int WIFIAPP_RET_MOVIE_FULL = -7;
	public static final int WIFIAPP_RET_MOVIE_WR_ERROR = -8;
	public static final int WIFIAPP_RET_MOVIE_SLOW = -9;
	public static final int WIFIAPP_RET_BATTERY_LOW = -10;
	public static final int WIFIAPP_RET_STORAGE_FULL = -11;
	public static final int WIFIAPP_RET_FOLDER_FULL = -12;
	public static final int WIFIAPP_RET_FAIL = -13;
	public static final int WIFIAPP_RET_FW_WRITE_CHK_ERR = -14;
	public static final int WIFIAPP_RET_FW_READ2_ERR = -15;
	public static final int WIFIAPP_RET_FW_WRITE_ERR = -16;
	public static final int WIFIAPP_RET_FW_READ_CHK_ERR = -17;
	public static final int WIFIAPP_RET_FW_READ_ERR = -18;
	public static final int WIFIAPP_RET_FW_INVALID_STG = -19;
	public static final int WIFIAPP_RET_FW_OFFSET = -20;
	public static final int WIFIAPP_RET_PAR_ERR = -21;
	public static final int WIFIAPP_RET_CMD_NOTFOUND = -256;
	
	/**
	 * This value equals getElementInt's fallback of 999. A missing or unreadable element is
	 * therefore indistinguishable from this value.
	 */
	public static final int UNSUPPORT_FUNCTION = 999;
	
	public static final String NVT_VIDEO = "MOV";
	public static final String NVT_IMAGE = "JPG";
	
	public static final String DOMTAG_STATUS 			= "Status";
	public static final String DOMTAG_STRING  			= "String";
	public static final String DOMTAG_CMD 				= "Cmd";
	public static final String DOMTAG_VALUE 			= "Value";
	public static final String DOMTAG_FILE_NAME			= "NAME";
	public static final String DOMTAG_FILE_FPATH		= "FPATH";
	public static final int MAIL_SOCKET_PORT	 		= 3333;
	/**
	 * The timeout is in milliseconds, which is 20 seconds.
	 */
	public static final int MAIL_SOCKET_TIME_OUT		= 20*1000;
	
	public static long getStatus(XmlRspMsg rspMsg){
		return getElementInt(rspMsg, DOMTAG_STATUS);
	}
	
	public static long getCmd(XmlRspMsg rspMsg){
		return getElementInt(rspMsg, DOMTAG_CMD);
	}
	
	public static long getValue(XmlRspMsg rspMsg){
		return getElementInt(rspMsg, DOMTAG_VALUE);
	}
	
	public static String getString(XmlRspMsg rspMsg){
		return getElementStr(rspMsg, DOMTAG_STRING);
	}
	
	/**
	 * Any exception is caught and gives the fallback. This covers a null rstDom, empty text, and
	 * text with surrounding whitespace, since parseLong does not trim.
	 */
	public static long getElementInt(XmlRspMsg rspMsg, String elementName){
		// 元素缺失或解析失败时返回999
		long value = 999;
		try{
			NodeList nodes = rspMsg.rstDom.getElementsByTagName(elementName);
			if(nodes.getLength() > 0){
				Node root = nodes.item(0);
				String textTmp = root.getTextContent();
				value = Long.parseLong(textTmp);
			}
		}catch(Exception e){
			VLog.v(TAG, "getElementInt fail :"+e);
		}
		return value;
	}
	
	/**
	 * Returns "" when rstDom is null or the tag is absent. Unlike getElementInt, it catches no
	 * exceptions.
	 */
	public static String getElementStr(XmlRspMsg rspMsg, String elementName){
		String textTmp = "";
		if(rspMsg.rstDom != null){
			NodeList nodes = rspMsg.rstDom.getElementsByTagName(elementName);
			if(nodes.getLength() > 0){
				Node root = nodes.item(0);
				textTmp = root.getTextContent();
			}
		}
		return textTmp;
	}
	
	/**
	 * Nvt文件名转成文件产生时间
	 */
	public static long getNvtFileTime(String fileName){
		// The name must split on "_" into exactly four parts. The first three are joined as
		// yyyyMMddHHmmss: "2014_0925_091134_001.MOV" gives "20140925091134". Any other shape
		// returns the current time.
		String[] tmp = fileName.split("_");
		if(tmp.length == 4){
			String time = tmp[0]+""+tmp[1]+""+tmp[2];
			return TimeUtils.getComeTimeFromStr(time, "yyyyMMddHHmmss");
		}
		return  System.currentTimeMillis();
	}
	
	public static boolean isNvtVideo(String fileName){
		if(TextUtils.isEmpty(fileName)){
			return false;
		}
		// The extension is compared with equals against "mov". The name must then split into four
		// parts whose first two are four characters each, as in "2014_0925_091134_001.mov".
		String fileExt = FileUtils.getFileExtension(fileName);
		if(!fileExt.equals(NVT_VIDEO.toLowerCase())){
			return false;
		}
		String[] tmp = fileName.split("_");
		if(tmp.length != 4 || tmp[0].length() != 4 || tmp[1].length() != 4){
			return false;
		}
		return true;
	}
	
	/**
	 * This applies the same shape rule as isNvtVideo, but against "jpg".
	 */
	public static boolean isNvtImage(String fileName){
		if(TextUtils.isEmpty(fileName)){
			return false;
		}
		String fileExt = FileUtils.getFileExtension(fileName);
		if(!fileExt.equals(NVT_IMAGE.toLowerCase())){
			return false;
		}
		String[] tmp = fileName.split("_");
		if(tmp.length != 4 || tmp[0].length() != 4 || tmp[1].length() != 4){
			return false;
		}
		return true;
	}
	
	public static int downloadThumb(Device device, VBaseFile vfile){
		// Photos come from /CARDV/PHOTO/ and videos from /CARDV/MOVIE/. A video whose remoteUrl
		// contains "RO" comes from /CARDV/MOVIE/RO/.
		boolean isV = vfile.isVideoFile();
		String path = "/CARDV/PHOTO/";
		if (isV) {
			path = "/CARDV/MOVIE/";
			if (null != vfile.remoteUrl&& vfile.remoteUrl.contains("RO")) {
				path = "/CARDV/MOVIE/RO/";
			}
		}

		String url = "http://" + device.ipAddrStr + path + vfile.name + "?custom=1&cmd=4001";

        HttpDownloader p = new HttpDownloader();
        try {
        	File f = new File(vfile.cacheImgUrl);
            p.downloadFile(url,f,null,false);
            // Success means the cached file exists and is larger than 1000 bytes, which returns
            // 200. A smaller file or an IOException returns -100.
            if (f.exists() && f.length() > 1000) {
                return 200;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
		return -100;
	}
}
