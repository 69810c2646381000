/*
 * Reacts to each thumbnail download of ThumbJpgDownloadTask by writing the outcome into the task's
 * own fields. A success adds a folder name to downloadedFolderNames, which the task publishes in
 * batches. A failure adds one to downErrorCounts for the current file name, and the task passes
 * that map back to getPlaybackFileByName.
 */
package com.bririrex.app.sdk.bz.livemgr.service;

import com.bririrex.app.sdk.transport.exception.TransportException;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.File;
import java.util.HashMap;

/**
 * Listener for the jpg worker. It counts failures per current file name and records folders that
 * exist after a download.
 */
class ThumbJpgDownloadListener implements DownloadProgressListener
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
		// Answers true once the manager's isStopDown is set, the same flag that ends the task's
		// loop.
		return task.playbackMgr.isStopDown;
	}

	@Override
	public void onDownError(TransportException ex)
	{
		// Counts are keyed by task.currentFileName, which the loop changes only after download
		// returns. ex is never read, so onFinish can pass null. Example: a name's first failure
		// stores 1, and its next failure stores 2.
		if(task.downErrorCounts.containsKey(task.currentFileName))
		{
			HashMap errorCounts = task.downErrorCounts;
			String fileName = task.currentFileName;
			errorCounts.put(fileName, 1+(Integer)task.downErrorCounts.get(fileName));
		} else
		{
			task.downErrorCounts.put(task.currentFileName, 1);
		}

		// 333 ms pause after each failure, before the worker moves on.
		TimeUtils.sleep(333L);
	}

	@Override
	public void onFinish(String localPath)
	{
		// Under 100 bytes counts as invalid; such a file is logged, deleted and counted as a
		// failure.
		boolean isTrueTar = (new File(localPath).length() >= 100);
		VLog.v("PlaybackMgr", (new StringBuilder()).append("is Valid = ").append(isTrueTar).append(", file name = ").append(localPath).toString());
		// File.length() gives 0 for a missing file, so that case also lands here; a 99-byte file
		// fails and a 100-byte file passes.
		if(!isTrueTar) {
			// 打印并删除无效文件
			task.playbackMgr.getContentErrorTar(localPath);
			com.bririrex.app.sdk.utils.FileUtils.deleteFile(localPath);
			onDownError(null);
			VLog.i("PlaybackMgr", (new StringBuilder()).append(localPath).append("  error, please check.").toString());
		} else {
			// 检查缩略图文件夹是否存在
			String temp = FileUtils.getUrlFileName(localPath);
			// The folder is PLAYBACK_THUMB_FOLDER plus the name getUrlFileName takes from the
			// local path. Only an existing directory counts as a success.
			File f = new File(task.playbackMgr.PLAYBACK_THUMB_FOLDER + temp);
            if(f.exists() && f.isDirectory()) {
        	   task.downloadedFolderNames.add(temp);
        	   VLog.v("PlaybackMgr", (new StringBuilder()).append("thumb  download name = ").append(temp).append(task.downloadedFolderNames.size()).append(" bssid = ").append(task.device.bssid).append(" filePath = ").append(localPath).toString());
            } else {
            	onDownError(null);
            }
		}
	}

	@Override
	public void onDownloadSize(long totalSize)
	{
	}

	/**
	 * This is the task this listener writes into, through its downErrorCounts and
	 * downloadedFolderNames.
	 */
	final ThumbJpgDownloadTask task;

	ThumbJpgDownloadListener(ThumbJpgDownloadTask downloadTask)
	{
		task = downloadTask;
	}
}
