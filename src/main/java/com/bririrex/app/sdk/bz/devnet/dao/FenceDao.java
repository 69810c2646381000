/*
 * Manages a device's geofences through the server: add, delete, list, update, and fetch the fence
 * behind a notification message, each as a JSON HTTP call carrying the session cookie. Listing
 * also appends up to two local default fences with negative ids that the server never assigned.
 * These defaults are centred on the device's last status position or on the phone's last location.
 * Two flags in VParams decide whether each default is still offered. Adding a default to the
 * server, or deleting it, clears its flag, so afterwards only a server copy, if any, is listed.
 */
package com.bririrex.app.sdk.bz.devnet.dao;

import com.bririrex.app.sdk.bz.map.modle.GpsType;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.devnet.api.ServerApi;
import com.bririrex.app.sdk.bz.devnet.api.ServerRst;
import com.bririrex.app.sdk.bz.devnet.model.DevnetStatus;
import com.bririrex.app.sdk.bz.devnet.model.Fence;
import com.bririrex.app.sdk.bz.gpsmgr.model.VLocationInfo;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.util.PositionUtil;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FenceDao extends AbsSrvDao {
    private static final String TAG = "FenceDao";
    /**
     * Negative ids mark the two client-made default fences, so add and delete can tell them apart
     * from fences held on the server.
     */
    private static final long ID_DEFALUE_1 = -100;
	private static final long ID_DEFALUE_2 = -200;
	/**
	 * Selectable fence radii; the defaults use RADIUS[1], which is 4000.
	 */
	public static final int[] RADIUS = {2000,4000,5000,10000,20000};
	public Fence cuuentEditFence;

    /**
     * Returns the default fences still enabled for this device code, possibly none. An exception
     * is swallowed, and the list is returned with whatever had been added before it.
     */
    private ArrayList<Fence> getDefaultFences(String code){
        ArrayList<Fence> result = new ArrayList<>();
        try {
            // Both flags read as true when never stored, so both defaults are offered until each
            // is added or deleted.
            Boolean isDouchiVerion = (Boolean) VParams.getParam("app_dft_fence_1_tagboolean", true);//默认显示
            Boolean isJiaVerion = (Boolean) VParams.getParam("app_dft_fence_2_tagboolean", true);//默认显示
            if(!isDouchiVerion && !isJiaVerion){
                return result;
            }
            JSONObject gpsDataComm = new JSONObject();
            int fenceRadius = RADIUS[1];
            gpsDataComm.put("radius", fenceRadius);
            // The centre falls back in order: the device's last reported position, then the
            // phone's last location if it is valid, then PositionUtil's default.
            VLatLng dftLatLng = PositionUtil.getDefaultLatLng();
            DevnetStatus status = AppLib.getInstance().devnetMgr.devnetDao.getLastStatus(code);
            if(status != null && status.getCurrLatlng() != null){
                dftLatLng = status.getCurrLatlng();
            }else{
              //使用最后一次定位数据
                VLocationInfo lastLocation = AppLib.getInstance().gpsMgr.bdLocMgr.getLastLocation();
                if(lastLocation != null){
                    if (lastLocation.getLatLng().isValid()) {
                        dftLatLng = lastLocation.getLatLng();
					}
                }
            }
            JSONArray location = new JSONArray();
            // The centre is written as a single "lat,lng,gpsType" string inside the data array.
            location.put(dftLatLng.latitude + "," + dftLatLng.longitude + "," + dftLatLng.gpsType);
            gpsDataComm.put("data", location);
            
            // The first default has triggerMode 2. Its gpsData is serialized before the second
            // block changes the shared gpsDataComm, so it has no location key.
            if(isDouchiVerion){
                Fence fence = new Fence();
                result.add(fence);
                fence.id = ID_DEFALUE_1;
                fence.code = code;
                fence.name = "汽车养护点";
                fence.triggerMode = 2;
                //仅仅使用comm的数据，忽略掉type等字段
                fence.gpsData = gpsDataComm.toString();
            }
            
            if(isJiaVerion){
            	Fence fence = new Fence();
        		result.add(fence);
        		fence.id = ID_DEFALUE_2;
        		fence.code = code;
        		fence.name = "家";
        		fence.triggerMode = 3;
        		// The second default reuses the same JSON object: it puts the same radius again,
        		// adds an empty location, and then serializes with triggerMode 3.
        		gpsDataComm.put("radius", fenceRadius);
        		gpsDataComm.put("location", "");
        		fence.gpsData = gpsDataComm.toString();
        	}
            
        } catch (Exception e) {
        }
        
        return result;
    }
    
    /**
     * Creates a fence on the server and returns 0 when a default fence is saved. Otherwise it
     * returns the server's result code, which it also does on success for ordinary fences, and -1
     * on an exception.
     */
    public int add(long id, String code, String name, int triggerMode, String gpsData) {
        HttpRequest httpRequest = HttpRequest.post(ServerApi.FENCE_ADD);
        httpRequest.contentType("application/json");
        httpRequest.header("Cookie", getCookie());

        try {
            JSONObject json = new JSONObject();
            // scope 3, type 0 and zero start and end times are fixed for every fence sent from
            // here. The id is not sent; it is used below only to detect a default.
            json.put("scope", 3);
            json.put("code", code);
            json.put("company", "0x10001");
            json.put("pcode", GlobalConfig.appMode.pcode);
            json.put("type", 0);
            json.put("startTime", 0);
            json.put("endTime", 0);// 不设置
            json.put("gpsData", gpsData);
            json.put("name", name);
            json.put("triggerMode", triggerMode);
            httpRequest.send(json.toString());
            int rspCode = httpRequest.code();
            String body = httpRequest.body();
            VLog.v(TAG, String.format("url:%s|params:%s|rsp:%s|rbody:%s", //
                    ServerApi.FENCE_ADD, json, rspCode, body));

            ServerRst<JSONObject> rst = ServerRst.makeJson(rspCode, body);
            if(rst.isSuccess()){
                // Once a default is stored on the server, its flag is cleared so getDefaultFences
                // stops generating the local copy and query lists only the server one.
                if(id == ID_DEFALUE_1){
                	//入库成功后，存入标志，用户下次进来就不用再默认添加啦
                    VParams.putParam("app_dft_fence_1_tagboolean", false);//添加成功后，设置为不显示
                    return 0;
                }else if(id == ID_DEFALUE_2){
                	VParams.putParam("app_dft_fence_2_tagboolean", false);
                	return 0;
                }
            }
            return rst.code;
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return -1;
    }

    /**
     * Deleting a default fence never reaches the server: it only clears that default's flag so it
     * is no longer generated, and returns 0.
     */
    public int delete(long id) {
        if(id == ID_DEFALUE_1){
          //用户删除后，存入标志，用户下次进来就不用再默认添加啦
            VParams.putParam("app_dft_fence_1_tagboolean", false);//删除成功后，设置为不显示
            return 0;
        }else if(id == ID_DEFALUE_2){
        	VParams.putParam("app_dft_fence_2_tagboolean", false);
        	return 0;
        }
        
        // A server fence is deleted by the id placed in the URL; the server's result code is
        // returned as it is, or -1 on an exception.
        HttpRequest httpRequest = HttpRequest.get(String.format(ServerApi.FENCE_DELETE, id));
        httpRequest.contentType("application/json");
        httpRequest.header("Cookie", getCookie());
        try {
            int rspCode = httpRequest.code();
            String body = httpRequest.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", //
                    String.format(ServerApi.FENCE_DELETE, id), rspCode, body));

            ServerRst<JSONObject> rst = ServerRst.makeJson(rspCode, body);
            return rst.code;
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return -1;
    }

    /**
     * Returns the server's fences for the device followed by the enabled defaults, or null on a
     * non-200 reply or an exception.
     */
    public List< Fence> query(String code) {
        HttpRequest httpRequest = HttpRequest.post(ServerApi.FENCE_QUERY);
        httpRequest.contentType("application/json");
        httpRequest.header("Cookie", getCookie());
        try {
            JSONObject json = new JSONObject();
            json.put("scope", 3);
            json.put("code", code);
            json.put("company", "0x10001");
            json.put("pcode", GlobalConfig.appMode.pcode);
            httpRequest.send(json.toString());
            int rspCode = httpRequest.code();
            String body = httpRequest.body();
            VLog.v(TAG, String.format("url:%s|params:%s|rsp:%s|rbody:%s", //
                    ServerApi.FENCE_QUERY, json, rspCode, body));

            // Success here means HTTP 200 alone, and the string result is then parsed as a JSON
            // array of fences.
            if (rspCode == 200) {
                ServerRst< String> rst = ServerRst.makeString(rspCode, body);
                JSONArray array = new JSONArray(rst.result);
                ArrayList<Fence> list = new ArrayList<Fence>();
                for (int i = 0; i < array.length(); i++) {
                	Fence fence = new Fence();
                    list.add(fence);
                    JSONObject obj = array.optJSONObject(i);
                    fence.id = obj.optLong("id");
                    fence.code = obj.optString("code");
                    fence.gpsData = obj.optString("gpsData");
                    fence.type = obj.optInt("type");
                    fence.startTime = obj.optLong("startTime");
                    fence.endTime = obj.optLong("endTime");
                    fence.scope = obj.optInt("scope");
                    fence.name = obj.optString("name");
                    fence.triggerMode = obj.optInt("triggerMode");
                    fence.tag = obj.optString("tag");
                    fence.isHide = obj.optInt("isHide");

                    // Each fence is analyzed only after all its fields, including gpsData, have
                    // been set.
                    fence.analyze();
                }
                //获取默认创建的围栏,放在最后
                ArrayList<Fence> defaultFences = getDefaultFences(code);
                list.addAll(defaultFences);
                return list;
            }
            // Non-200 replies are passed to ServerUtils.handleErrRsp, and the method returns null.
            ServerUtils.handleErrRsp(body);
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

    /**
     * Rebuilds the fence that triggered a notification from its info record. startTime and endTime
     * both take createTime, and the event position is read as WGS84.
     */
    public Fence queryNotifyMsg(long infoId) {
        HttpRequest httpRequest = HttpRequest.post(ServerApi.FENCE_NOTIFY_MSG);
        httpRequest.contentType("application/json");
        httpRequest.header("Cookie", getCookie());
        try {
            JSONObject json = new JSONObject();
            json.put("infoId", infoId);

            httpRequest.send(json.toString());
            int rspCode = httpRequest.code();
            String body = httpRequest.body();
            VLog.v(TAG, String.format("url:%s|params:%s|rsp:%s|rbody:%s", //
                    ServerApi.FENCE_NOTIFY_MSG, json, rspCode, body));

            if (rspCode == 200) {
                JSONObject rst = new JSONObject(body);
                Fence fence = new Fence();
                fence.id = rst.optLong("infoId");
                fence.startTime = rst.optLong("createTime");
                fence.endTime = rst.optLong("createTime");
                // content is itself a JSON string and is parsed again. A missing detail object
                // makes the line after optJSONObject throw, which ends in the catch and returns
                // null.
                JSONObject content = new JSONObject(rst.optString("content"));
                VLatLng latlng = new VLatLng(content.optDouble("latitude"), content.optDouble("longitude"),GpsType.WGS84);
                fence.occur = latlng;
                JSONObject detail = content.optJSONObject("detail");
                fence.code = detail.optString("code");
                fence.name = detail.optString("fenceName");
                fence.triggerMode = detail.optInt("triggerMode");
                fence.gpsData = detail.optString("gpsData");
                fence.analyze();
                return fence;
            }
            ServerUtils.handleErrRsp(body);
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

    /**
     * Sends the edited fields by fence id, with isEditGps passed through as given. Returns the
     * server's result code, or -1 on an exception.
     */
    public int update(Fence item, boolean isEditGps) {
        HttpRequest httpRequest = HttpRequest.post(ServerApi.FENCE_UPDATE);
        httpRequest.contentType("application/json");
        httpRequest.header("Cookie", getCookie());
        try {
            JSONObject json = new JSONObject();
            json.put("id", item.id);
            json.put("gpsData", item.gpsData);
            json.put("name", item.name);
            json.put("triggerMode", item.triggerMode);
            json.put("isEditGps", isEditGps);
            httpRequest.send(json.toString());
            int rspCode = httpRequest.code();
            String body = httpRequest.body();
            VLog.v(TAG, String.format("url:%s|params:%s|rsp:%s|rbody:%s", //
                    ServerApi.FENCE_UPDATE, json, rspCode, body));

            ServerRst<JSONObject> rst = ServerRst.makeJson(rspCode, body);
            return rst.code;
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return -1;
    }
}
