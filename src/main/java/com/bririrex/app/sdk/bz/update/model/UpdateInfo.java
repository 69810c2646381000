/*
 * Holds one update entry. Each entry has two packages side by side: a main (camera) package and a
 * "part" package, each with its own download URL, local path, block resume markers, sizes and
 * status. fileInvalid and its helpers delete a package's local file and clear its resume state.
 * isUdpateDowned checks that a package flagged as downloaded is still on disk, and clears that
 * package when it is not. getShowName builds a label from the app model, the registered devices or
 * a public-name lookup. compareTo orders entries by updateType.
 */
package com.bririrex.app.sdk.bz.update.model;

import android.text.TextUtils;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.update.service.UpdateMgr;
import com.bririrex.app.sdk.utils.StringUtils;

import java.io.File;
import java.util.List;

public class UpdateInfo implements Comparable<UpdateInfo> {
	public int id;
	public String model;		//设备型号
	public String deviceName;	//设备机型名
	public String deviceSN;		//设备序列号
	public String deviceUuid;	//设备uuid
	public String downloadUrl;  //设备升级固件下载地址
	public String downPartLoadUrl; //e狗升级固件下载地址
	public String localFilePath = "";//设备升级固件存储路径
	public String localPartFilePath = "";//e狗升级固件存储路径
	public String fileName;		//设备升级固件名称
	public String filePartName;	 //e狗升级固件名称
	public String version = "";      //设备升级固件版本
	public String partVersion = "";      //e狗升级固件版本
	public String blockId;
	public String blockPartId;
	public String blockDownSize;
	public String blockPartDownSize;
	public String md5Code = "";
	public String md5PartCode = "";
	public boolean isDownload;
	public boolean isPartDownload;
	public long fileSize = 0;
	public long partFileSize = 0;
	public long descSize = 0;
	public long descPartSize = 0;
	
	public long bigUpdateTime = 0;
	public long smallUpdateTime = 0;
	/**
	 * Holds -1, 1 or 2. isUdpateDowned and fileInvalid also take 3, or any other value, as meaning
	 * both packages.
	 */
	public int updateType = -1; //1代表摄像机升级包，2代表e狗升级包
	public String des; //中文
	public String desEn;//英文
	public String desFr;//法语
	public String desCn;
	public String desCnt;
	public String desIt;// 意大利
	public String desPt;// 葡萄牙
	public String desEs;// 西班牙
	public String desRu;// Russia, 俄文	
	public String desDe;// Deutsch, 德文	
	
	public long curDownloadSize;
	public long curPartDownloadSize;
	public int downErrcode = 0;
	public int partDownErrcode = 0;
	
	// 下载状态，取值见 DOWN_* 常量
	public int downLoadStatus = DOWN_INIT;
	public int partDownLoadStatus = DOWN_INIT;
	public boolean isNeedUpdate = false; //当服务器检查更新返回信息是否需要更新
	public String modelVersion = "";
	public static final int UPDATE_TYPE_UNKNOW = -1;
	public static final int UPDATE_TYPE_CAMERA = 1;
	public static final int UPDATE_TYPE_EDOG = 2;
	/**
	 * Because this equals UPDATE_TYPE_EDOG, passing it to fileInvalid or isUdpateDowned acts on
	 * the part package.
	 */
	public static final int UPDATE_TYPE_APP = 2;
	
	public static final int DOWN_GOING = 1;
	public static final int DOWN_STOP = 2;
	public static final int DOWN_ERR = 3;
	public static final int DOWN_INIT = 4;
	public static final int DOWN_FINISH = 5;
	
	public static final String SPLIT_FLAG = ",";
	/**
	 * Possible values of suggest; of these, only FORCE_UPDATE is tested in this class, by
	 * isAppForceUpdate.
	 */
	public static final int PROMPT_UPDATE = 0;          //不强制更新，可以提示更新。
	public static final int FORCE_UPDATE = 10;          //强制更新
	public static final int MUST_UPDATE = 5;	        //必须更新。
	
	public int suggest; //服务器返回的更新状态
	
	/**
	 * Deletes the main package file and clears its block markers and downloaded count, so the next
	 * download starts from zero.
	 */
	private void fileInvalidMain(){
		blockId = "";
		blockDownSize = "";
		File file = new File(localFilePath);
		if(file.exists()){
			file.delete();
		}
		this.isDownload = false;
		curDownloadSize = 0;
	}
	
	private void fileInvalidPart(){
		blockPartId = "";
		blockPartDownSize = "";
		// The part path is null-checked before a File is built; the main-package helper builds its
		// File without that check.
		File filePart = localPartFilePath != null ? new File(localPartFilePath) : null;
		if (filePart != null && filePart.exists()){
			filePart.delete();
		}
		this.isPartDownload = false;
		curPartDownloadSize = 0;
	}
	
	/**
	 * 1 clears only the main package and 2 only the part package. Any other value, such as -1 or
	 * 3, clears both.
	 */
	public void fileInvalid(int updateType){//updateType = 主板或从板
		if(updateType == UPDATE_TYPE_CAMERA){
			fileInvalidMain();
		}else if(updateType == UPDATE_TYPE_EDOG){
			fileInvalidPart();
		}else{
			fileInvalidMain();
			fileInvalidPart();
		}
	}
	
	/**
	 * With no device given, scans the registered devices. Type 2 entries match on eDogModel and
	 * compare eDogVersion; all others must match both model and deviceName and compare version.
	 * The scan stops at the first match for which UpdateMgr.isLower(installed, this.version) is
	 * true. Otherwise it keeps going, so the last matching device is used.
	 */
	public String getShowName(Device device){
		String devicePublicName = null;
		// APP equals EDOG (the server's category 2 for both), so the app's entry is told by its model.
		if (updateType == UPDATE_TYPE_APP && GlobalConfig.appMode.getUpdateModel().equals(model)) {
			return "App";
		}
		if (device == null) {
			List<Device> devices = AppLib.getInstance().devMgr.getDevs();
			for (Device eachDevice : devices) {
				if(updateType == UPDATE_TYPE_APP){
					if(model.equals(eachDevice.eDogModel)){
						if(UpdateMgr.isLower(eachDevice.eDogVersion, version)){
							device = eachDevice;
							break;
						}else{
							device = eachDevice;
							continue;
						}
					}
				}else{
					if(model.equals(eachDevice.model) && TextUtils.equals(deviceName,eachDevice.deviceName)){
						if(UpdateMgr.isLower(eachDevice.version, version)){
							device = eachDevice;
							break;
						}else{
							device = eachDevice;
							continue;
						}
					}
				}
			}
		}

		// Custom builds where isBeltetixCustom is true skip the device name and fall through to the
		// public name lookup.
		if (device != null && !GlobalConfig.isBeltetixCustom()) {
			return device.getName() + " " + version;
		}
		// Fallback order: the public name for the model, then the raw model for type 2 entries,
		// then the fixed M6-to-M4 mapping, then the device's or entry's name.
		devicePublicName = AppLib.getInstance().resMgr.getDevicePublicName(model);
		if(StringUtils.isEmpty(devicePublicName)){
			if(updateType == UPDATE_TYPE_APP){
				return model;
			} else if ("BelteTix M6_Overseas".equals(deviceName)) {
				return "BelteTix M4";
			}
			return device == null ? deviceName : device.getName();
		}else{
			return devicePublicName;
		}
	}
	
	/**
	 * True only when all three hold: type 2, the server flagged an update, and suggest is 10. A
	 * suggest of 5 (MUST_UPDATE) returns false.
	 */
	public boolean isAppForceUpdate(){
		if(updateType == UPDATE_TYPE_APP && isNeedUpdate && suggest == UpdateInfo.FORCE_UPDATE){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Returns true only when the flag is set and the file exists. A false result also deletes that
	 * package's file and resets its resume state. Any updateType other than 1, 2 or 3 returns
	 * false and changes nothing.
	 */
	public boolean isUdpateDowned(int updateType){
		if(updateType == UPDATE_TYPE_CAMERA){
			if(this.isDownload && new File(localFilePath).exists()){
				return true;
			}else{
				fileInvalidMain();
			}
		}else if(updateType == UPDATE_TYPE_EDOG){
			if(this.isPartDownload && new File(localPartFilePath).exists()){
				return true;
			}else{
				fileInvalidPart();
			}
		}else if (updateType == 3){ // 主板和从板升级包都需要
			if(this.isDownload && new File(localFilePath).exists() && this.isPartDownload && new File(localPartFilePath).exists()){
				return true;
			}else{
				// For type 3, one missing package clears both, even when the other one was
				// complete.
				fileInvalid(UPDATE_TYPE_UNKNOW);
			}
		}
		
		return false;
	}
	
	
	@Override
	public String toString() {
		return "UpdateInfo{" +
				"id=" + id +
				", model='" + model +
				", deviceName='" + deviceName + '\'' +
				", downloadUrl='" + downloadUrl + '\'' +
				", downPartLoadUrl='" + downPartLoadUrl + '\'' +
				", localFilePath='" + localFilePath + '\'' +
				", localPartFilePath='" + localPartFilePath + '\'' +
				", fileName='" + fileName + '\'' +
				", filePartName='" + filePartName + '\'' +
				", version='" + version + '\'' +
				", partVersion='" + partVersion + '\'' +
				", blockId='" + blockId + '\'' +
				", blockPartId='" + blockPartId + '\'' +
				", blockDownSize='" + blockDownSize + '\'' +
				", blockPartDownSize='" + blockPartDownSize + '\'' +
				", md5Code='" + md5Code + '\'' +
				", md5PartCode='" + md5PartCode + '\'' +
				", isDownload=" + isDownload +
				", isPartDownload=" + isPartDownload +
				", fileSize=" + fileSize +
				", partFileSize=" + partFileSize +
				", descSize=" + descSize +
				", descPartSize=" + descPartSize +
				", bigUpdateTime=" + bigUpdateTime +
				", smallUpdateTime=" + smallUpdateTime +
				", updateType=" + updateType +
				", des='" + des + '\'' +
				", desEn='" + desEn + '\'' +
				", desFr='" + desFr + '\'' +
				", desCn='" + desCn + '\'' +
				", desCnt='" + desCnt + '\'' +
				", desIt='" + desIt + '\'' +
				", desPt='" + desPt + '\'' +
				", desEs='" + desEs + '\'' +
				", desRu='" + desRu + '\'' +
				", desDe='" + desDe + '\'' +
				", curDownloadSize=" + curDownloadSize +
				", curPartDownloadSize=" + curPartDownloadSize +
				", downErrcode=" + downErrcode +
				", partDownErrcode=" + partDownErrcode +
				", downLoadStatus=" + downLoadStatus +
				", partDownLoadStatus=" + partDownLoadStatus +
				", isNeedUpdate=" + isNeedUpdate +
				", modelVersion='" + modelVersion + '\'' +
				", suggest=" + suggest +
				'}';
	}

	/**
	 * Points the main package at another entry's version. It deletes the old file, resets the
	 * block markers and downloaded count, and copies the URL, file name, md5, descriptions and
	 * descSize. Part-package fields, fileSize and updateType are left as they were.
	 */
	public void updateToNewVersion(UpdateInfo updateInfo){
		File file = new File(localFilePath);
		if(file.exists()){
			file.delete();
		}
		this.isDownload = false;
		this.downloadUrl = updateInfo.downloadUrl;
		this.fileName = updateInfo.fileName;
		this.version = updateInfo.version;
		this.blockId = "";
		this.blockDownSize = "";
		this.md5Code = updateInfo.md5Code;
		this.des= updateInfo.des;
		this.desEn= updateInfo.desEn;
		this.desFr= updateInfo.desFr;
		this.desCn= updateInfo.desCn;
		this.desCnt= updateInfo.desCnt;
		this.desIt= updateInfo.desIt;
		this.desPt= updateInfo.desPt;
		this.desEs= updateInfo.desEs;
		this.desRu= updateInfo.desRu;
		this.desDe= updateInfo.desDe;
		this.curDownloadSize = 0;
		this.descSize = updateInfo.descSize;
	}
	
	@Override
	public int compareTo(UpdateInfo another) {
		// Sorts in ascending updateType order: -1, then 1, then 2.
		return Integer.compare(this.updateType, another.updateType);
	}
}
