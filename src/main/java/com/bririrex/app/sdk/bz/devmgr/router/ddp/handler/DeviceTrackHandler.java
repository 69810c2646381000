/*
 * Handles GPS and G-sensor track commands. getSendCmdDetail builds packing requests from the
 * paramObj value or a list of time spans. handleSynMsg forwards file-list and state replies to
 * DeviceTrackHelper, saves refresh rates on the device, and uploads star almanac data.
 * handleMailMsg sends each pushed GPS, sensor or file mail to the matching helper method, some of
 * which receive no device.
 */
package com.bririrex.app.sdk.bz.devmgr.router.ddp.handler;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.ApsMail;
import com.bririrex.app.sdk.api.IMsgHandler;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.bz.devmgr.router.ddp.helper.DeviceTrackHelper;
import com.bririrex.app.sdk.bz.gpsmgr.model.TimeSpanInfo;
import com.bririrex.app.sdk.transport.model.JsonRspMsg;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceTrackHandler implements IMsgHandler{
    private static final String TAG="DeviceTrackHandler";


    /**
     * One helper shared by the reply and mail paths.
     */
    private DeviceTrackHelper helper=new DeviceTrackHelper();

    @Override
    public String getSendCmdDetail(AbsApi cmd, SendMsg sendMsg) {
        Device device=(Device)sendMsg.device;
        DeviceParamInfo deviceParams=device.params;
        JSONObject jsonObject=new JSONObject();
        try {
            switch (cmd){
                case Track_File_PackingDivideTime:
                    // paramObj is put as it is. A null paramObj makes JSONObject.put remove the
                    // key, so the object stays empty and the body is "".
                    jsonObject.put("divide_time", sendMsg.paramObj);
                    break;
                case Track_File_PackingFragment:
                    // paramObj must be an ArrayList of TimeSpanInfo. Each span becomes a
                    // start_time and end_time pair in list order, and an empty list still sends
                    // {"data":[]}.
                    ArrayList<TimeSpanInfo> list=(ArrayList<TimeSpanInfo>)sendMsg.paramObj;
                    JSONArray jsonArray=new JSONArray();
                    for(TimeSpanInfo timeSpanInfo:list){
                        JSONObject timeSpan=new JSONObject();
                        timeSpan.put("start_time", timeSpanInfo.getStartStr());
                        timeSpan.put("end_time", timeSpanInfo.getEndStr());
                        jsonArray.put(timeSpan);
                    }
                    jsonObject.put("data", jsonArray);
                    break;
                default:;
            }
        } catch (Exception e) {
            // A wrong paramObj type is only logged, and any fields put before the failure are
            // still returned.
            VLog.e(TAG,e);
        }
        // An empty object becomes "" rather than "{}".
        return jsonObject.length()==0?"":jsonObject.toString();
    }

    @Override
    public void handleSynMsg(AbsApi cmd, RspMsg rspMsg) {
        // Replies that are not JSON carry nothing to unpack, so they are dropped.
        if(!(rspMsg instanceof JsonRspMsg)){
            return;
        }
        JsonRspMsg jsonRspMsg =(JsonRspMsg)rspMsg;
        JSONObject jsonObject= jsonRspMsg.jsonRstData;
        Device device=(Device)rspMsg.device;
        switch (cmd){
            case Track_File_GpsTarList:
                // The file-list unpackers receive the response object as well as its data.
                helper.unpackTrackTarList(device, jsonObject,jsonRspMsg);
                break;
            case Track_File_GsensorTarList:
                helper.unpackSensorTarList(device, jsonObject,jsonRspMsg);
                break;
            case Track_Gps_GetRefreshHz:
                // Both rates default to 1 when absent and are saved with the device at once.
                device.gpsRefreshTime = jsonObject.optInt("gpsrefresh", 1);
                device.gsensorRefreshTime = jsonObject.optInt("gsensorrefresh", 1);
                AppLib.getInstance().devMgr.devDao.update(device);
                break;
            case Track_Gps_GetState:
                helper.mailGpsState(device, jsonObject);
                break;
            case Track_Gps_GetStarAlmanac:
                String starAlmanac = jsonObject.optString("GpsStarAlmanac");
                // The upload is skipped for an empty value and for "NA" in any letter case, such
                // as "na" or "Na".
                if (!StringUtils.isEmpty(starAlmanac)
                        && !starAlmanac.toUpperCase().equals("NA")) {
                    //上传星历数据至服务器
                    AppLib.getInstance().devMgr.deviceAssistMgr.uploadDeviceStarAlmanac(device, starAlmanac);
                }
                break;
            case Track_File_TrackStaticdataList:
                helper.unpackTrackList(device, jsonObject, jsonRspMsg);
                break;
            default:;
        }
    }

    @Override
    public void handleMailMsg(Device device, Object funcCmd, JSONObject jsonMail) {
        // funcCmd must be an ApsMail. The GpsData, GsensorData and GpsDataReady helpers are called
        // without the device.
        ApsMail apsMail=(ApsMail)funcCmd;
        switch (apsMail){
            case MSG_GpsState:
                helper.mailGpsState(device, jsonMail);
                break;
            case MSG_GpsData:
                helper. mailGpsData(jsonMail);
                break;
            case MSG_GsensorData:
                helper. mailGsensorData(jsonMail);
                break;
            case MSG_SportPointData:
                helper.mailSportPointData(device, jsonMail);
                break;
            case MSG_GpsDataReady:
                helper.mailGpsDataReady(jsonMail);
                break;
            case MSG_AddGpxFile:
                helper.mailAddGpxFile(device, jsonMail);
                break;
            case MSG_AddGitFile:
                helper.mailAddGitFile(device, jsonMail);
                break;
            case MSG_AddGsxFile:
                helper.mailAddGsxFile(device, jsonMail);
                break;
            case MSG_AddGstFile:
                helper.mailAddGstFile(device, jsonMail);
                break;
            default:;
        }


    }

    @Override
    public String getRealCmd(AbsApi cmd) {
        // The wire command is the constant's ddpCmd field.
        return cmd.ddpCmd;
    }

}
