/*
 * Holds the local and remote paths, total and downloaded byte counts, type and device for one file
 * transfer. It derives display values from them: MB sizes with two decimals, an integer
 * percentage, a loaded/total string and the remaining bytes. It also checks the local file name
 * for lock and video files.
 */
package com.bririrex.app.sdk.bz.albummgr.mode;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.StringUtils;

/**
 * 文件下载信息
 */
public class FileLoadInfo {
    /** 本地路径 * */
    public String localPath = "";
    /** 远端路径* */
    public String remotePath = "";
    /** 文件大小 * */
    public long fileSize = 0;
    /** 已经下载大小 * */
    public long loadSize = 0;

    public boolean isLoading = false;
    
    /**类型**/
    public int type;
    public Device dev;
    
	public FileLoadInfo() {
    }

    public FileLoadInfo(String tempLocalPath, String tempuRemotePath) {
        localPath = tempLocalPath;
        remotePath = tempuRemotePath;
    }

    /**
     * @Title: getFileSize2Mb
     * @Description: 获取以MB为单位的文件大小
     * @return 以MB为单位的文件大小
     */
    public String getFileSize2Mb() {
        // Converts bytes to MB, pads the text with zeros, then keeps the integer digits plus three
        // characters (the point and two decimals). For example, 1572864 bytes gives 1.5, then
        // "1.5000", cut to "1.50MB".
        float sizeMb = fileSize / 1024f / 1024;
        String tempSize = String.valueOf(sizeMb);

        tempSize = (tempSize + "000").substring(0, 3 + String.valueOf((int) sizeMb).length());
        tempSize += "MB";
        return tempSize;
    }

    /**
     * @Title: getLoadSize2Mb
     * @Description: 获取以MB为单位的已下载文件大小
     * @return 以MB为单位的文件大小
     */
    public String getLoadSize2Mb() {
        // Same formatting as getFileSize2Mb, applied to loadSize.
        float sizeMb = loadSize / 1024f / 1024;
        String tempSize = String.valueOf(sizeMb);

        tempSize = (tempSize + "000").substring(0, 3 + String.valueOf((int) sizeMb).length());
        tempSize += "MB";
        return tempSize;
    }

    /**
     * @Title: getProgress
     * @Description: 获取下载进度
     * @return 0到100的进度值
     */
    public int getProgress() {
        // Integer percentage truncated toward zero, for example 512 of 2048 bytes gives 25. A zero
        // total yields 0 instead of dividing by zero.
        if (fileSize == 0)
            return 0;
        return (int) (loadSize * 100 / fileSize);
    }

    /**
     * @Title: getProgressForDou
     * @Description: 获取下载进度
     * @return 30.20MB/100.20MB
     */
    public String getProgressForDou() {
        // Returns "0" when the total size is 0; otherwise text such as "0.50MB/1.50MB".
        if (fileSize == 0)
            return String.valueOf(0);
        String progress = getLoadSize2Mb() + "/" + getFileSize2Mb();
        return progress;
    }

    /**
     * @Title: getUnLoadSize
     * @Description: 获取未下载的字节数
     * @return 未下载的字节数
     */
    public long getUnLoadSize() {
        return fileSize - loadSize;
    }

    /**
     * 判断文件是否加载完毕
     */
    public boolean isLoadFinish() {
        // At least one byte must be loaded, so a file whose size is 0 is never reported as
        // finished.
        if (loadSize <= 0)
            return false;
        return (fileSize == loadSize);
    }

    /**
     * 判断是否是锁定文件
     *
     * @return
     */
    public boolean isLockFile() {
        if (StringUtils.isEmpty(localPath))
            return false;
        String path = FileUtils.getFileName(localPath);
        // Only the file name is checked for the "L_" prefix, not the directories in the path.
        return path.startsWith("L_");
    }

    /**
     * 判断是否是视频文件
     *
     * @return
     */
    public boolean isVideoFile() {
        if (StringUtils.isEmpty(localPath))
            return false;
        String path = FileUtils.getFileName(localPath);
        // Any name not ending in .JPG, in any letter case, counts as video, including a name with
        // no extension.
        return !path.toUpperCase().endsWith(".JPG");
    }
}
