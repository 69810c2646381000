/*
 * Background loop that works with TarPackageDownloadListener over shared fields: the task names
 * the package in currentFileName, and the listener counts its failures in downErrorCounts and
 * collects unpacked folders in downloadedFolderNames. The manager picks each next package from the
 * play time and the skip set, and the collected folders go to addThumbFolderList in batches.
 * isThumbDowning is cleared on both ways out.
 */
package com.bririrex.app.sdk.bz.livemgr.service;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.transport.ITransport;
import com.bririrex.app.sdk.transport.exception.TransportUnInitiallizedException;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Tar-package worker. It repeatedly downloads the package nearest the current play position,
 * untars it, and publishes new folders to the thumbnail list. It stops when no package remains, on
 * stop, or when the device disconnects.
 */
class TarPackageDownloadTask extends VRunnable
{
	String currentFileName;

	TarPackageDownloadTask(PlaybackMgr mgr, String threadName, Device dev)
	{
		super(threadName);
		playbackMgr = mgr;
		device = dev;
		downloadedFolderNames = new ArrayList();
		downErrorCounts = new HashMap();
	}

	final Device device;

	/**
	 * Names that failed 3 or more times are skipped, so a broken package cannot be retried
	 * forever.
	 */
	private Set<String> getSkipSet()
	{
        Set<String> set;
        Iterator iterator;
        Map.Entry entry;
		 set = new HashSet<String>();
		 // The set is rebuilt from the counts on each call; e.g. counts {a=3, b=1} give {a}.
		 iterator = downErrorCounts.entrySet().iterator();
		
		 entry = null;
		  do
		  {
			   if (!iterator.hasNext())
			   {
			      break;
			   }
			   entry = (Map.Entry)iterator.next();
			   if (((Integer)entry.getValue()).intValue() >= 3)
			   {
			       set.add((String)entry.getKey());
			   }
		   }   while (true);
		 return set;
	}
	
	final PlaybackMgr playbackMgr;
	ArrayList downloadedFolderNames;
	HashMap downErrorCounts;

	@Override
	public void vrun()
	{
		TimeUtils.sleep(100L);
        ITransport trsPort;
		try {
		    // A transport that isn't set up ends the task at once, with the flag cleared.
		    playbackMgr.updateThumbPath(device);
		    trsPort = device.getTransportLayer(Device.FILE_TP);
		}
		catch(TransportUnInitiallizedException tranex) {
			VLog.e("PlaybackMgr", tranex);
			playbackMgr.isThumbDowning = false;
			return;
		}
		TarPackageDownloadListener downListener = new TarPackageDownloadListener(this);

		// The play time is read again for every package, so seeking during the download changes
		// what is fetched next.
		currentFileName = playbackMgr.getNoDownThumbPackeNameByPlayTime(device, playbackMgr.getCurrentPlayTime(),getSkipSet());
		// isStopDown is checked before each package; when it turns true mid-download, the batch
		// check below publishes what was collected before the loop exits.
		while (currentFileName != null && !playbackMgr.isStopDown) {
			// On disconnect, publish what was collected and leave the loop.
			if (!device.isConnected) {
			    playbackMgr.addThumbFolderList(downloadedFolderNames);
			    downloadedFolderNames.clear();
			    break;
			}
			// 下载没下载缩略图的包
			trsPort.download(currentFileName, new File(playbackMgr.PLAYBACK_THUMB_FOLDER + currentFileName), downListener, device.isUnLimitBrandWidth());
			//当前段的tar下载完毕后获取下一段tar包名
			String itemName = playbackMgr.getNoDownThumbPackeNameByPlayTime(device, playbackMgr.getCurrentPlayTime(),getSkipSet());
			// The next name is fetched first so that a null one, meaning nothing is left, can
			// flush the last batch; ten or more folders are published at once.
			if (downloadedFolderNames.size() >= 10) {
			    playbackMgr.addThumbFolderList(downloadedFolderNames);
			    downloadedFolderNames.clear();
			} else {
			    //每10个下载后通知刷新缩略图列表,或当列表为空时下载两段后通知刷新
			    if (itemName == null || playbackMgr.isStopDown || (playbackMgr.thumbList.size() == 0 && downloadedFolderNames.size() >= 2 )) {
			    	// E.g. with an empty thumbList, the second unpacked folder is published at
			    	// once instead of waiting for ten.
			    	playbackMgr.addThumbFolderList(downloadedFolderNames);
				    downloadedFolderNames.clear();
			    }
			}
		    //循环下载
		    currentFileName = itemName;			
		}
		//一轮下载完成
		playbackMgr.isThumbDowning = false;
	}
}
