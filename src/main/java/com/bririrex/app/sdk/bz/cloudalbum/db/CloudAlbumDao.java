/*
 * Server-side access to the cloud album: deleting entries, checking for unread messages, paging
 * through album items filtered by alarm type, and loading one collision message. Each method posts
 * JSON, or a caller-built string, with the session cookie from AbsSrvDao, and treats only HTTP 200
 * as success. Payloads are read from the error_info object of the response. The two query methods
 * pass non-200 bodies to ServerUtils.handleErrRsp. Exceptions are logged and turned into false,
 * null or a default object rather than thrown.
 */
package com.bririrex.app.sdk.bz.cloudalbum.db;

import android.text.TextUtils;

import com.bririrex.app.sdk.bz.cloudalbum.model.CloudAlbumData;
import com.bririrex.app.sdk.bz.cloudalbum.model.CollisionMsg;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.VLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudAlbumDao extends AbsSrvDao{

    public static final String TAG = "CloudAlbumDao";
    /**
     * Fixed page size sent by queryCloudAlbum, so callers page only by pageNum.
     */
    public static final int CLOUD_ALBUM_PAGE_SIZE = 30;
    public CloudAlbumDao() {
    }

    /**
     * selectIds is sent as the request body unchanged, so the caller must supply the JSON the
     * endpoint expects. Returns true only on HTTP 200, and false on any other status or on an
     * exception.
     */
    public boolean deleteCloudAlbum(String selectIds) {

        HttpRequest httpConn = HttpRequest.post(ServerApiV1.DEL_CLOUDALBUM_LIST_URL);
        httpConn.contentType("application/json");
        httpConn.header("Cookie", getCookie());
        try {
            httpConn.send(selectIds);
            int code = httpConn.code();
            VLog.v(TAG, "deleteCloudAlbum" + " code:" + code
                    + " rbody" + httpConn.body());
            return code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            VLog.e(TAG, e.toString());
            return false;
        }
    }

    /**
     * 查询新消息
     */
    public boolean hasNewCloudAlbumMsg(String deviceId) {
        HttpRequest httpConn = HttpRequest.post(ServerApiV1.GET_COLLECTION_NEW_MSG);
        httpConn.contentType("application/json");
        httpConn.header("Cookie", getCookie());
        JSONObject jo = new JSONObject();
        try {
            jo.put("uuid", deviceId);
            httpConn.send(jo.toString());
            int code = httpConn.code();
            String body = httpConn.body();
            VLog.v(TAG, "hasNewCloudAlbumMsg" + " code:" + code + " rbody" + body);
            if (code == HttpURLConnection.HTTP_OK) {
                JSONObject rspJo = new JSONObject(body);
                // optLong gives 0 when unReadCount is absent, so a missing count reads as no new
                // messages. If the error_info object is missing, this line throws, and the catch
                // turns that into false.
                JSONObject errJo = rspJo.optJSONObject("error_info");
                long unReadCount = errJo.optLong("unReadCount");

                return unReadCount > 0 ;
            }
            return false;
        } catch (Exception e) {
            VLog.v(TAG,e.getMessage());
            return false;
        }
    }

    /**
     * Returns one page of up to CLOUD_ALBUM_PAGE_SIZE items. It returns an empty list when the
     * page has no usable items and null on a non-200 status or any exception, so callers can tell
     * a failure from an empty page.
     */
    public ArrayList<CloudAlbumData> queryCloudAlbum(int alarmType, int pageNum, String deviceId) {
        HttpRequest httpConn = HttpRequest.post(ServerApiV1.GET_CLOUDALBUM_LIST_URL);
        httpConn.contentType("application/json");
        httpConn.header("Cookie", getCookie());
        ArrayList<CloudAlbumData> cloudAlbumList = new ArrayList<CloudAlbumData>();
        try {
            JSONObject jo =new JSONObject();
            jo.put("uuid",deviceId);
            jo.put("alarmType",alarmType);
            jo.put("pageNum",pageNum);
            jo.put("pageSize",CLOUD_ALBUM_PAGE_SIZE);
            httpConn.send(jo.toString());
            int code = httpConn.code();
            String body = httpConn.body();
            VLog.v(TAG, "queryCloudAlbum "+ServerApiV1.GET_CLOUDALBUM_LIST_URL+ "code:"
                    + code + " rbody;\n" + body);
            if (code == HttpURLConnection.HTTP_OK) {
                JSONObject rspJo = new JSONObject(body);
                JSONObject jsonObjectErr = rspJo.optJSONObject("error_info");
                JSONArray jsonArray = jsonObjectErr.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    CloudAlbumData one = new CloudAlbumData();
                    // Each item is tagged with the alarm type that was queried, and this happens
                    // before parseJson runs.
                    one.alarmType = alarmType;
                    one.parseJson(jsonArray.optJSONObject(i));
                    // Items without a thumbnail URL are dropped, so a page of 30 server records
                    // can yield fewer entries; for example, 30 records with 4 missing thumUrl give
                    // 26.
                    if (!TextUtils.isEmpty(one.thumUrl)) {
                        cloudAlbumList.add(one);
                    }
                }
                return cloudAlbumList;
            }else {
                ServerUtils.handleErrRsp(body);
            }
        } catch (Exception e) {
            VLog.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * 碰撞消息详情
     */
    public CollisionMsg queryCollsionMsgById(long id){
        // Always returns a CollisionMsg, never null; on a failed request or an exception it is the
        // freshly constructed default.
        CollisionMsg msg =new CollisionMsg();
        HttpRequest httpConn = HttpRequest.post(ServerApiV1.GET_COLLISION_MSG_URL);
        httpConn.contentType("application/json");
        httpConn.header("Cookie", getCookie());
        JSONObject jo =new JSONObject();
        try {
            jo.put("infoId", id);
            httpConn.send(jo.toString());
            int code = httpConn.code();
            String body = httpConn.body();
            VLog.v(TAG, String.format("url:%s|params:%s|rsp:%s|rbody:%s", ServerApiV1.GET_COLLISION_MSG_URL, id, code, body));
            if(code == HttpURLConnection.HTTP_OK){
                JSONObject rspJo = new JSONObject(body);
                JSONObject jsonObjectErr = rspJo.optJSONObject("error_info");
                if(jsonObjectErr != null){
                    // An error_info of exactly {} marks the message as expired data; any field
                    // present makes this false.
                    msg.isDataExpiredState ="{}".equals(jsonObjectErr.toString());
                }
                // parseJson receives the error_info object, which is null when the response lacks
                // it.
                msg.parseJson(jsonObjectErr);
            }else {
                ServerUtils.handleErrRsp(body);
            }
        } catch (Exception e) {
            VLog.e(TAG, e.getMessage());
        }

        return msg;
    }
}
