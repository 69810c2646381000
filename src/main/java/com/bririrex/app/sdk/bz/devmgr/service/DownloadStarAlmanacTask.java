/*
 * Downloads a fresh almanac file into the temp cache, named with the current UTC timestamp. It
 * skips the download when the newest local file already carries that same timestamp. It tidies the
 * cache through mgr.refreshNewestStarAlmanac, records a successful download in
 * mgr.newestStarAlmanacFile, and sets mgr.isCheckFinish in onFinish2. mgr must be assigned before
 * the task runs.
 */
package com.bririrex.app.sdk.bz.devmgr.service;

import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.transport.utils.HttpDownloader;
import com.bririrex.app.sdk.utils.VRunnable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 更新星历获取任务
 */
class DownloadStarAlmanacTask extends VRunnable {
    DeviceAssistMgr mgr;
    protected DownloadStarAlmanacTask() {
        super(null);
    }
    @Override
    public void vrun() {
        //本地星历时间与当前时间相同，不更新
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
        // Uses UTC so that the timestamp in the name does not depend on the phone's time zone.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        String timeStr = formatter.format(System.currentTimeMillis());
        mgr.refreshNewestStarAlmanac();
        if (mgr.newestStarAlmanacFile != null && mgr.newestStarAlmanacFile.exists()) {
            Pattern pattern = Pattern.compile("(GpsStarAlmanac)_([0-9]{14}).alp");
            Matcher matcher = pattern.matcher(mgr.newestStarAlmanacFile.getName());
            // matches() must run before group(). The name already passed the same pattern in
            // refreshNewestStarAlmanac, so group 2 holds the 14 digits.
            matcher.matches();
            String fileName = matcher.group(2);
            // Both strings are exactly 14 characters, so this skips only when the file was named
            // in the current second.
            if (fileName.substring(0, 14).equals(timeStr.substring(0, 14))) {
                return;
            }
        }
        // Builds the name so that refreshNewestStarAlmanac's pattern recognises the file on later
        // runs.
        final File file = new File(StorageMgr.CACHE_PATH_TEMP + "GpsStarAlmanac_" + timeStr + ".alp");
        HttpDownloader downloader = new HttpDownloader();
        try {
            downloader.downloadFile("https://alp.u-blox.com/current_3d.alp", file, null, false);
            if (file.exists()) {
                mgr.newestStarAlmanacFile = file;
            }
        } catch (IOException e) {
            // Deletes a partial file after a failed download, so a truncated almanac is never
            // picked as the newest.
            if (file.exists()) {
                file.delete();
            }
        } 
    }
    
    @Override
    protected void onFinish2(){
        //最近一次检测完成
        mgr.isCheckFinish = true;
    }
    
}
