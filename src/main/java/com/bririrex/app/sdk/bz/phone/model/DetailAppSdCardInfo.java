/*
 * Extends the storage snapshot with the sizes of the image, video and cache folders, and turns
 * usable free space into item counts. updateResSize refreshes imgSize, videoSize and the
 * free-space figure. getRealAvalibeSize subtracts the reserve held in remainSize, and each
 * getFree...Num method divides that result by its own fixed byte count per item.
 */
package com.bririrex.app.sdk.bz.phone.model;

import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.utils.FileUtils;

import java.io.File;

public class DetailAppSdCardInfo extends VSDCardInfo{
    private static final String G_FLAG = "G_";
    public long imgSize = 0;// 照片总大小
    public long videoSize = 0;// 视频总大小
    public long cacheSize = 0;//缓存
    public long allResSize = 0;
    private long freeSize = 0;
    public long remainSize = 0;
    
    /**
     * Creates the image folder if it is missing before FileUtils.getFileSize measures it.
     */
    private long getImgSize() {
        File file = new File(StorageMgr.TRUNK_PATH_IMAGE);
        if (!file.exists()) {
            file.mkdirs();
        }
        return FileUtils.getFileSize(file);
    }

    private long getVideoSize() {
        File file = new File(StorageMgr.TRUNK_PATH_VIDEO);
        if (!file.exists()) {
            file.mkdirs();
        }
        return FileUtils.getFileSize(file);
    }
    
    /**
     * Stores the image and video folder total in allResSize as a side effect. Returns that total
     * minus the imgSize and videoSize from the last updateResSize, so before any update the whole
     * total comes back.
     */
    private long getWarnSize() {
        long warnSize = 0;
        File file = new File(StorageMgr.TRUNK_PATH_IMAGE);
        warnSize = FileUtils.getFileSize(file);
        File videoTrunk = new File(StorageMgr.TRUNK_PATH_VIDEO);
        warnSize += FileUtils.getFileSize(videoTrunk);
        allResSize = warnSize;
        return warnSize - imgSize - videoSize;
    }
    
    public long getCacheSize() {
        File fCache = new File(StorageMgr.CACHE_TEMP_CACHE);
        if (!fCache.exists()) {
            fCache.mkdirs();
        }
        return FileUtils.getFileSize(fCache);
    }
    
    public long getFreeGWarnNum() {
        // Integer division truncates, so 9113600 * 2 + 1 available bytes gives 2.
        return getRealAvalibeSize() / 9113600L;
    }

    public long getFreeImgNum() {
        return getRealAvalibeSize() / 921600L;
    }

    public long getFreeVideoNum() {
        return getRealAvalibeSize() / 8192000L;
    }

    public long getPhysicLeftSize() {
        return freeSize;
    }

    public long getRealAvalibeSize() {
        long can_use_size = freeSize - remainSize;
        // Clamps to 0 so the counts cannot go negative: freeSize 100 with remainSize 150 gives 0.
        if(can_use_size <= 0) return 0;
        return can_use_size;
    }
    
    /**
     * Only these three fields are refreshed. freeSize takes the base class's last StatFs reading
     * and does not query storage again.
     */
    public void updateResSize() {
        imgSize = getImgSize();
        videoSize = getVideoSize();
        freeSize = getFreeSize();
    }
}
