/*
 * Turns device-pushed track, GPS and sensor messages, and replies to track-file queries, into
 * calls on the shared TrackService taken from AppLib when the helper is built. The mailAdd
 * handlers wrap one checked file name into the matching slot of updateTrackList, whose four list
 * slots are git, gpx, gst and gsx in that order. They do this only while the service reports
 * isBaseTracksOk. The real-time handlers parse payload strings into GpsRmcInfo, SensorDatas or
 * TrackPointData and pass each to onRealTrackData, with the other slots null. The unpack reply
 * handlers filter names, split them by extension, sort them and hand them over in a single call.
 */
package com.bririrex.app.sdk.bz.devmgr.router.ddp.helper;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.gpsmgr.model.ElevationDatas;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsTrack;
import com.bririrex.app.sdk.bz.gpsmgr.model.SensorDatas;
import com.bririrex.app.sdk.bz.gpsmgr.service.TrackService;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.sdk.transport.model.JsonRspMsg;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * Description:设备轨迹短链处理助手
 * <p>
 */
public class DeviceTrackHelper {
    private static final String LOGTAG = "DeviceTrackHelper";
    /**
     * Resolved once at construction, so AppLib must already hold its trackMgr when this helper is
     * created.
     */
    private TrackService trackMgr= AppLib.getInstance().trackMgr;

    /**
     * 当邮槽新增git文件时，收到此请求
     */
    public void mailAddGitFile(Device dev, JSONObject jsonObj){
        // optString gives an empty string for a missing key, and isFileNameValid then decides
        // whether the name is kept.
        String file= jsonObj.optString("file");
        // Additions that arrive before the base track list is loaded are dropped, not queued.
        if(trackMgr.isBaseTracksOk&&GpsTrack.isFileNameValid(file)) {
            ArrayList<String> gitList = new ArrayList<>();
            gitList.add(file);
            // The list's argument position tells updateTrackList the file type; here only the git
            // slot is filled.
            trackMgr.updateTrackList(dev, gitList, null, null, null);
        }
    }

    /**
     * 当邮槽新增gpx文件时，收到此请求
     */
    public void mailAddGpxFile(Device dev, JSONObject jsonObj){
        String file= jsonObj.optString("file");
        if(trackMgr.isBaseTracksOk&&GpsTrack.isFileNameValid(file)) {
            ArrayList<String> gpxList = new ArrayList<>();
            gpxList.add(file);
            // Only the gpx slot is filled.
            trackMgr.updateTrackList(dev, null, gpxList, null, null);
        }
    }

    /**
     * 当邮槽新增gst文件时，收到此请求
     */
    public void mailAddGstFile(Device dev, JSONObject jsonObj){
        String file= jsonObj.optString("file");
        if(trackMgr.isBaseTracksOk&&GpsTrack.isFileNameValid(file)) {
            ArrayList<String> gstList = new ArrayList<>();
            gstList.add(file);
            // Only the gst slot is filled.
            trackMgr.updateTrackList(dev, null, null, gstList, null);
        }
    }

    /**
     * 当邮槽新增gsx文件时，收到此请求
     */
    public void mailAddGsxFile(Device dev, JSONObject jsonObj){
        String file=jsonObj.optString("file");
        if(trackMgr.isBaseTracksOk&&GpsTrack.isFileNameValid(file)) {
            ArrayList<String> gsxList = new ArrayList<>();
            gsxList.add(file);
            // Only the gsx slot is filled.
            trackMgr.updateTrackList(dev, null, null, null, gsxList);
        }
    }

    /**
     * 当底盘gps数据准备发生，收到此请求
     */
    public void mailGpsDataReady(JSONObject jsonObj){

    }

    /**
     * 底盘gps或者sensor数据内容，收到此请求
     */
    public void mailGpsData(JSONObject jsonObj){
        // The RMC text and the GGA elevation text come from two separate keys and are merged into
        // one object before it is delivered.
        GpsRmcInfo gpsRmcInfo= new GpsRmcInfo(jsonObj.optString("gpsdata"));
        gpsRmcInfo.setElevation(ElevationDatas.build(jsonObj.optString("ggadata")));
        // Only the GPS slot of onRealTrackData is filled; the sensor and point slots are null.
        trackMgr.onRealTrackData(null, gpsRmcInfo, null);
    }

    /**
     * 底盘gps状态内容，收到此请求
     */
    public void mailGpsState(Device dev, JSONObject jsonObj){
        int state= jsonObj.optInt("gpsstate");
        // The shared gpsStateInfo is written before the notification below, so listeners read the
        // new value.
        trackMgr.gpsStateInfo.state=state;
        VLog.v(LOGTAG,"mailGpsState"+trackMgr.gpsStateInfo.state);
        // Support is only ever switched on here, never off; a state of 0 or below leaves the flags
        // unchanged, and the database write happens only while the device object still says
        // unsupported.
        if(state>0&& !dev.isSupportGps) {// 表示支持GPS
            dev.isSupportGps=true;
            GlobalConfig.IS_SUPPORT_GPS=true;
            //修改设备的是否支持gps
            AppLib.getInstance().devMgr.devDao.updateGpsEnableByBssid(dev.bssid, true);
        }
        // Sent for every state message, even when the state did not change.
        trackMgr.notifyMessage(GlobalMsgID.GPS_STATE_CHANGE, trackMgr.gpsStateInfo);
    }

    /**
     * 当底盘sensor数据内容，收到此请求
     */
    public void mailGsensorData(JSONObject jsonObj){
        SensorDatas gsd=SensorDatas.build(jsonObj.optString("gsensordata"));
        trackMgr.onRealTrackData(gsd, null, null);
    }

    /**
     * 底盘gps实时运动点消息推送，收到此请求
     */
    public void mailSportPointData(Device dev, JSONObject jsonObj){
        // A payload that does not parse gives null, and the whole message is then dropped without
        // reading gpsarr.
        TrackPointData trackPointData= TrackPointData.build(jsonObj.optString("sportdata"),dev);
        if(trackPointData==null) {
        	return;
        }
        //再解析GPS数据信息
        JSONArray strdataArr= jsonObj.optJSONArray("gpsarr");
        GpsRmcInfo gpsRmcInfo=null;
        ElevationDatas elevationDatas=null;
        // The null check sits in the loop condition, so a missing gpsarr skips the loop. Later
        // valid sentences overwrite earlier ones: for [valid RMC A, valid GGA, invalid RMC] the
        // result is A with that GGA.
        for(int i=0;strdataArr!=null&&i<strdataArr.length();i++) {
        	String str=strdataArr.optString(i);
        	if(str.startsWith("$GPRMC")) {
        		GpsRmcInfo gpsRmcInfo2= new GpsRmcInfo(str);
        		if(gpsRmcInfo2.isValid) {
        			gpsRmcInfo=gpsRmcInfo2;
        		}
        	}else if(str.startsWith("$GPGGA")) {
        		ElevationDatas elevationDatas2= ElevationDatas.build(str);
        		if(elevationDatas2.isValid) {
        			elevationDatas=elevationDatas2;
        		}
        	}
        }
        // Elevation is attached only when both a valid RMC and a valid GGA were found.
        if(gpsRmcInfo!=null&&elevationDatas!=null) {
        	gpsRmcInfo.setElevation(elevationDatas);
        }
        // The point is still delivered when no valid RMC was found; its GPS is then null.
        trackPointData.setGps(gpsRmcInfo);
        trackMgr.onRealTrackData(null, null, trackPointData);
    }

    /**
     * 查询邮槽sensor轨迹文件信息，收到此回复
     */
    public void unpackSensorTarList(Device dev, JSONObject jsonObj, JsonRspMsg rsp) {
        // This reply uses the key "file", while unpackTrackList reads "files". An empty or missing
        // array returns without calling updateTrackList, so the current lists stay as they are.
        JSONArray fileArr = jsonObj.optJSONArray("file");
        if(fileArr == null || fileArr.length() == 0) {
            return;
        }
        ArrayList<String> gstList = new ArrayList<>();
        ArrayList<String> gsxList = new ArrayList<>();
        for (int i = 0; i < fileArr.length(); i++) {
            JSONObject json = fileArr.optJSONObject(i);
            String file = json.optString("name");
            if(StringUtils.isEmpty(file)||!GpsTrack.isFileNameValid(file)) {
                continue;
            }
            // endsWith is case-sensitive; names with any other ending pass the checks but go into
            // neither list.
            if(file.endsWith(".gst")) {
                gstList.add(file);
            }else if(file.endsWith(".gsx")) {
                gsxList.add(file);
            }
        }
        StringUtils.sort(gstList, true);
        StringUtils.sort(gsxList, true);
        // Only the gst and gsx slots are filled; the git and gpx slots are null.
        trackMgr.updateTrackList(dev, null, null, gstList, gsxList);
    }

    /**
     * 查询邮槽轨迹文件列表，收到此回复
     */
    public void unpackTrackList(Device dev, JSONObject jsonObj, JsonRspMsg rsp) {
        JSONArray fileArr = jsonObj.optJSONArray("files");
        if(fileArr == null || fileArr.length() == 0) {
            return;
        }
        ArrayList<String> files = new ArrayList<>();
        for (int i = 0; i < fileArr.length(); i++) {
            // Entries are taken as plain strings with no name check, unlike the two tar-list
            // handlers.
            files.add(fileArr.optString(i));
        }
        trackMgr.updateTrackFiles(dev,files);
    }

    /**
     * 查询邮槽轨迹文件信息，收到此回复
     */
    public void unpackTrackTarList(Device dev, JSONObject jsonObj, JsonRspMsg rsp) {
        // Uses the same "file" key and the same early return on an empty array as
        // unpackSensorTarList.
        JSONArray fileArr = jsonObj.optJSONArray("file");
        if(fileArr == null || fileArr.length() == 0) {
            return;
        }
        ArrayList<String> gitList = new ArrayList<>();
        ArrayList<String> gpxList = new ArrayList<>();
        for (int i = 0; i < fileArr.length(); i++) {
            JSONObject json = fileArr.optJSONObject(i);
            String file = json.optString("name");
            if(StringUtils.isEmpty(file)||!GpsTrack.isFileNameValid(file)) {
                continue;
            }
            // Case-sensitive; other endings are skipped.
            if(file.endsWith(".git")) {
                gitList.add(file);
            }else if(file.endsWith(".gpx")) {
                gpxList.add(file);
            }
        }
        StringUtils.sort(gitList, true);
        StringUtils.sort(gpxList, true);
        // Fills only the git and gpx slots, so one reply updates both of them at once.
        trackMgr.updateTrackList(dev, gitList, gpxList, null, null);
    }
}
