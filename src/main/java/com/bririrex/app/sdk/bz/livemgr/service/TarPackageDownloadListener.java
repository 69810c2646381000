/*
 * Download callbacks for TarPackageDownloadTask that act on the task's fields: isInterrupt reads
 * the manager's isStopDown, failures go into downErrorCounts, and a finished tar is unpacked into
 * PLAYBACK_THUMB_FOLDER.
 */
package com.bririrex.app.sdk.bz.livemgr.service;

import com.bririrex.app.sdk.transport.exception.TransportException;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.utils.CommonUtil;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.File;
import java.util.HashMap;

/**
 * Listener for the tar worker. It counts failures per package against the worker's current name,
 * and on success records the untarred folder for publishing.
 */
class TarPackageDownloadListener implements DownloadProgressListener
{

	@Override
	public void onStart(long downloadSize)
	{
	}

	@Override
	public void onStopped(String path)
	{
	}

	@Override
	public boolean isInterrupt()
	{
		return task.playbackMgr.isStopDown;
	}

	@Override
	public void onDownError(TransportException ex)
	{
	   // ex is null when onFinish reports a bad archive through this method.
	   VLog.i("PlaybackMgr", "DownloadProgressListener onDownError:"+ex+ " " + task.currentFileName);
		if(task.downErrorCounts.containsKey(task.currentFileName))
		{
			HashMap errorCounts = task.downErrorCounts;
			String fileName = task.currentFileName;
			// The count is keyed by currentFileName, which the worker still holds during the
			// callback; 3 or more excludes the package.
			errorCounts.put(fileName, 1+(Integer)task.downErrorCounts.get(fileName));
		} else
		{
			task.downErrorCounts.put(task.currentFileName, 1);
		}

		// Waits 333 ms after each failure before the worker tries the next package.
		TimeUtils.sleep(333L);
	}

	@Override
	public void onFinish(String localPath)
	{
		File fileLocalTar = new File(localPath);
        long lenFileLocalTar = fileLocalTar.length();
        // Files under 100 bytes are treated as failed downloads rather than archives.
        boolean isTrueTar = (lenFileLocalTar >= 100);
		// Short-circuit: an undersized file is never passed to unTar.
		if(!isTrueTar || !CommonUtil.unTar(localPath, task.playbackMgr.PLAYBACK_THUMB_FOLDER, true))
		{
			task.playbackMgr.getContentErrorTar(localPath);
			// The bad archive is deleted and counted as one failure, which also costs the 333 ms
			// wait.
			com.bririrex.app.sdk.utils.FileUtils.deleteFile(localPath);
			onDownError(null);
			VLog.i("PlaybackMgr", (new StringBuilder()).append(localPath).append(" untar error, please check.").toString());
		} else
		{
        	String fileName = FileUtils.getUrlFileName(localPath);
			// Rear-camera packages unpack into the folder name without "_A".
			String downPath = fileName.replace("_A", "");
			// replace drops every "_A" in the name, not only a suffix; e.g. if the name read from
			// the path is 0001_A, the folder checked is 0001.
			File f = new File(task.playbackMgr.PLAYBACK_THUMB_FOLDER + downPath);
			if(f.exists() && f.isDirectory()) {
				// Only a folder that exists after unpacking is collected for the task to publish;
				// a missing one counts as a failure.
				task.downloadedFolderNames.add(downPath);
			} else {
				onDownError(null);
			}
			// The log shows the running size of the task's batch.
			VLog.v("PlaybackMgr", (new StringBuilder()).append("thumb tar download  untar ok:").append(localPath).append("===").append(task.downloadedFolderNames.size()).toString());
		}
		return;
	}

	
	@Override
	public void onDownloadSize(long totalSize)
	{
		
	}

	final TarPackageDownloadTask task;

	TarPackageDownloadListener(TarPackageDownloadTask downloadTask)
	{
		task = downloadTask;
	}
}
