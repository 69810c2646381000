/*
 * Feeds a DevFileThumbDownloadTask's shared state from one download's callbacks. A failure raises
 * the count kept under the task's currentFileName in downErrorCounts. A finished file of at least
 * 100 bytes adds its parent folder's name to downloadedFolderNames. Whether to interrupt is read
 * from the task's playbackMgr.isStopDown each time it is asked, so the listener keeps no state of
 * its own besides the task it was built with.
 */
package com.bririrex.app.sdk.bz.livemgr.service;

import com.bririrex.app.sdk.transport.exception.TransportException;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.File;
import java.util.HashMap;

/**
 * Listener for the list-order worker. It counts failures per currentFileName, and on finish
 * records the thumbnail's folder, or only logs a file under 100 bytes, without deleting it.
 */
class DevFileThumbDownloadListener implements DownloadProgressListener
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
		// The count starts at 1 on a name's first failure and goes up by one after that; three
		// failures of the same name leave 3 under it.
		if(task.downErrorCounts.containsKey(task.currentFileName))
		{
			HashMap errorCounts = task.downErrorCounts;
			String fileName = task.currentFileName;
			errorCounts.put(fileName, 1+(Integer)task.downErrorCounts.get(fileName));
		} else
		{
			task.downErrorCounts.put(task.currentFileName, 1);
		}

		// 333 ms pause after each failure.
		TimeUtils.sleep(333L);
	}

	@Override
	public void onFinish(String localPath)
	{
		// File.length gives 0 for a path that does not exist, so a missing file is treated as too
		// short too.
		boolean isTrueTar = (new File(localPath).length() >= 100);
		VLog.v("PlaybackMgr", (new StringBuilder()).append("is Valid = ").append(isTrueTar).append(", file name = ").append(localPath).toString());
		if(!isTrueTar)
		{
            VLog.i("PlaybackMgr", (new StringBuilder()).append(localPath).append("  error, please check.").toString());
		} else
		{
			// Only the folder's name is kept: /cache/clipA/thumb.jpg adds "clipA".
			task.downloadedFolderNames.add(new File(localPath).getParentFile().getName());
		}
		
		return;
	}

	@Override
	public void onDownloadSize(long totalSize)
	{
	}

	final DevFileThumbDownloadTask task;

	DevFileThumbDownloadListener(DevFileThumbDownloadTask downloadTask)
	{
		task = downloadTask;
	}
}
