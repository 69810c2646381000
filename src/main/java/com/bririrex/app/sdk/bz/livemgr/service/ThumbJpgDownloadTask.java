/*
 * Runs on its own thread (VRunnable, entry vrun) to fetch one jpg per device video. After a 100 ms
 * pause it refreshes the manager's thumbnail path and opens the device's file transport. It then
 * loops: ask getPlaybackFileByName for the next name, download that name's "_T.jpg" into the
 * video's folder, and let ThumbJpgDownloadListener record the result in the shared fields.
 * Finished folder names go to addThumbFolderList in batches. isThumbDowning is cleared both on the
 * failed-transport return and after the loop.
 */
package com.bririrex.app.sdk.bz.livemgr.service;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.transport.ITransport;
import com.bririrex.app.sdk.transport.exception.TransportUnInitiallizedException;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Per-video jpg worker. It walks device videos from the newest, fetching "<name>_T.jpg" into each
 * video's own folder. It stops when no file is left, on stop, or on disconnect.
 */
class ThumbJpgDownloadTask extends VRunnable
{
	/**
	 * This is the name of the video being handled. The listener keys failure counts by it, and a
	 * null from getPlaybackFileByName ends the loop.
	 */
	String currentFileName;

	ThumbJpgDownloadTask(PlaybackMgr mgr, String threadName, Device dev)
	{
		super(threadName);
		playbackMgr = mgr;
		device = dev;
		// Both raw collections belong to this task and are filled by the listener's callbacks.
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
		    playbackMgr.updateThumbPath(device);
		    trsPort = device.getTransportLayer(Device.FILE_TP);
		}
		catch(TransportUnInitiallizedException tranex) {
			VLog.e("PlaybackMgr", tranex);
			playbackMgr.isThumbDowning = false;
			return;
		}
		ThumbJpgDownloadListener downListener = new ThumbJpgDownloadListener(this);

		// The "fist" keyword starts from the last entry of the device video list.
		currentFileName = playbackMgr.getPlaybackFileByName("fist", device, downErrorCounts);
		// Both conditions are checked before each download. A null name or the stop flag falls
		// through to the reset of isThumbDowning.
		while (currentFileName != null && !playbackMgr.isStopDown) {
			// On disconnect, the folders collected so far are published before leaving the loop.
			if (!device.isConnected) {
				playbackMgr.addThumbFolderList(downloadedFolderNames);
				downloadedFolderNames.clear();
				break;
			}
			String tarName = FileUtils.getFileNameNoEx(currentFileName) + "_T.jpg";
		    // 保存到独立文件夹中
			String savePath = playbackMgr.getNewFolderFilePath(device, currentFileName, true);
			VLog.v("PlaybackMgr", " miniOne 1111 download downName:" + currentFileName + " savePath:" + savePath);
			// Devices needing sequential downloads wait 100 ms between requests; others that need
			// an interval wait 200 ms.
			if(VerConstant.isDeviceNeedDownloadOneByOne(device)) 
			{
				TimeUtils.sleep(100);
			} 
			else if(VerConstant.needDownloadThumbInterval(device))
			{
				TimeUtils.sleep(200);
			}
			trsPort.download(tarName, new File(savePath), downListener, device.isUnLimitBrandWidth());
			//当前段下载完毕后获取下一个文件名
			currentFileName = playbackMgr.getPlaybackFileByName(currentFileName, device, downErrorCounts);
			// Publishes every 3 folders, at the end, on stop, or after 2 while the list is empty.
			if (downloadedFolderNames.size() >= 3) {
				playbackMgr.addThumbFolderList(downloadedFolderNames);
				downloadedFolderNames.clear();
			} else {
			    //每3个下载后通知刷新缩略图列表,或当列表为空时下载两段后通知刷新
			    if (currentFileName == null || playbackMgr.isStopDown || (playbackMgr.thumbList.size() == 0 && downloadedFolderNames.size() >= 2 )) {
				    playbackMgr.addThumbFolderList(downloadedFolderNames);
				    downloadedFolderNames.clear();
			    }
			}
		}
		playbackMgr.isThumbDowning = false;
	}
}
