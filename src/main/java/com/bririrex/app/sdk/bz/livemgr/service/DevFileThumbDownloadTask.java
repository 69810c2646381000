/*
 * Background pass that mirrors a device's file list into per-file thumbnail images and shares its
 * state with DevFileThumbDownloadListener: the listener counts failures in downErrorCounts under
 * currentFileName, and the manager's getPlaybackFileByName steps that name along. Batches in
 * downloadedFolderNames go to addThumbFolderList, and isThumbDowning is cleared on every return.
 */
package com.bririrex.app.sdk.bz.livemgr.service;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.transport.ITransport;
import com.bririrex.app.sdk.transport.exception.TransportUnInitiallizedException;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Worker that goes through the device's file list from the end, downloading each s3ThumbUrl jpg to
 * its own folder unless it already exists. It stops only at the end of the list or on disconnect,
 * not on isStopDown.
 */
class DevFileThumbDownloadTask extends VRunnable
{
	String currentFileName;

	DevFileThumbDownloadTask(PlaybackMgr mgr, String threadName, Device dev)
	{
		super(threadName);
		playbackMgr = mgr;
		device = dev;
		downloadedFolderNames = new ArrayList();
		downErrorCounts = new HashMap();
	}

	final PlaybackMgr playbackMgr;
	final Device device;
	ArrayList downloadedFolderNames;
	HashMap downErrorCounts;
	
	@Override
	public void vrun()
	{
		TimeUtils.sleep(100L);
		ITransport trsPort;
		try {
			// The thumbnail path is refreshed before the transport is fetched; a transport that
			// isn't set up ends the pass at once.
			playbackMgr.updateThumbPath(device);
			trsPort = device.getTransportLayer(Device.FILE_TP);
		}
		catch(TransportUnInitiallizedException tranex) {
			VLog.e("PlaybackMgr", tranex);
			playbackMgr.isThumbDowning = false;
			return;
		}
		DevFileThumbDownloadListener downListener = new DevFileThumbDownloadListener(this);
		
		List<DevFileInfo> devFiles = new ArrayList<DevFileInfo>();
		// Working on a reversed copy leaves the device's own list in its order and unaffected by
		// entries added during the pass.
		devFiles.addAll(device.devFileInfoList);
		Collections.reverse(devFiles);
		// interval is at least 3, and one per 100 files for larger lists, e.g. 750 files give 7;
		// it is only logged.
		int comput = (devFiles.size() / 100);

		int interval = 3;
		if (comput > interval)
			interval = comput;
		VLog.v("PlaybackMgr", (new StringBuilder()).append("S601 refresh count:").append(interval).toString());
		// currentFileName only drives the publish condition here; the download target comes from
		// devFile.
		currentFileName = playbackMgr.getPlaybackFileByName("fist", device, downErrorCounts);
		// Each file costs at most one download; the connection is checked before each, so a
		// disconnect publishes the pending batch and stops.
		for (DevFileInfo devFile : devFiles) {
			if (!device.isConnected) {
				playbackMgr.addThumbFolderList(downloadedFolderNames);
				downloadedFolderNames.clear();
				break;
			}
			// The "/SD" prefix of the device path is replaced with "thumb" to form the download
			// name.
			String downName = devFile.s3ThumbUrl.replace("/SD", "thumb");
			// The path comes from the file's name alone, so an image already on disk is not
			// fetched again.
			String savePath = playbackMgr.getNewFolderFilePath(device, devFile.name, true);
			VLog.v("PlaybackMgr", (new StringBuilder()).append(" miniOne 1111 download downName:").append(devFile.name).append(" savePath:").append(savePath).toString());

			// 保存到独立文件夹中
			if (new File(savePath).exists()) {
				VLog.v("PlaybackMgr", "savePath exists");
			} else {
				if (VerConstant.isDeviceNeedDownloadOneByOne(device)) 
				{
					// Devices that need one-by-one downloads get a 100 ms gap before each.
					TimeUtils.sleep(100);
				}

				// Failures are counted through the listener under currentFileName, not under
				// devFile.
				trsPort.download(downName, new File(savePath), downListener, device.isUnLimitBrandWidth());
			}
			//当前段的下载完毕后获取下一段包名
			currentFileName = playbackMgr.getPlaybackFileByName(currentFileName, device, downErrorCounts);
			// A batch of three or more names is published at once; smaller batches wait for the
			// conditions below.
			if (downloadedFolderNames.size() >= 3) {
				playbackMgr.addThumbFolderList(downloadedFolderNames);
				downloadedFolderNames.clear();
			} else {
			    //每3个下载后通知刷新缩略图列表,或当列表为空时下载两段后通知刷新
			    if (currentFileName == null || playbackMgr.isStopDown || (playbackMgr.thumbList.size() == 0 && downloadedFolderNames.size() >= 2 )) {
				    // E.g. with an empty thumbList, two collected names are published right away,
				    // so the list gets its first entries early.
				    playbackMgr.addThumbFolderList(downloadedFolderNames);
				    downloadedFolderNames.clear();
			    }
			}
		}
		
		playbackMgr.isThumbDowning = false;
	}
}
