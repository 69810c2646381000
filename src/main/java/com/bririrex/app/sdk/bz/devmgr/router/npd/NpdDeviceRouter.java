/*
 * Routes device operations for this device family. Connecting sends a series of synchronous
 * control commands, records the device as current, persists it, starts a UDP listener and fetches
 * file lists on a background runnable. Entering playback sends an enter command and starts a
 * 10-second heartbeat timer, which disconnects the device after six failures in a row; exiting
 * stops the timer and sends the exit command. File-list queries are built by rewriting the command
 * strings held on shared static AbsApi request objects just before sending them. The remaining
 * methods build download and playback URLs and match local file names to remote ones.
 */
package com.bririrex.app.sdk.bz.devmgr.router.npd;

import android.os.AsyncTask;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.RemoteOptor;
import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.router.IDeviceRouter;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.transport.model.ConnInfo;
import com.bririrex.app.sdk.transport.model.HttpConnInfo;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.sdk.utils.iovudp.IOVWifiUtils;
import com.bririrex.app.sdk.utils.s3udp.S3UdpTransport;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

/**
 * Description: 设备相关处理操作实现
 */

public class NpdDeviceRouter implements IDeviceRouter {
    private static final String TAG = "NpdDeviceRouter";
    /**
     * Created on demand by startUDPTransport and cleared by stopUDPTransport; while it is
     * non-null, no new transport is started.
     */
    private S3UdpTransport udpTransport;
    /**
     * Counts heartbeat failures in a row; it is reset when the timer starts and after each
     * successful heartbeat.
     */
    private int s601HeartbeatFailCount;
    /**
     * 底盘声明进入设备后，需要每隔10s claim一次
     */
    private VTimer playBackTimer;
    /**
     * Used as the count parameter of every list query below.
     */
    public static final int PAGE_COUNT = 64;


    @Override
    public String getUploadUrl(Device dev) {
        return String.format("http://%s/cgf-bin/FWupload.cgi", dev.ipAddrStr);
    }

    @Override
    public int connectDev(Device dev, int socketLinkType, boolean isBackgroud, boolean isNetOk, boolean isRt) {
        // Runs asynchronously, so the playback enter command may go out before, after or between
        // the commands below.
        intoDevice(dev);
        AppLib.getInstance().devMgr.setCurConnectDev(dev);
        // 获取设备基本信息
        RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_BASEINFO, null);
        // The base-info result is not checked; the device is marked connected and online right
        // after the request.
        dev.isConnected = true;
        dev.isOnLine = true;
        dev.lastAccessDate = System.currentTimeMillis();
        // 后摄状态
        RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_REAR_STATUS, null);
        RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_TIME_SETTING, null);
        // Persists the device after the flags and access time have been set.
        AppLib.getInstance().devMgr.devDao.update(dev);
        AppLib.getInstance().localResMgr.connected(dev);
        dev.uCode = 0;
        // Returns early if a transport already exists, so reconnecting does not open a second
        // listener.
        startUDPTransport();
        AppLib.getInstance().phoneMgr.curConnectDev = dev;
        // 查询文件列表
        getVideoList(dev);
        return 0;
    }

    @Override
    public int initDevceBaseInfo(Device dev) {
        // Reset first so that a failure code from an earlier attempt does not linger after a
        // success.
        dev.uCode = 0;
        int faultNo = RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_BASEINFO, null).faultNo;
        if (faultNo != 0) {
            VLog.e(TAG, "get device:" + dev.deviceName + " base info failed.");
            // Any nonzero faultNo sets the fixed code 131331, and the faultNo itself is returned
            // to the caller, so 0 means success.
            dev.uCode = 131331;
        }
        return faultNo;
    }

    public void exitDevice(final Device dev) {
        SystemUtils.asyncTaskExec(new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // 停止心跳
                stopPlayBackTimer();
                RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_PLAYBACK_EXIT, null);
                return null;
            }
        });
    }

    public void intoDevice(final Device dev) {
        SystemUtils.asyncTaskExec(new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // 开启心跳
                RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_PLAYBACK_ENTER, null);
                // startPlayBackTimer cancels any timer already running, so repeated entries leave
                // only one heartbeat.
                startPlayBackTimer(dev);
                return null;
            }
        });
    }

    @Override
    public void isCancel(Device dev) {
        // Cancelling is handled as leaving the device.
        exitDevice(dev);
    }

    public void getVideoList(final Device dev) {
        new VRunnable("NPDDeviceRouterImpl getPlayBackList") {
            @Override
            public void vrun() {
                // The three fetches run one after another on the same runnable thread, and each
                // send is synchronous.
                getPlayBackList(dev);
                getEventList(dev);
                getPhotoList(dev);
            }
        }.start();
    }

    @Override
    public void downloadImage(final Device dev, VBaseFile file, final DownloadProgressListener l) throws Exception{
        File localFile = new File(file.localUrl);
        // substring(1) drops the first character of the remote path, so "/SD/a.jpg" becomes
        // "SD/a.jpg"; an empty remoteUrl throws here.
        dev.getTransportLayer(Device.FILE_TP).download(file.remoteUrl.substring(1), localFile, l, dev.isUnLimitBrandWidth());
    }

    @Override
    public void downloadVideo(final Device dev, VBaseFile file, final DownloadProgressListener l) throws Exception{
        File localFile = new File(file.localUrl);
        dev.getTransportLayer(Device.FILE_TP).download(file.remoteUrl.substring(1), localFile, l, dev.isUnLimitBrandWidth());
    }

    @Override
    public String getPlayBackFileUrl(Device dev, DevFileInfo info) {
        // s3ThumbUrl is appended directly, so it has to begin with "/" to form a valid URL.
        return "http://" + dev.ipAddrStr + info.s3ThumbUrl;
    }

    @Override
    public String getPlayBackFileUrl(HttpConnInfo conn, VBaseFile vf) {
        return conn.protol + "://" + conn.ipAddr + ":" + conn.port + vf.remoteUrl;
    }
    @Override
    public String getRemoteName(String localFileName, Collection<VBaseFile> files) {
        Iterator<VBaseFile> it= files.iterator();
        while (it.hasNext()) {
            VBaseFile vf=it.next();
            // The first file whose local path contains the name wins; replace changes every "/SD",
            // so "/SD/Normal/a.mp4" becomes "thumb/Normal/a.mp4". It returns null when no file
            // matches.
            if(vf.localUrl.contains(localFileName)){
                return vf.remoteUrl.replace("/SD", "thumb");
            }
        }
        return null;
    }

    public void startUDPTransport() {
        VLog.v(TAG,"startUDPTransport-start");
        try {
            if (udpTransport != null)
                return;
            this.udpTransport = new S3UdpTransport();
            ConnInfo ci = new ConnInfo();
            // The transport is aimed at the network broadcast address on fixed port 49142.
            ci.ipAddr = IOVWifiUtils.getBroadcastIpAddress();
            VLog.v(TAG,"getBroadcastIpAddress:" + ci.ipAddr);
            ci.port = 49142;
            udpTransport.init(ci);
            udpTransport.start();
        } catch (Exception e) {
            // If init or start throws, the field still holds the new transport, so later calls
            // return early and do not retry.
            VLog.e(TAG, e);
        }
    }
    public void stopUDPTransport() {
        // The field is cleared here, so a later start call builds a new transport.
        if (udpTransport != null && udpTransport.isRunning)
            udpTransport.stop();
        udpTransport = null;
    }

    public void stopPlayBackTimer() {
        if (playBackTimer != null) {
            playBackTimer.cancel();
            // The field is nulled after cancel and purge; calling this with no timer does nothing.
            playBackTimer.purge();
            playBackTimer = null;
        }
    }

    private void startPlayBackTimer(final Device dev) {
        // The failure count is reset before the old timer is stopped, so each new timer starts
        // counting from zero.
        s601HeartbeatFailCount = 0;
        stopPlayBackTimer();
        playBackTimer = new VTimer("playTimer");
        // First tick after 10 s, then every 10 s.
        playBackTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Playback enter is sent again on each tick, but only the heartbeat result is
                // counted.
                RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_PLAYBACK_ENTER, null);
                //每隔十秒claim一下   最大claim次数 也需要下降到6
                if (RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_PLAYBACK_HEARTBEAT, null).faultNo != 0) {
                    s601HeartbeatFailCount++;
                } else {
                    s601HeartbeatFailCount = 0;
                }
                // Six failed heartbeats in a row trigger a disconnect: failures at ticks 1 to 6
                // disconnect at tick 6, about 60 s after the last success. The timer then stops
                // itself from inside its own task.
                if (s601HeartbeatFailCount >= 6) {
                    AppLib.getInstance().devMgr.deviceDisconnected(dev);
                    stopPlayBackTimer();
                }
            }
        }, 10 * 1000, 10 * 1000);

    }

    @Override
    public Device initAssociationDev(Device dev) {
        Device rearDev= new Device();

        // Every identifier of the rear device is the parent's value with "rear" appended, so bssid
        // "AB" gives "ABrear".
        rearDev.bssid = dev.bssid + "rear";
        rearDev.devUuid = dev.bssid + "rear";
        rearDev.macAddr = dev.bssid + "rear";
        rearDev.deviceName = dev.model + "rear";
        rearDev.model = dev.model + "rear";
        rearDev.ssid = dev.ssid + "rear";

        rearDev.isConnected = true;
        rearDev.setIpAddr("192.72.1.1");
        rearDev.devApiType = 2;
        rearDev.associationType = Device.ASSOCIATION_TYPE_HARD;
        // The link is made in both directions: the rear device points to its parent, and the
        // parent lists it as associated.
        rearDev.setParentDev(dev);
        dev.addAssociatedDev(rearDev);
        return rearDev;
    }

    private void getPlayBackList(Device dev) {
        // The cached video lists are cleared before the queries, so the responses refill them from
        // empty.
        AppLib.getInstance().liveMgr.getDevVideoFiles(dev).clear();
        dev.devFileInfoList.clear();

        // These are shared static request objects; rewriting nvtCmd affects every user of them.
        // Each query ends with "&count=64&from=0".
        AbsApi.DEV_PLAYBACK_LIST_NORMAL_REQ.nvtCmd = "Config.cgi?action=dir&property=Normal&format=all&count="+PAGE_COUNT + getfromAndbackwardString();
        AbsApi.DEV_PLAYBACK_LIST_NORMAL_REQ_REAR.nvtCmd = "Config.cgi?action=reardir&property=Normal&format=all&count="+PAGE_COUNT + getfromAndbackwardString();
        AbsApi.DEV_PLAYBACK_LIST_PARKING_REQ.nvtCmd = "Config.cgi?action=dir&property=Parking&format=all&count="+PAGE_COUNT + getfromAndbackwardString();
        AbsApi.DEV_PLAYBACK_LIST_PARKING_REQ_REAR.nvtCmd = "Config.cgi?action=reardir&property=Parking&format=all&count="+PAGE_COUNT + getfromAndbackwardString();
        // Sent in this order: normal front, normal rear, parking front, parking rear, each waiting
        // for its reply.
        RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_PLAYBACK_LIST_NORMAL_REQ, null);
        RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_PLAYBACK_LIST_NORMAL_REQ_REAR, null);
        RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_PLAYBACK_LIST_PARKING_REQ, null);
        RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_PLAYBACK_LIST_PARKING_REQ_REAR, null);
    }

    private void getEventList(Device dev) {
        // The event queries rewrite their shared static commands the same way, for front and rear.
        AbsApi.DEV_EVENT_LIST_PARKING_REQ.nvtCmd = "Config.cgi?action=dir&property=event&format=all&count="+PAGE_COUNT + getfromAndbackwardString();
        AbsApi.DEV_EVENT_LIST_PARKING_REQ_REAR.nvtCmd = "Config.cgi?action=reardir&property=event&format=all&count="+PAGE_COUNT + getfromAndbackwardString();
        RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_EVENT_LIST_PARKING_REQ, null);
        RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_EVENT_LIST_PARKING_REQ_REAR, null);
    }

    private void getPhotoList(Device dev) {
        // The photo queries rewrite their shared static commands the same way, for front and rear.
        AbsApi.DEV_PHOTO_LIST_REQ.nvtCmd = "Config.cgi?action=dir&property=photo&format=all&count="+PAGE_COUNT + getfromAndbackwardString();
        AbsApi.DEV_PHOTO_LIST_REQ_REAR.nvtCmd = "Config.cgi?action=reardir&property=photo&format=all&count="+PAGE_COUNT + getfromAndbackwardString();
        RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_PHOTO_LIST_REQ, null);
        RemoteOptor.synSendCtrlCmd(dev, AbsApi.DEV_PHOTO_LIST_REQ_REAR, null);
    }
    @Override
    public boolean isReturnPath(String url,String localFileName,List<VBaseFile> videoFiles){
        // Takes the 13 characters before the last '-'. For "CAM_230115-101010-F.MP4" that is
        // "230115-101010", and temp1 becomes "20230115101010". A name with no '-' at index 13 or
        // later throws, and so does a slice with no '-' inside it.
        String timeline = localFileName.substring(localFileName.lastIndexOf("-") - 13, localFileName.lastIndexOf("-"));
        final String temp[] = ("20"+timeline).split("-");
        String temp1 = temp[0]+temp[1];
        // Only whether the list is empty matters here; its contents are not read.
        if(videoFiles.size() > 0){
            // With files present, a URL ending "_A.mp4" matches local names ending "R.MP4", and
            // other URLs match names ending "F.MP4".
            if(url.contains(temp1) && url.endsWith("_A.mp4") && localFileName.endsWith("R.MP4")){
                VLog.v(TAG,"isReturnPath\u3000pathName\uff1a"+url);
                return true;
            }else if( url.contains(temp1) && !url.contains("_A.mp4") && localFileName.endsWith("F.MP4")){
                VLog.v(TAG,"isReturnPath\u3000pathName\uff1a"+url);
                return true;
            }
        }else{
            // With no files, URLs containing "U_" or "R_" match "R.MP4" names, and URLs containing
            // "N_" or "G_" match "F.MP4" names.
            if(url.contains(temp1) && (url.contains("U_") || url.contains("R_")) && localFileName.endsWith("R.MP4")){
                VLog.v(TAG,"isReturnPath\u3000pathName\uff1a"+url);
                return true;
            }else if(url.contains(temp1) && (url.contains("N_") || url.contains("G_")) && localFileName.endsWith("F.MP4")){
                VLog.v(TAG,"isReturnPath\u3000pathName\uff1a"+url);
                return true;
            }
        }
       return false;
    }
    private String getfromAndbackwardString(){
        // The offset is fixed at 0, so no list query advances past the first PAGE_COUNT entries
        // between calls.
        return "&from="+ 0;
    }
}
