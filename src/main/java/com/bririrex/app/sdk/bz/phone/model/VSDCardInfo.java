/*
 * Reads total and free bytes of the storage root through StatFs at construction and in
 * udateStorageData. Keeps one class-wide size for the app's cache root folder, shared by every
 * instance. getAppSpace measures that size right away when forced or when it is not yet known.
 * Otherwise it returns the cached value and starts a background refresh, which is skipped while
 * the statisIng flag shows one already in progress. The percent and other-space methods combine
 * the disk figures with this app size.
 */
package com.bririrex.app.sdk.bz.phone.model;

import android.os.StatFs;

import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;

import java.io.File;

/**
 * SDCard信息
 * 
 */
@SuppressWarnings("deprecation")
public class VSDCardInfo {
	private static final String TAG = "SDCardInfo";
	private long nSDTotalSize;
	private long nSDFreeSize;
	/**
	 * Cached app folder size. 0 means not yet measured, which makes getAppSpace measure right
	 * away.
	 */
	private static long appSize = 0;
	private static boolean statisIng;
	
	static long setAppSize(long size) {
	    appSize = size;
	    return size;
	}

	public static long getAppSpace(boolean forceStat) {
		if (forceStat || appSize <= 0) {
			File file = new File(StorageMgr.CACHE_PATH_ROOT);
			if (!file.exists()) {
				file.mkdirs();
			}
			appSize = setAppSize(FileUtils.getFileSize(file));
		} else {
			// Returns the cached and possibly stale value now; a later call sees the background
			// result.
			statAppSpace();
		}
		return appSize;
	}
	
	public VSDCardInfo() {
		init();
		statAppSpace();
	}

	private int getPercent(long nValue, long nTotalValue) {
		// A nonzero share that truncates to 0 is shown as 1, so 5 MB of 64 GB gives 1. Both
		// callers check exist() first, so nTotalValue is nonzero here.
		int nPercent = (int) (nValue * 100 / nTotalValue);
		if (nPercent == 0 && nValue > 0)
			nPercent = 1;
		return nPercent;
	}

	private void init() {
		try {
			// On an exception the previous sizes are kept, so before any successful read both stay
			// 0 and exist() returns false.
			StatFs stat = new StatFs(StorageMgr.SDCARD_ROOT_PATH);
			// 总共的扇区数
			long totalBlocks = stat.getBlockCount();
			// 空闲扇区数
			long freeBlocks = stat.getAvailableBlocks();
			// 扇区的大小
			long blockSize = stat.getBlockSize();
			// 总空间大小
			nSDTotalSize = totalBlocks * blockSize;
			// 剩余空间大小
			nSDFreeSize = freeBlocks * blockSize;
		} catch (Exception e) {
		    VLog.e(TAG,e);
		}
	}
	
	private static void statAppSpace() {
        if (statisIng) {
            return;
        }
        statisIng = true;
        VThreadPool.start(new VRunnable("statis_app_store_space_thread") {
            @Override
            public void vrun() {
                File file = new File(StorageMgr.CACHE_PATH_ROOT);
                if (!file.exists()) {
                    file.mkdirs();
                }
                setAppSize(FileUtils.getFileSize(file));
                // Cleared after the size is stored, which lets the next statAppSpace call start a
                // new measurement.
                statisIng = false;
            }
        });
    }

	public boolean exist() {
		if (nSDTotalSize == 0)
			return false;
		else
			return true;

	}

	public int getAppPercent() {
		int nPercent = 0;
		if (!exist()) {
			return nPercent;
		}
		nPercent = getPercent(getAppSpace(false), nSDTotalSize);
		return nPercent;
	}

	public long getFreeSize() {
		return nSDFreeSize;
	}
	
	public int getOtherPercent() {
		int nPercent = 0;
		if (!exist()) {
			return nPercent;
		}
		// Used space outside the app folder: total minus free minus the cached app size.
		long nOtherSize = nSDTotalSize - nSDFreeSize - getAppSpace(false);
		nPercent = getPercent(nOtherSize, nSDTotalSize);
		return nPercent;
	}
	
	public long getOtherSpace() {
		long nOtherSize = 0;
		if (!exist()) {
			return nOtherSize;
		}
		nOtherSize = nSDTotalSize - nSDFreeSize - getAppSpace(false);
		return nOtherSize;
	}
	
	public long getTotalSize() {
		return nSDTotalSize;
	}

	/**
	 * 空间是否到达了门限值
	 * 
	 * @param doorsillMb
	 *            已M为单位
	 */
	public boolean isArriveDoorsill(long doorsillMb) {
		udateStorageData();
		// Re-reads free space first, then floors it to whole MB, so a threshold of 100 with 100.9
		// MB free returns true.
		return doorsillMb >= getFreeSize() / 1024 / 1024;
	}

	public void udateStorageData() {
		init();
	}
}
