/*
 * Converts device settings between the fields of a device's DeviceParamInfo (and a few Device
 * fields) and the JSON bodies sent to and received from the device. On the send side,
 * getSendCmdDetail picks the field for the given AbsApi, turns coded ints into protocol names
 * through paired key/value tables, and wraps the result with handdleSaveParams.
 * Config_All_Parameters instead builds a read request naming every module-5 key. On the receive
 * side, handleSynMsg unpacks the all-parameters reply and passes each recognised key to
 * handleSingleConfig, which writes the value back into the same DeviceParamInfo. Both directions
 * use the same tables, so a name changed in one must be changed in the other.
 */
package com.bririrex.app.sdk.bz.devmgr.router.ddp.handler;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.IMsgHandler;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.bz.devmgr.model.GeneralParam;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.transport.model.JsonRspMsg;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfigHandler implements IMsgHandler {
    /**
     * Positional pairs with SWITCH_VALUES: "na"↔-1, "off"↔0, "on"↔1. Both arrays are passed
     * together to JsonUtils in both directions, so their lengths and order must stay in step.
     */
    public static final String[] SWITCH_KEYS  = {"na", "off", "on"};
    public static final int[] SWITCH_VALUES = {-1,0, 1};
    /**
     * Positional pairs with LEVEL_VALUES: "na"↔-1, "high"↔0, "middle"↔1, "low"↔2. The coded value
     * falls as the named level falls.
     */
    public static final String[] LEVEL_KEYS  = {"na","high", "middle", "low"};
    public static final int[] LEVEL_VALUES = {-1, 0, 1, 2};

    /**
     * Builds the body of a read request from a list of parameter keys by delegating to
     * JsonUtils.packGeneralKey. Its only caller here is the Config_All_Parameters case.
     */
    public static String handdleGetParams(String[] keys){
        return JsonUtils.packGeneralKey(keys);
    }

    /**
     * Builds a write body of the form {"int_params":[...],"string_params":[...]}, with one general
     * object per map entry. Each entry goes into the array that matches the map it came from.
     */
    public static String handdleSaveParams(GeneralParam param){
        JSONObject jsonObj = new JSONObject();
        JSONArray intArr = new JSONArray();
        JSONArray strArr = new JSONArray();
        try {
            // The arrays are attached before they are filled. org.json keeps the array reference,
            // so entries added afterwards still appear in the output string.
            jsonObj.put("int_params", intArr);
            jsonObj.put("string_params", strArr);
            // Map keys are cast to String, so a non-String key in intParam or strParam would throw
            // ClassCastException. The order of entries follows the map's iteration order.
            for(Object key : param.intParam.keySet()){
                intArr.put(JsonUtils.createIntGeneralObj((String) key, param.intParam.get(key)));
            }
            for(Object key : param.strParam.keySet()){
                strArr.put(JsonUtils.createStringGeneralObj((String) key, param.strParam.get(key)));
            }
        }catch (JSONException e){
        }
        // If a JSONException is thrown partway, it is swallowed and the partly built object is
        // still serialised and returned.
        return jsonObj.toString();
    }

    @Override
    public String getRealCmd(AbsApi api) {
        // The wire command is taken directly from the api's ddpCmd. No mapping is done here.
        return api.ddpCmd;
    }

    @Override
    public void handleMailMsg(Device dev, Object msgObj, JSONObject jsonObj) {
    }

    @Override
    public String getSendCmdDetail(AbsApi api, SendMsg msg) {
        // msg.device is cast to Device without a check. Its params object is the same
        // DeviceParamInfo that handleSingleConfig writes into.
        Device device = (Device) msg.device;
        DeviceParamInfo info = device.params;

        // Cases that break leave their converted name here, and it is wrapped as a single string
        // parameter after the switch. Cases with a plain int value return early through their own
        // GeneralParam.
        String value = null;
        switch (api){
            case Config_All_Parameters: {
                ArrayList<String> keys = new ArrayList<>();
                // Collects the ddpKey of every AbsApi whose module is 5 and whose key is not
                // empty. The resulting request asks the device for all of those settings at once.
                for(AbsApi childApi : AbsApi.values()){
                    if(childApi.module != 5)
                        continue;
                    if(!StringUtils.isEmpty(childApi.ddpKey))
                        keys.add(childApi.ddpKey);
                }
                return handdleGetParams(keys.toArray(new String[keys.size()]));
            }
            case Config_Video_H254:{
                // This case uses its own name table with SWITCH_VALUES: -1→"na", 0→"h264",
                // 1→"h265".
                value = JsonUtils.turnInt2String(info.videoH265, SWITCH_VALUES, new String[]{ "na","h264", "h265"});
                break;
            }
            case Config_Video_VideoDuration:{
                // Numeric settings are sent as raw ints under the api's key, without any table.
                return handdleSaveParams(new GeneralParam(api.ddpKey, info.videoDuration));
            }
            case Config_Video_CloudAlbum:
                value = JsonUtils.turnInt2String(info.cloudAlbumMode, SWITCH_VALUES, SWITCH_KEYS);
                break;
            case Config_Video_UrgentEventPushCloud:
                value = JsonUtils.turnInt2String(info.pushVideo, SWITCH_VALUES, SWITCH_KEYS);
                break;
            case Config_Video_ImageQuality:
                value = JsonUtils.turnInt2String(info.videoGraphicQC, LEVEL_VALUES, LEVEL_KEYS);
                break;
            case Config_Video_FileDuration:
                return handdleSaveParams(new GeneralParam(api.ddpKey, info.recordFileDuration));
            case Config_Video_AntiFog:{
                return handdleSaveParams(new GeneralParam(api.ddpKey, info.antiFog));
            }
            case Config_Video_WideDynamic:
                value = JsonUtils.turnInt2String(info.wdrSwitch, SWITCH_VALUES, SWITCH_KEYS);
                break;
            case Config_Video_DisplayMode:
                return handdleSaveParams(new GeneralParam(api.ddpKey, info.displayMode));
            case Config_Video_DistortedCorrection:
                value = JsonUtils.turnInt2String(info.videoDistortedCorrection, SWITCH_VALUES, SWITCH_KEYS);
                break;
            case Config_Video_Watermark:
                value = JsonUtils.turnInt2String(info.videoOsd, SWITCH_VALUES, SWITCH_KEYS);
                break;
            case Config_Video_WatermarkSpeed:
                value = JsonUtils.turnInt2String(info.speedOsd, SWITCH_VALUES, SWITCH_KEYS);
                break;
            case Config_Video_MirrorVertical:
                value = JsonUtils.turnInt2String(info.verticalMirrorMode, SWITCH_VALUES, SWITCH_KEYS);
                break;
            case Config_Video_MirrorHorizontal:
                value = JsonUtils.turnInt2String(info.horizontalMirrorMode, SWITCH_VALUES, SWITCH_KEYS);
                break;
            case Config_Video_MirrorVerticalRear:
                value = JsonUtils.turnInt2String(info.realVerticalMirrorMode, SWITCH_VALUES, SWITCH_KEYS);
                break;
            case Config_Video_MirrorHorizontalRear:
                value = JsonUtils.turnInt2String(info.realHorizontalMirrorMode, SWITCH_VALUES, SWITCH_KEYS);
                break;
            case Config_Voice_SpeakerLevel:
                return handdleSaveParams(new GeneralParam(api.ddpKey, info.voiceSpeaker));
            case Config_Voice_Microphone:
                value = JsonUtils.turnInt2String(info.voiceMicrophone, SWITCH_VALUES, SWITCH_KEYS);
                break;
            case Config_Voice_Edog:
                // Edog status has five codes: -1 "na", 0 "off", 1 "on", 2 "off_no_data", 3
                // "on_no_data". The same table is used in reverse on receive.
                value = JsonUtils.turnInt2String(info.edogStatus, new int[]{-1, 0,1,2,3}, new String[]{"na","off","on","off_no_data","on_no_data"});
                break;
            case Config_Voice_Startup:
                value = JsonUtils.turnInt2String(info.voiceStartup, SWITCH_VALUES, SWITCH_KEYS);
                break;
            case Config_Snapshot_ButtonPair:
                value = JsonUtils.turnInt2String(info.btnMatch, SWITCH_VALUES, SWITCH_KEYS);
                break;
            case Config_Snapshot_VideoDuration:{
                return handdleSaveParams(new GeneralParam(api.ddpKey, info.snapshotWithVideoDuration));
            }
            case Config_Snapshot_FetchVideo_Before:
            // Both APIs send the before and after values together in one body, so setting either
            // one also resends the other as it is currently stored.
            case Config_Snapshot_FetchVideo_After:{
                GeneralParam param = new GeneralParam();
                param.intParam.put(AbsApi.Config_Snapshot_FetchVideo_Before.ddpKey, info.eventBefore);
                param.intParam.put(AbsApi.Config_Snapshot_FetchVideo_After.ddpKey, info.eventAfter);
                return handdleSaveParams(param);
            }
            case Config_Snapshot_SensorLevel:
                return handdleSaveParams(new GeneralParam(api.ddpKey, info.gSensor));
            case Config_Parking_ModeSwitch:
                value = JsonUtils.turnInt2String(info.parkingMode, SWITCH_VALUES, SWITCH_KEYS);
                break;
            case Config_Parking_TimeLapseSwitch:
                value = JsonUtils.turnInt2String(info.timelapseRecMode, SWITCH_VALUES, SWITCH_KEYS);
                break;
            case Config_Parking_PoweroffDelayOption:
                // powerOffDelay is an index that is turned into seconds: 0→10, 1→30, 2→60, 3→180.
                // Any other value, including -1 and 4, falls through to the 300 default.
                int seconds = 300;
                if(info.powerOffDelay == 0)
                    seconds = 10;
                else if(info.powerOffDelay == 1)
                    seconds = 30;
                else if(info.powerOffDelay == 2)
                    seconds = 60;
                else if(info.powerOffDelay == 3)
                    seconds = 180;
                return handdleSaveParams(new GeneralParam(api.ddpKey, seconds));
            case Config_Parking_CollisionAwake:
                value = JsonUtils.turnInt2String(info.collisionAwaken, SWITCH_VALUES, SWITCH_KEYS);
                break;
            case Config_Parking_StrategyByAccoff:
                // This table has no "na" entry and no -1 code. Codes are 0 "timelapse", 1
                // "normal", 2 "hibernate".
                value = JsonUtils.turnInt2String(info.parkingModeACC, new int[]{0,1,2}, new String[]{"timelapse", "normal","hibernate"});
                break;
            case Config_Parking_DurationLimit:
                return handdleSaveParams(new GeneralParam(api.ddpKey, info.parkingDuration));
            case Config_Parking_BatterySaving:
                // Battery saving uses "mid", not the "middle" used in LEVEL_KEYS, so LEVEL_KEYS
                // cannot stand in for this table.
                value = JsonUtils.turnInt2String(info.powerGuardValue, new int[]{-1, 0, 1, 2}, new String[]{"na", "high", "mid", "low"});
                break;
            case Config_Device_BindedUser:
                // The bound-user flag lives on Device rather than DeviceParamInfo, and it is sent
                // as a string.
                value = device.bindedPhoneFlag;
                return handdleSaveParams(new GeneralParam(api.ddpKey, value));
            case Config_Device_SdcardCycleRecordSize:
                return handdleSaveParams(new GeneralParam(api.ddpKey, info.cycleRecordSpace));
            case Config_Device_QuickReport:
                value = JsonUtils.turnInt2String(info.onekeyTrafficReport, SWITCH_VALUES, SWITCH_KEYS);
                break;
            case Config_Device_Ai_Algorithm_Switch:
                // Here "na" maps to 0, not -1, so this switch's codes differ from SWITCH_VALUES: 0
                // "na", 1 "on", 2 "off".
                value = JsonUtils.turnInt2String(info.aiAlgorithmSwitch, new int[]{0, 1, 2}, new String[]{"na", "on", "off"});
                break;
        }
        // Any api not matched above reaches this line with value still null, and is sent as a
        // string parameter holding that null under its own ddpKey.
        return handdleSaveParams(new GeneralParam(api.ddpKey, value));
    }

    @Override
    public void handleSynMsg(AbsApi api, RspMsg msg) {
        // Only JSON responses are handled. Any other RspMsg subtype, or any api other than
        // Config_All_Parameters, leaves the device unchanged.
        if (!(msg instanceof JsonRspMsg))
            return;
        JsonRspMsg jsonRspMsg = (JsonRspMsg)msg;
        JSONObject dataJson = jsonRspMsg.jsonRstData;
        Device device = (Device) msg.device;
        DeviceParamInfo info = device.params;
        switch (api) {
            case Config_All_Parameters: {
                // The reply is unpacked into a flat key→value object. If it is empty, or holds
                // none of anti_fog, ldc_switch or osd_switch, it is treated as invalid.
                dataJson = JsonUtils.unpackGeneralRes2Comm(jsonRspMsg.jsonRstData);
                if (dataJson.length() == 0 || (!dataJson.has("anti_fog") && !dataJson.has("ldc_switch") && !dataJson.has("osd_switch"))) {
                    // A faultNo of -1 marks the invalid reply, and nothing is written to info.
                    msg.faultNo = -1;
                    break;
                }
                // For each returned key, AbsApi is scanned for a module-5 entry with the same
                // ddpKey. Keys with no match are skipped, so extra fields from the device do no
                // harm.
                Iterator<String> keys = dataJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    for (AbsApi childApi : AbsApi.values()) {
                        if (childApi.module != 5)
                            continue;
                        if (key.equals(childApi.ddpKey)) {
                            handleSingleConfig(childApi, device, info, dataJson, jsonRspMsg);
                            // The scan stops at the first matching api, so if two module-5 apis
                            // shared a ddpKey, only the one declared first would be updated.
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Writes one setting from dataJson into info (or device), chosen by api. Table conversions use
     * the reverse of the tables in getSendCmdDetail, and plain ints use optInt with -1 when the
     * key is missing or not numeric. Some cases read a fixed key name instead of api.ddpKey.
     */
    public void handleSingleConfig(AbsApi api, Device device, DeviceParamInfo info, JSONObject dataJson, JsonRspMsg jsonMsg){
        String paramKey = api.ddpKey;
        switch (api) {
            case Config_Video_H254:
                // The reverse of the send-side table: "h264"→0, "h265"→1, "na"→-1.
                info.videoH265 = JsonUtils.turnString2Int(dataJson, paramKey, new String[]{ "na","h264", "h265"}, SWITCH_VALUES);
                break;
            case Config_Video_VideoDuration:
                info.videoDuration = dataJson.optInt(paramKey, -1);
                break;
            case Config_Video_CloudAlbum:
                info.cloudAlbumMode = JsonUtils.turnString2Int(dataJson, paramKey,SWITCH_KEYS , SWITCH_VALUES);
                // Cloud-album support is derived from the reply itself: a result of -1 sets
                // supportCloudAlbum to 2, and any other result sets it to 1.
                if(info.cloudAlbumMode == -1) {
                    device.supportCloudAlbum = 2;
                } else {
                    device.supportCloudAlbum = 1;
                }
                break;
            case Config_Video_VideoDuration_Opt:
                // The option list arrives as a string, and DeviceService turns it into an int
                // array.
                info.videoDurationOpt = DeviceService.parseJSONArray2IntArray(dataJson.optString(paramKey));
                break;
            case Config_Video_UrgentEventPushCloud:
                info.pushVideo = JsonUtils.turnString2Int(dataJson, paramKey, SWITCH_KEYS , SWITCH_VALUES);
                break;
            case Config_Video_ImageQuality:
                info.videoGraphicQC = JsonUtils.turnString2Int(dataJson, paramKey, LEVEL_KEYS, LEVEL_VALUES);
                break;
            case Config_Video_FileDuration:
                info.recordFileDuration = dataJson.optInt(paramKey, -1);
                break;
            case Config_Video_AntiFog:{
                info.antiFog = dataJson.optInt(paramKey, -1);
                break;
            }
            case Config_Video_WideDynamic:{
                info.wdrSwitch = JsonUtils.turnString2Int(dataJson, paramKey, SWITCH_KEYS, SWITCH_VALUES);
                break;
            }
            case Config_Video_DisplayMode:
                info.displayMode = dataJson.optInt(paramKey, -1);
                break;
            case Config_Video_DistortedCorrection:
                info.videoDistortedCorrection = JsonUtils.turnString2Int(dataJson, paramKey, SWITCH_KEYS, SWITCH_VALUES);
                break;
            case Config_Video_Watermark:
                info.videoOsd = JsonUtils.turnString2Int(dataJson, paramKey, SWITCH_KEYS , SWITCH_VALUES);
                break;
            case Config_Video_WatermarkSpeed:
                info.speedOsd = JsonUtils.turnString2Int(dataJson, paramKey, SWITCH_KEYS , SWITCH_VALUES);
                break;
            case Config_Video_MirrorVertical:
                info.verticalMirrorMode = JsonUtils.turnString2Int(dataJson, paramKey, SWITCH_KEYS, SWITCH_VALUES);
                break;
            case Config_Video_MirrorHorizontal:
                info.horizontalMirrorMode = JsonUtils.turnString2Int(dataJson, paramKey, SWITCH_KEYS, SWITCH_VALUES);
                break;
            case Config_Video_MirrorVerticalRear:
                info.realVerticalMirrorMode = JsonUtils.turnString2Int(dataJson, paramKey, SWITCH_KEYS, SWITCH_VALUES);
                break;
            case Config_Video_MirrorHorizontalRear:
                info.realHorizontalMirrorMode = JsonUtils.turnString2Int(dataJson, paramKey, SWITCH_KEYS, SWITCH_VALUES);
                break;
            case Config_Voice_SpeakerLevel:
                info.voiceSpeaker = dataJson.optInt(paramKey, -1);
                break;
            case Config_Voice_Microphone:
                info.voiceMicrophone = JsonUtils.turnString2Int(dataJson, paramKey, SWITCH_KEYS, SWITCH_VALUES);
                break;
            case Config_Voice_Edog:
                info.edogStatus = JsonUtils.turnString2Int(dataJson, paramKey, new String[]{"na","off","on","off_no_data","on_no_data"},new int[]{-1, 0,1,2,3} );
                break;
            case Config_Voice_Startup:
                info.voiceStartup = JsonUtils.turnString2Int(dataJson, paramKey, SWITCH_KEYS, SWITCH_VALUES);
                break;
            case Config_Snapshot_ButtonPair:
                info.btnMatch = JsonUtils.turnString2Int(dataJson, paramKey, SWITCH_KEYS, SWITCH_VALUES);
                break;
            case Config_Snapshot_VideoDuration:
                info.snapshotWithVideoDuration = dataJson.optInt(paramKey, -1);
                break;
            case Config_Snapshot_FetchVideo_Before:
                info.eventBefore = dataJson.optInt(paramKey, -1);
                break;
            case Config_Snapshot_FetchVideo_After:
                info.eventAfter = dataJson.optInt(paramKey, -1);
                break;
            case Config_Snapshot_SensorLevel:
                info.gSensor = dataJson.optInt(paramKey, -1);
                break;
            case Config_Parking_ModeSwitch:
                info.parkingMode = JsonUtils.turnString2Int(dataJson, paramKey, SWITCH_KEYS , SWITCH_VALUES);
                break;
            case Config_Parking_TimeLapseSwitch:
                info.timelapseRecMode = JsonUtils.turnString2Int(dataJson, paramKey, SWITCH_KEYS , SWITCH_VALUES);
                break;
            case Config_Parking_PoweroffDelayOption:
                // Seconds are bucketed back into the send-side index by upper bound. For example,
                // 45 is above 30 and at most 60, so it gives 2, which is sent back as 60. A value
                // above 180 gives 4, which the send side turns into 300. A missing key gives -1.
                int seconds = dataJson.optInt("delay_poweroff_time", -1);
                if(seconds < 0){
                    info.powerOffDelay = -1;
                } else if(seconds <= 10){
                    info.powerOffDelay = 0;
                } else if(seconds <= 30){
                    info.powerOffDelay = 1;
                } else if(seconds <= 60){
                    info.powerOffDelay = 2;
                } else if(seconds <= 180){
                    info.powerOffDelay = 3;
                } else{
                    info.powerOffDelay = 4;
                }
                break;
            case Config_Parking_CollisionAwake:
                info.collisionAwaken = JsonUtils.turnString2Int(dataJson, paramKey, SWITCH_KEYS , SWITCH_VALUES);
                break;
            case Config_Parking_StrategyByAccoff:
                info.parkingModeACC = JsonUtils.turnString2Int(dataJson, paramKey, new String[]{"timelapse", "normal","hibernate"}, new int[]{0,1,2});
                break;
            case Config_Parking_DurationLimit:
                info.parkingDuration = dataJson.optInt(paramKey, -1);
                break;
            case Config_Parking_BatterySaving:{
                // optString returns "" when the key is missing. That matches no name and fails
                // Integer.valueOf, so the value ends up as -1.
                String value = dataJson.optString("power_guard_value");
                // The device may send either a level name or a bare number. A numeric string is
                // parsed directly, and a string that is neither a name nor a number is stored
                // as -1.
                if(value.equals("na") || value.equals("high") || value.equals("mid") || value.equals("low"))
                    info.powerGuardValue = JsonUtils.turnString2Int(dataJson, paramKey, new String[]{"na", "high", "mid","low"}, new int[]{-1, 0,1,2});
                else {
                    try {
                        info.powerGuardValue = Integer.valueOf(value);
                    } catch (NumberFormatException e) {
                        info.powerGuardValue = -1;
                    }
                }
                break;
            }
            case Config_Device_BindedUser: {
                // A missing key yields a single space as the flag, not an empty string.
                String bindFlag = dataJson.optString(paramKey, " ");
                // A notification is sent only when the new flag differs from the one stored on the
                // device. The new flag is stored either way.
                boolean changed = bindFlag.equals(device.bindedPhoneFlag);
                device.bindedPhoneFlag = bindFlag;
                if(!changed)
                    AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.DEVICE_BINDED_PHONE_CHANGE, device);
                break;
            }
            case Config_Device_SdcardCycleRecordSize:
                // This is the one-argument optInt, so a missing or non-numeric value gives 0
                // rather than -1.
                info.cycleRecordSpace = dataJson.optInt(paramKey);
                break;
            case Config_Device_QuickReport:
                info.onekeyTrafficReport = JsonUtils.turnString2Int(dataJson, paramKey, SWITCH_KEYS , SWITCH_VALUES);
                break;
            case Config_Device_Ai_Algorithm_Switch:
                // Reads the fixed key "ai_algorithm_switch" with the same 0-based table used on
                // send.
                info.aiAlgorithmSwitch = JsonUtils.turnString2Int(dataJson, "ai_algorithm_switch", new String[]{"na","on","off"}, new int[]{0,1,2});
                break;
            case Config_Rest_Default:
                info.restDefault = dataJson.optInt(paramKey, -1);
                break;
            case Config_Video_RecordResolution:
                // The resolution string is handed to info.setQueryQuality, with "" when the key is
                // missing.
                info.setQueryQuality(dataJson.optString(paramKey, ""));
                break;
            case Config_Device_Car_Iov_Bind:
                info.iovBind = dataJson.optInt(paramKey, -1);
                break;
            case Config_Device_Car_Iov_Bind_Type:
                info.carBindType = dataJson.optInt(paramKey, -1);
                break;
            case Config_Device_Car_Pairinfo:
                try {
                    // ctrlscreen_info holds a nested JSON object encoded as a string. iovIsBind is
                    // worked out from whatever iovBind holds at this moment, so it depends on
                    // whether the iov bind key was handled earlier.
                    String pairInfo = dataJson.optString("ctrlscreen_info");
                    if(StringUtils.isEmpty(pairInfo)) {
                        info.iovIsBind = info.iovBind == 1;
                    } else {
                        // Parsing fills pairInfo's device type (default -1) and SSID (default "").
                        // The pairing counts as bound when iovBind is 1 or the device type is 1.
                        JSONObject json = new JSONObject(pairInfo);
                        info.pairInfo.deviceType = json.optInt("device_type", -1);
                        info.pairInfo.deviceSsid = json.optString("device_ssid", "");
                        info.iovIsBind = info.iovBind == 1 || info.pairInfo.deviceType == 1;
                    }
                } catch (Exception e) {
                    // If the nested string cannot be parsed, binding falls back to the iovBind
                    // check alone, and any pairInfo fields set before the failure are kept.
                    info.iovIsBind = info.iovBind == 1;
                }
                break;
            case Config_Device_Download_Mode:
                // Download mode codes start at 0 for "na": 1 "single", 2 "tgz", 3 "privateformat".
                info.tar_download_mode = JsonUtils.turnString2Int(dataJson, paramKey, new String[]{"na", "single","tgz","privateformat"}, new int[]{0, 1,2,3});
                break;
            case Config_Device_Video_DownloadMode:
                info.video_download_mode = JsonUtils.turnString2Int(dataJson, "video_download_mode", new String[]{"na", "single","cut"}, new int[]{0, 1,2});
                break;
            case Config_Device_Urgent_Event_Loop:
                info.urgentEventLoop = JsonUtils.turnString2Int(dataJson, paramKey, SWITCH_KEYS, SWITCH_VALUES);
                break;
            case Config_Device_Manual_GSensor:
                info.supportManualGsensor = JsonUtils.turnString2Int(dataJson, paramKey, SWITCH_KEYS, SWITCH_VALUES);
                break;
            // Apis with no case here are ignored, so a key that matched in handleSynMsg but has no
            // case leaves info unchanged.
            default:
                break;
        } 
    }
}
