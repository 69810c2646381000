/*
 * Uploads the newest local almanac to a device when its name sorts after the file name the device
 * reports. fileName, device and mgr must be set before the task runs. The upload URL comes from
 * the shared router in DeviceRouterMgr.
 */
package com.bririrex.app.sdk.bz.devmgr.service;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.transport.exception.TransportException;
import com.bririrex.app.sdk.transport.utils.HttpFileUploader;
import com.bririrex.app.sdk.utils.VRunnable;

class UploadStarAlmanacTask extends VRunnable {
    String fileName;
    Device device;
    DeviceAssistMgr mgr;
    protected UploadStarAlmanacTask() {
        super(null);
    }
    @Override
    public void vrun() {
        // 有可能有更新的本地文件
        mgr.refreshNewestStarAlmanac();
        // 没有本地文件
        if (mgr.newestStarAlmanacFile == null || !mgr.newestStarAlmanacFile.exists()) {
            return;
        }
        // 本地星历不比设备的新则不需上传
        if (mgr.newestStarAlmanacFile.getName().compareTo(fileName) <= 0) {
            return;
        }
        // 开始上传星历
        String uploadUrl = DeviceRouterMgr.getInstance().router.getUploadUrl(device);
        HttpFileUploader uploader = new HttpFileUploader();
        try {
            uploader.startUpload(uploadUrl, mgr.newestStarAlmanacFile, null);
        } catch (TransportException e) {
            // 上传失败时忽略
        }
    }
}
