/*
 * Declares the operations tied to one kind of device connection: base-info setup, connecting,
 * building playback URLs, choosing remote names and paths for selected files, and downloading
 * videos and images with progress reporting.
 */
package com.bririrex.app.sdk.bz.devmgr.router;

import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.transport.model.HttpConnInfo;

import java.util.Collection;
import java.util.List;

/**
 * 设备路由器
 */
public interface IDeviceRouter {
    /**
     * 获取上传Server的Url
     */
    String getUploadUrl(Device device);

    /**
     * 初始化设备的基本信息
     */
    int initDevceBaseInfo(Device device);

    /**
     * 初始化关联设备
     */
    Device initAssociationDev(Device device);

    /* 连接设备*/
    int connectDev(Device device, int waitMs, boolean reconnect, boolean sync, boolean isAudioPrepare);

    /* 获取文件播放的URL*/
    String getPlayBackFileUrl(Device device, DevFileInfo devFileInfo);
    /**
     * Overload that builds the URL from connection details and an album file, rather than from a
     * device and its file info.
     */
    String getPlayBackFileUrl(HttpConnInfo connInfo, VBaseFile vbFile);

    String getRemoteName(String dir, Collection<VBaseFile> selectGroupDFiles);
    boolean isReturnPath(String lastDir, String savePath, List<VBaseFile> selectGroupDFiles);
    /**
     * Returns nothing; any effect happens on the given device.
     */
    void isCancel(Device device);

    /**
     * Failures are thrown as Exception, so callers must catch them; progress is reported through
     * the listener.
     */
    void downloadVideo(Device device, VBaseFile vbFile, DownloadProgressListener listener) throws Exception;
    void downloadImage(Device device, VBaseFile vbFile, DownloadProgressListener listener) throws Exception;
}
