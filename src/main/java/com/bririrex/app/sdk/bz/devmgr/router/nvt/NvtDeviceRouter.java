/*
 * Connects to Nvt devices and builds their file and firmware URLs. connectDev logs on and fetches
 * the version. In background mode it copies the auto-download settings. deviceConnected then
 * records the access time, marks the device connected and picks the current device. It also runs
 * the config supporter's initConfig, queries the recording status and notifies listeners. devMgr
 * and devDao are taken from the AppLib singleton at construction, so AppLib must already hold its
 * device manager. Downloads and playback URLs pick the PHOTO, MOVIE or MOVIE/RO folder on the
 * card.
 */
package com.bririrex.app.sdk.bz.devmgr.router.nvt;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.RemoteOptor;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.devmgr.db.DeviceDao;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.RemoteResStatis;
import com.bririrex.app.sdk.bz.devmgr.router.IDeviceRouter;
import com.bririrex.app.sdk.bz.devmgr.service.DevapiSender;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceRouterMgr;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.transport.constant.NetworkContast;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.transport.model.HttpConnInfo;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.utils.HttpDownloader;
import com.bririrex.app.sdk.transport.utils.httpparalleldownload.ParallelDownloader;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.File;
import java.util.Collection;
import java.util.List;

/**
 * Nvt逻辑接口
 *
 */

public class NvtDeviceRouter implements IDeviceRouter {
	private static final String TAG = "NvtDeviceRouter";
	private DeviceService devMgr;
	public DeviceDao devDao;
	
	/**
	 * devDao is read from devMgr, so both share the device manager's state.
	 */
	public NvtDeviceRouter() {
		devMgr 			 = AppLib.getInstance().devMgr;
		devDao 			 = devMgr.devDao;
	}

	/**
	 * On logon success the result comes from deviceConnected, which always returns 0. The version
	 * query's result is not checked. On logon failure the logon faultNo is returned and uCode is
	 * set to 131332. The failure is broadcast only for foreground connections.
	 */
	@Override
	public int connectDev(Device dev, int loginLevel, boolean autoConn, boolean r3ConnFther, boolean backgound) {
		int faultNo;
		dev.isNeedAutoReConn = true;
		dev.loginLevel = loginLevel;
		dev.uCode = 0;
		//验证登录
		faultNo = DevapiSender.logon(dev).faultNo;
		if(faultNo == 0){
			//获取版本信息
			RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_GET_VERSION);
			// A background connection copies the global Wi-Fi auto-download flags for files,
			// images and videos onto the device.
			if (backgound) {
				// 同步参数
				dev.isAutoDown = AppLib.getInstance().configMgr.config.isAutoDownFileOnWifi;
				dev.isAutoDownImage = AppLib.getInstance().configMgr.config.isAutoDownImageOnWifi;
				dev.isAutoDownVideo = AppLib.getInstance().configMgr.config.isAutoDownVideoOnWifi;
			}
			faultNo = deviceConnected(dev, r3ConnFther, backgound);
		}else{
			VLog.w(TAG, "auth falied.");
			if(!backgound)
				devMgr.notifyMessage(GlobalMsgID.DEVICE_LOGON_FAILED, dev);
			dev.uCode = 131332;
		}
		return faultNo;
	}

	/**
	 * The access time is saved by BSSID before the device is marked connected. The statistic name
	 * carries the model: model "X1" gives "cameraConnectCount_X1". The name is set on a shared
	 * constant before each event is added.
	 */
	private int deviceConnected(Device dev, boolean r3ConnFther, boolean backgound){
		//记录最后连接时间
		dev.lastAccessDate = AppLib.getInstance().userMgr.getServerTime();
		devDao.updateByBssid(dev);
		dev.isConnected = true;
		dev.resStatis = new RemoteResStatis();
		StatisticConstant.STATISTIC_COUNT_INFO info = StatisticConstant.STATISTIC_COUNT_INFO.CAMERA_CONNECT_COUNT;
		info.setStatisticName("cameraConnectCount_" + dev.model);
		AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(info));
		// For a child connection, only the parent's association status is announced. Otherwise
		// every known device has isLastLogin cleared, leaving dev as the one flagged, and dev
		// becomes the current device.
		if(r3ConnFther){
			devMgr.notifyMessage(GlobalMsgID.DEVICE_ASSOCIATION_DEV_CONNECT_STATUS_CHANGE, dev.getParentDev());
		}else{
			for (Device device : devMgr.getDevs()) {
				device.isLastLogin = false;
			}
			dev.isLastLogin = true;
			devMgr.setCurConnectDev(dev);
			devMgr.notifyDevicStatusToHurry(dev,true);
		}
		// initConfig's fault number is ignored, so the connection is still reported as 0 when
		// config queries fail.
		DeviceRouterMgr.getInstance().supporter.initConfig();
		queryDeviceState(dev, r3ConnFther);
		//通知其他地方，已连接
		devMgr.notifyDevicStatusToOther(dev,true);
		return 0;
	}
	
	private void queryDeviceState(Device dev, boolean inThread){
		//更新数据库
		devDao.updateLastLoginByBssid(dev);
		DevapiSender.getMediaRecordStatus(dev);
		VLog.d(TAG, "dev.isFirstAdded:" + dev.isFirstAdded);
		// Only devices added for the first time trigger the notification to fetch all their info.
		if(dev.isFirstAdded){
			devMgr.notifyMessage(GlobalMsgID.DEVICE_ADD_GET_ALL_INFO, dev);
		}
	}
	
	@Override
	public boolean isReturnPath(String urlPath, String turnUrlPath,List<VBaseFile> selectFileList) {
		// The decision rests only on the two paths being equal strings. A null urlPath throws
		// NullPointerException.
		return urlPath.equals(turnUrlPath);
	}

	@Override
	public String getUploadUrl(Device dev) {
		// When the device gives no update URL, a fixed firmware file path on the device's IP
		// address is used.
		if(StringUtils.isEmpty(dev.updateUrlAction)) {
			return String.format("http://%s/FW96655A.bin", dev.ipAddrStr);
		}else {
			return dev.updateUrlAction;
		}
	};

	@Override
	public Device initAssociationDev(Device dev) {
		return null;
	}
	
	/**
	 * If the version query fails, uCode is set to 131331 and its faultNo is returned without
	 * syncing the date. Otherwise the device clock is synced and 0 is returned.
	 */
	@Override
	public int initDevceBaseInfo(Device dev) {
		dev.uCode = 0;
		RspMsg msg = RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_GET_VERSION);
		if(msg.faultNo != 0){
			VLog.e(TAG, "get device:"+dev.deviceName+" base info failed.");

			dev.uCode = 131331;
			return msg.faultNo;
		}
		//同步日期
		devMgr.synDateTime2Device(dev);
		return 0;
	}

	@Override
	public void isCancel(Device curPlayDev) {
	}

	@Override
	public void downloadImage(Device dev, VBaseFile record, DownloadProgressListener listen) throws Exception{
		// The photo is fetched over the device's file transport from CARDV/PHOTO/<name> into
		// record.localUrl.
		File file = new File(record.localUrl);
		dev.getTransportLayer(Device.FILE_TP).download("CARDV/PHOTO/"+record.name, file,
		        listen, dev.isUnLimitBrandWidth());
	}

	@Override
	public void downloadVideo(Device dev, VBaseFile record, DownloadProgressListener listen) throws Exception{
		File file = new File(record.localUrl);
		// Type-3 records go over plain HTTP on port 80 using getDownloadName. The download uses
		// COMM_DOWN_THREAD_NUM threads when the device supports it, and otherwise one downloader
		// with bandwidthMode 1. Other records use the file transport under CARDV/MOVIE/.
		if (record.type == 3) {
			//http://192.168.0.1:80/VI_20140925091134_F.MOV
			if (VerConstant.isSupportMultiTreadDownload(dev)) {
				String httpUrl = "http://" + dev.ipAddrStr + ":80/" + record.getDownloadName();
				VLog.v(TAG, "Multi tread Download: " + httpUrl);
				ParallelDownloader downloader = new ParallelDownloader(httpUrl,
						file, NetworkContast.COMM_DOWN_THREAD_NUM);
				downloader.startDownload(listen);
			} else {
				StringBuilder url = new StringBuilder();
				url.append("http://").append(dev.ipAddrStr).append(":80/").append(record.getDownloadName());
				VLog.v(TAG, "Single tread download: " + url.toString());
				HttpDownloader f = new HttpDownloader();
				f.bandwidthMode = 1;
				f.downloadFile(url.toString(), file, listen, dev.isUnLimitBrandWidth());
			}
		} else {
			String p = "CARDV/MOVIE/";
			// "RO" is matched as a substring anywhere in remoteUrl, and such files are read from
			// the RO subfolder.
			if (null != record.remoteUrl && record.remoteUrl.contains("RO")) {
				p = "CARDV/MOVIE/RO/";
			}
            dev.getTransportLayer(Device.FILE_TP).download(p + record.name, file,
                    listen, dev.isUnLimitBrandWidth());
		}
	}

	@Override
	public String getRemoteName(String fName, Collection<VBaseFile> sameRemoteRes) {
		// Builds the thumbnail name by appending "_T.jpg": "A.MOV" becomes "A.MOV_T.jpg".
		String remoteName = fName; 
		remoteName += "_T.jpg";
		return remoteName;
	}

	@Override
	public String getPlayBackFileUrl(Device dev, DevFileInfo fInfo) {
		return dev.getPlayBackFileUrl(fInfo.name);
	}

	@Override
	public String getPlayBackFileUrl(HttpConnInfo connInfo, VBaseFile fInfo) {
		String p = "/CARDV/MOVIE/";
		if (null != fInfo.remoteUrl && fInfo.remoteUrl.contains("RO")) {
			p = "/CARDV/MOVIE/RO/";
		}
		return connInfo.protol + "://"+connInfo.ipAddr+":"+connInfo.port+p+fInfo.name;
	}

}
