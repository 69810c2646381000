/*
 * Runs device helper jobs that need the device's Wi-Fi: it downloads the equipment log and the
 * camera log from the device's file transport into the temp cache, and it keeps only the most
 * recently modified almanac file there. Each download goes to a ".tmp" file that replaces the
 * final file only once it exists, so a failed download leaves the earlier log in place. The
 * equipment log is then parsed, and the newest record time is saved on the device through the
 * device DAO, with the current time used when there is nothing usable. The almanac tasks in this
 * package read and write newestStarAlmanacFile and isCheckFinish directly.
 */
package com.bririrex.app.sdk.bz.devmgr.service;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.transport.exception.TransportException;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 设备助手类,需要连接上wifi的方法可以放这里
 */
public class DeviceAssistMgr  implements IMsgObserver {
    public final static String TAG = DeviceAssistMgr.class.getName();
    private final static String START_ALMANAC_REMOTE_PATH = "https://alp.u-blox.com/current_3d.alp";
    /**
     * Matches "GpsStarAlmanac_" followed by exactly 14 digits and the extension. Group 2 holds the
     * digits, and the almanac tasks compare on them. The unescaped dot matches any character.
     */
    private final static String STAR_ALMANAC_NAME_PATTERN = "(GpsStarAlmanac)_([0-9]{14}).alp";
    /**
     * Remote file names that are passed to the device file transport's download call.
     */
    private final static String CAMERA_LOG_ADDR = "record.log";
    private static final String CAMER_EQUIP_LOG = "equiplog";
    /**支持星历数据的更新**/
    private final boolean IS_SUPPORT_START_ALMANAC =  false;
    /**本地最新的文件**/
    File newestStarAlmanacFile;
    /**最后一次检测是否完成**/
    boolean isCheckFinish = true;

    public DeviceAssistMgr() {
        // Subscribes to internet-connected messages, but msgArrival returns false for every
        // message it receives.
        AppLib.getInstance().phoneMgr.register(GlobalMsgID.PHONE_INTERNET_CONNECTED, this);
    }
    
    @Override
    public boolean msgArrival(int msgId, Object msgData) {
        return false;
    }
    /**
     * 获取最新的星历文件，并删除其余的旧星历文件
     */
    final void refreshNewestStarAlmanac() {
        File foregroundPath = new File(StorageMgr.CACHE_PATH_TEMP);
        File[] files = foregroundPath.listFiles();
        // A missing or unreadable directory gives a null array, and that leaves
        // newestStarAlmanacFile unchanged.
        if (files == null || files.length == 0) {
            return;
        }
        Pattern pattern = Pattern.compile(STAR_ALMANAC_NAME_PATTERN);
        Matcher matcher;
        List<File> allFiles = new ArrayList<File>();
        for (File f : files) {
            matcher = pattern.matcher(f.getName());
            // A file is kept only when it is a regular file and its whole name matches the almanac
            // pattern. A partial match is not enough.
            if(f.isFile() && matcher.matches()){
                allFiles.add(f);
            }
        }
        if(allFiles.isEmpty()){
            return;
        }
        // Sorts newest first by modification time. For example, times 300, 100 and 200 become 300,
        // 200, 100, so index 0 is the newest file. Equal times keep their listing order.
        Collections.sort(allFiles, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return f1.lastModified() > f2.lastModified() ? -1 : f1.lastModified() < f2.lastModified() ? 1 : 0;
            }
        });
        newestStarAlmanacFile = allFiles.get(0);
        // Every file except the newest one is deleted. The result of each delete is ignored, so a
        // file that cannot be deleted stays on disk.
        for (int i = 1; i < allFiles.size(); i++) {
            allFiles.get(i).delete();
        }
    }
    
    public void uploadDeviceStarAlmanac(Device device, String cameraLastStarFileName) {
    }
    
    /**
     * 获取新的设备信息：下载设备日志
     */
    public void downLoadEquipLogs(Device device){
        if(device == null ){
            return;
        }
        new VRunnable("download_equip_logs") {
            @Override
            public void vrun() {
                // The local path is the equipment-log cache directory plus the device bssid,
                // trimmed to be a valid file name.
                String folderStr = StorageMgr.CACHE_PATH_TEMP_EQUIP_LOG+FileUtils.forceTrimFileName(device.bssid);
                final File tmpFile = new File(String.format("%s.tmp", folderStr));
                final File logFile = new File(String.format("%s.txt", folderStr));
                // Removes any leftover temp file first. After that, tmpFile.exists() in onFinish
                // can only be true if this download wrote it.
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
                DownloadProgressListener downlodProgressLis = new DownloadProgressListener() {
                    @Override
                    public void onStart(long totalSize) {
                    }

                    @Override
                    public void onDownloadSize(long downSize) {
                    }

                    @Override
                    public void onFinish(String downFilePath) {
                        InputStream is = null;
                        BufferedReader reade = null;
                        //下载后的记录文件，如果不存在或者下载后为空，取当前时间
                        try {
                            // Promotes the new download over the old log. When nothing was
                            // downloaded, it makes sure at least an empty log file exists so that
                            // the read below can open it.
                            if (tmpFile.exists()) {
                                if (logFile.exists()) {
                                    logFile.delete();
                                }
                                tmpFile.renameTo(logFile);
                            } else {
                                if(!logFile.exists()){
                                    logFile.createNewFile();
                                }
                            }
                        } catch (Exception e) {
                            VLog.e(TAG, e);
                        }
                        long maxTime = 0;
                        try {
                            is = new FileInputStream(logFile);
                            reade = new BufferedReader(new InputStreamReader(is));
                            String line = reade.readLine();
                            VLog.d(TAG, "after read eqiuip log line:" + line);
                            // An empty first line means there are no records, so the current time
                            // is used as the equipment time.
                            if(StringUtils.isEmpty(line)){
                                device.equipTime =  System.currentTimeMillis();
                                AppLib.getInstance().devMgr.devDao.update(device);
                                return;
                            }
                            // Only the first line is read, and records are separated by splitting
                            // on "}". Split drops the brace, so it is added back. For example,
                            // {"time":"a"}{"time":"b"} becomes {"time":"a" and {"time":"b", and
                            // each is then closed again.
                            String[] oneLog = line.split("\\}");
                            for(int i = 0; i < oneLog.length; i++){
                                oneLog[i] += "}";
                                JSONObject jsonObject = new JSONObject(oneLog[i]);
                                String timeStr = jsonObject.optString("time");
                                long time = TimeUtils.getTimeFromTimeStr(timeStr);
                                // maxTime starts at 0. If no record yields a positive time,
                                // equipTime is stored as 0.
                                if(time > maxTime){
                                    maxTime = time;
                                }
                            }
                            device.equipTime = maxTime;
                            VLog.d(TAG, "after read eqiuip log dev.equipTime:" + device.equipTime );
                            AppLib.getInstance().devMgr.devDao.update(device);
                        } catch (Exception e) {
                            VLog.e(TAG, e.getStackTrace().toString());
                            device.equipTime =  System.currentTimeMillis();
                            AppLib.getInstance().devMgr.devDao.update(device);
                        } finally {
                            IoUtils.closeSilently(is);
                            IoUtils.closeSilently(reade);
                        }
                    }

                    @Override
                    public void onStopped(String errMsg) {
                    }

                    @Override
                    public boolean isInterrupt() {
                        return false;
                    }

                    @Override
                    public void onDownError(TransportException e) {
                        // A transport error also saves the current time, so the device's equipment
                        // time is still updated when the download fails.
                        device.equipTime =  System.currentTimeMillis();
                        AppLib.getInstance().devMgr.devDao.update(device);
                    }
                };

                try {
                    // An exception thrown by the download call itself is only logged.
                    device.getTransportLayer(Device.FILE_TP).download(CAMER_EQUIP_LOG, tmpFile, downlodProgressLis,
                            device.isUnLimitBrandWidth());
                } catch (Exception e) {
                    VLog.e(TAG, e);
                }
            }
        }.start();
        
    }

    /**
     * 下载摄像机日志
     */
    public void downloadCameraLogs(final Device device) {
        if(device == null ){
            return;
        }
        new VRunnable("download_camrea_logs") {
            @Override
            public void vrun() {
                // Runs the blocking download on the worker thread that was started just above.
                syncDownloadCameraLogs(device);
            }
        }.start();
    }

    /**
     * Downloads the camera log in the calling thread. It returns true only when a new temp file
     * was downloaded and renamed over the log. It returns false when the download produced
     * nothing, even if an empty log file is created.
     */
    public boolean syncDownloadCameraLogs(Device device) {
        String folderStr = StorageMgr.CACHE_PATH_TEMP_CAMERAS_LOG + FileUtils.forceTrimFileName(device.bssid);
        File tmpFile = new File(String.format("%s.tmp", folderStr));
        File logFile = new File(String.format("%s.log", folderStr));
        if (tmpFile.exists()) {
            tmpFile.delete();
        }
        try {
            device.getTransportLayer(Device.FILE_TP).download(CAMERA_LOG_ADDR, tmpFile, null,
                    device.isUnLimitBrandWidth());
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        try {
            if (tmpFile.exists()) {
                if (logFile.exists()) {
                    logFile.delete();
                }
                return tmpFile.renameTo(logFile);
            } else {
                if(!logFile.exists()){
                    logFile.createNewFile();
                }
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return false;
    }

}
