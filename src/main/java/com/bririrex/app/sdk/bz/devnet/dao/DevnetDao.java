/*
 * Talks to the device-network server to upload queued device bind authorities and to fetch a
 * device's play URL, recent events and status, using JSON HTTP requests that carry the session
 * cookie. A successful status reply is parsed into a DevnetStatus. That status is kept in an
 * in-memory map by uuid, and the raw body is also saved in the offline store under
 * "key_devnet_status_" plus the uuid. getLastStatus reads these back without the network: memory
 * first, then the offline copy, then a bare status for the currently connected 4G device. A status
 * check first flushes locally queued bind authorities. A status returned by getLastStatus gets the
 * current user's names when a queued bind record for that device belongs to that user.
 */
package com.bririrex.app.sdk.bz.devnet.dao;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devnet.api.ServerApi;
import com.bririrex.app.sdk.bz.devnet.api.ServerRst;
import com.bririrex.app.sdk.bz.devnet.model.DevnetRecord;
import com.bririrex.app.sdk.bz.devnet.model.DevnetStatus;
import com.bririrex.app.sdk.bz.devnet.model.OfflineData;
import com.bririrex.app.sdk.bz.gpsmgr.model.VLocationInfo;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.vod.db.LocalSaveUserOptBeanDao;
import com.bririrex.app.sdk.bz.vod.model.LocalSaveUserOptBean;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DevnetDao extends AbsSrvDao {
    private static final String TAG = "DevnetDao";
    private  OfflineDao offlineDao;
    /**
     * In-memory status per device uuid. It is filled only by a successful checkStatus, is read
     * first by getLastStatus, and entries stay for the life of this DAO.
     */
    private HashMap<String, DevnetStatus> cacheDatas = new HashMap<String, DevnetStatus>();
    /**
     * Local store of queued bind-authority records; bindMyDeviceAuhtority uploads them and deletes
     * them once the server accepts the batch.
     */
    private LocalSaveUserOptBeanDao locaOptDao;

    public DevnetDao(OfflineDao offlineDao, LocalSaveUserOptBeanDao locaOptDao) {
        super();
        this.offlineDao = offlineDao;
        this.locaOptDao = locaOptDao;
    }

    /**
     * Builds a DevnetStatus from the result object. Missing int and long keys come out as 0,
     * missing coordinates as NaN through optDouble, and missing strings as empty, so even a sparse
     * reply yields a status. It is used both for fresh replies and for replaying the saved offline
     * body.
     */
    private DevnetStatus unpackStatus(ServerRst<JSONObject> rst) {
        DevnetStatus devnetStatus = new DevnetStatus();
        devnetStatus.mqtt = rst.result.optInt("mqtt");
        devnetStatus.status = rst.result.optInt("status");
        double currLatitude = rst.result.optDouble("currLatitude");
        double currLongitude = rst.result.optDouble("currLongitude");
        int currGpsType = rst.result.optInt("currGpsType");
        devnetStatus.lastLatlng = new VLatLng(currLatitude, currLongitude, currGpsType);
        devnetStatus.lastTime = rst.result.optLong("currTime");
        double imageLatitude = rst.result.optDouble("imageLatitude");
        double imageLongitude = rst.result.optDouble("imageLongitude");
        int imageGpsType = rst.result.optInt("imageGpsType");
        devnetStatus.imageLatlng = new VLatLng(imageLatitude, imageLongitude, imageGpsType);
        devnetStatus.imagePath = rst.result.optString("imagePath");
        devnetStatus.imageTime = rst.result.optLong("imageTime");
        devnetStatus.bindUsername = rst.result.optString("bindUsername");
        devnetStatus.bindNickname = rst.result.optString("bindNickname");
        // Both wake flags start false and stay false unless awakenPower holds a parsable JSON
        // object; for example {"smsType":1,"mqttType":0} sets SMS wake true and MQTT wake false.
        devnetStatus.isSuportSmsWaken = false;
        devnetStatus.isSuportMqttWaken = false;
        String awakenPower = rst.result.optString("awakenPower");
        if (!StringUtils.isEmpty(awakenPower)) {
        	try {
				JSONObject jsonObject = new JSONObject(awakenPower);
				devnetStatus.isSuportSmsWaken = 1==jsonObject.optInt("smsType");
				devnetStatus.isSuportMqttWaken = 1==jsonObject.optInt("mqttType");
			} catch (Exception e) {
				VLog.e(TAG, e);
			}
        }
        
        
        return devnetStatus;
    }

    /**
     * Uploads every queued bind record in one request under the logged-in user's name. Returns
     * false when nobody is logged on or the upload fails, and true when the queue is empty or the
     * server accepts the batch.
     */
    public boolean bindMyDeviceAuhtority(boolean needUpdate) {
        User user = getUser();
        if (user == null || !user.isLogon) {
            return false;
        }
        List<LocalSaveUserOptBean> beans = locaOptDao.queryDevnetNeedBindAuthority();
        if (beans.isEmpty()) {
            return true;
        }
        HttpRequest httpRequest = HttpRequest.post(ServerApi.DEVNET_BINE_OWNER);
        httpRequest.contentType("application/json");
        httpRequest.header("Cookie", getCookie());
        try {
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray();
            for(LocalSaveUserOptBean bean : beans){
                JSONObject jsonBean = new JSONObject();
                jsonBean.put("uuid", bean.devUuid);
                jsonBean.put("username", user.loginName);
                jsonBean.put("authTime", bean.optTime);
                array.put(jsonBean);
            }
            
            json.put("uuids", array);
            httpRequest.send(json.toString());
            int rspCode = httpRequest.code();
            String body = httpRequest.body();
            VLog.v(TAG, String.format("url:%s|params:%s|rsp:%s|rbody:%s", //
                    ServerApi.DEVNET_BINE_OWNER, json, rspCode, body));

            // Only success is checked here, so the body is kept as a plain string rather than
            // parsed as JSON.
            ServerRst rst = ServerRst.makeString(rspCode, body);

            if (rst.isSuccess()) {
                // Records are deleted only after the server accepts the whole batch, so a failed
                // upload leaves them queued for the next try; with needUpdate the status of each
                // device is then fetched again.
                for(LocalSaveUserOptBean bean : beans){
                    locaOptDao.deleteDeviceById(bean.id);
                    if (needUpdate) {
                        checkStatus(bean.devUuid);
                    }
                }
                return true;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return false;
    }

    /**
     * Returns the playUrl field on success (an empty string if the reply lacks it), and null on a
     * failed reply or any exception.
     */
    public String checkPlayUrl(String uuid) {
        HttpRequest httpRequest = HttpRequest.get(String.format(ServerApi.DEVNET_CHECK_PLAY_URL, uuid));
        httpRequest.contentType("application/json");
        httpRequest.header("Cookie", getCookie());
        try {
            int rspCode = httpRequest.code();
            String body = httpRequest.body();
            VLog.v(TAG, String.format("url:%s|params:%s|rsp:%s|rbody:%s", //
                    ServerApi.DEVNET_CHECK_PLAY_URL, uuid, rspCode, body));

            ServerRst<JSONObject> rst = ServerRst.makeJson(rspCode, body);

            if (rst.isSuccess()) {
                return rst.result.optString("playUrl");
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

    /**
     * Returns the device's recent events, or null on failure; a success reply without
     * eventAndStatusList yields an empty list.
     */
    public ArrayList<DevnetRecord> checkRecentEvent(String uuid) {
        HttpRequest httpRequest = HttpRequest.post(ServerApi.DEVNET_CHECK_RECENT_EVENT);
        httpRequest.contentType("application/json");
        httpRequest.header("Cookie", getCookie());
        try {
            JSONObject json = new JSONObject();
            json.put("uuid", uuid);
            httpRequest.send(json.toString());
            int rspCode = httpRequest.code();
            String body = httpRequest.body();
            VLog.v(TAG, String.format("url:%s|params:%s|rsp:%s|rbody:%s", //
                    ServerApi.DEVNET_CHECK_RECENT_EVENT, uuid, rspCode, body));

            ServerRst<JSONObject> rst = ServerRst.makeJson(rspCode, body);

            if (rst.isSuccess()) {
                ArrayList<DevnetRecord> recordList = new ArrayList<>();
                JSONArray recordArray = rst.result.optJSONArray("eventAndStatusList");
                if(recordArray!=null){
                    for(int i=0;i<recordArray.length();i++){
                        DevnetRecord devnetRecord = new DevnetRecord();
                        // getInt and getLong throw on a missing key, which drops to the catch and
                        // makes the whole call return null rather than a partial list.
                        JSONObject item = recordArray.getJSONObject(i);
                        int recordType = item.getInt("recordType");
                        devnetRecord.eventType = item.getInt("eventType");
                        devnetRecord.time = item.getLong("time");
                        recordList.add(devnetRecord);
                    }
                }
                // The list is reordered by DevnetRecord.sort before it is returned.
                DevnetRecord.sort(recordList);
                return recordList;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

    /**
     * Queries the server whatever byNet is. With byNet false the fresh result is discarded in
     * favour of getLastStatus, which by then reads a cache that a successful query has just
     * refreshed.
     */
    public DevnetStatus checkStatus(String uuid, boolean byNet) {
        DevnetStatus status = checkStatus(uuid);
        if (!byNet) {
            return getLastStatus(uuid);
        }
        return status;
    }

    /**
     * Returns the best status known without a request: the cache, then the offline copy, then a
     * placeholder for the connected 4G device. Returns null when none of these applies.
     */
    public DevnetStatus getLastStatus(String uuid) {
        DevnetStatus devnetStatus = cacheDatas.get(uuid);
        if (devnetStatus != null) {
            User user = getUser();
            if (user != null) {
                LocalSaveUserOptBean bean = locaOptDao.queryDevnetNeedBindAuthority(uuid);
                if(bean != null){
                    // A queued bind record from this same server user means the user bound the
                    // device locally, so the user's own login and nick names replace the ones the
                    // server reported.
                    if (user.serverUserId == bean.userServerId) {
                        devnetStatus.bindUsername = user.loginName;
                        devnetStatus.bindNickname = user.nickName;
                    }
                }
            }
            return devnetStatus;
        }
        try {
            OfflineData offlineData = offlineDao.findOne("key_devnet_status_" + uuid);
            if (offlineData != null) {
                // The saved body is replayed as a 200 reply so the usual parsing path rebuilds the
                // status.
                ServerRst<JSONObject> rst = ServerRst.makeJson(200, offlineData.value);
                devnetStatus = unpackStatus(rst);
            }
        } finally{
            // Only the currently connected device gets a placeholder, and only when it supports 4G
            // and its uuid matches; its position is taken from the phone's last known location, if
            // there is one.
            if(devnetStatus == null){
                Device dev = AppLib.getInstance().devMgr.getCurConnectDev();
                if(dev != null && dev.isSupport4G() && dev.devUuid.equals(uuid)){
                    devnetStatus = new DevnetStatus(false);
                    //使用最后一次定位数据
                    VLocationInfo lastLocation = AppLib.getInstance().gpsMgr.bdLocMgr.getLastLocation();
                    if(lastLocation != null){
                        devnetStatus.lastLatlng = lastLocation.getLatLng();
                    }
                }
            }
            User user = getUser();
            if (devnetStatus != null && user != null) {
                LocalSaveUserOptBean bean = locaOptDao.queryDevnetNeedBindAuthority(uuid);
                if(bean != null){
                    if (user.serverUserId == bean.userServerId) {
                        devnetStatus.bindUsername = user.loginName;
                        devnetStatus.bindNickname = user.nickName;
                    }
                }
            }
        }
        
        return devnetStatus;
    }

    public DevnetStatus checkStatus(String uuid) {
        // Flushes queued bind authorities before the query, so the status reply can reflect them.
        // needUpdate is false so the flush does not call checkStatus back for each device.
        bindMyDeviceAuhtority(false);
        HttpRequest httpRequest = HttpRequest.post(ServerApi.DEVNET_CHECK_STATUS);
        httpRequest.contentType("application/json");
        httpRequest.header("Cookie", getCookie());
        try {
            JSONObject json = new JSONObject();
            json.put("uuid", uuid);
            json.put("pcode", GlobalConfig.appMode.pcode);
            httpRequest.send(json.toString());
            int rspCode = httpRequest.code();
            String body = httpRequest.body();
            VLog.v(TAG, String.format("url:%s|params:%s|rsp:%s|rbody:%s", //
                    ServerApi.DEVNET_CHECK_STATUS, json, rspCode, body));

            ServerRst<JSONObject> rst = ServerRst.makeJson(rspCode, body);

            if (rst.isSuccess()) {
                // The raw body is saved rather than the parsed object, so getLastStatus can
                // rebuild it later with unpackStatus. A failed reply leaves both the offline copy
                // and the cache unchanged and returns null.
                OfflineData offlineData = new OfflineData("key_devnet_status_" + uuid, body);
                offlineDao.save(offlineData);
                DevnetStatus devnetStatus = unpackStatus(rst);
                cacheDatas.put(uuid, devnetStatus);
                return devnetStatus;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }
}
