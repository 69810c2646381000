/*
 * Server calls for cloud album collections: deleting collections, listing them page by page for a
 * device, and loading one collection's content by story id. Requests carry the AbsSrvDao session
 * cookie and read their payload from the response's error_info object. The two query methods never
 * return null. When the status is not 200 or parsing fails, they return an empty list or a default
 * CollectionsContent, and they pass non-200 bodies to ServerUtils.handleErrRsp.
 */
package com.bririrex.app.sdk.bz.cloudalbum.db;

import com.bririrex.app.sdk.bz.cloudalbum.model.CloudCollections;
import com.bririrex.app.sdk.bz.cloudalbum.model.CollectionsContent;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.VLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudCollectionsDao extends AbsSrvDao{

    private final String TAG = "CloudCollectionsDao";
    public CloudCollectionsDao() {
    }

    /**
     * Unlike the other methods, nothing here is caught, so an exception from the request reaches
     * the caller. selectIds is sent verbatim as the body, and only HTTP 200 counts as success.
     */
    public boolean delCloudAlbumCollections(String selectIds) {

        HttpRequest httpConn = HttpRequest.post(ServerApiV1.DEL_COLLECTION_URL);
        httpConn.contentType("application/json");
        httpConn.header("Cookie", getCookie());
        httpConn.send(selectIds);
        int code = httpConn.code();
        VLog.v(TAG, "delCloudAlbumCollections"+ " code:" + code
                 + " rbody" + httpConn.body());
        return code == HttpURLConnection.HTTP_OK;
    }
    /**
     * pageSize comes from the caller rather than a fixed constant. An empty result can mean either
     * no collections or a failure, because both paths return the same empty list. Items already
     * added before an exception are kept in the returned list.
     */
    public ArrayList<CloudCollections> queryCloudCollections(int pageNum, int pageSize, String deviceId) {
        HttpRequest httpConn = HttpRequest.post(ServerApiV1.GET_COLLECTIONS_LIST_URL);
        httpConn.contentType("application/json");
        httpConn.header("Cookie", getCookie());
        ArrayList<CloudCollections> collectionsList = new ArrayList<CloudCollections>();
        try {
            JSONObject jo =new JSONObject();
            jo.put("uuid",deviceId);
            jo.put("pageNum", pageNum);
            jo.put("pageSize", pageSize);
            httpConn.send(jo.toString());
            int code = httpConn.code();
            String body = httpConn.body();
            VLog.v(TAG, "queryCloudCollections code:" + code  + " rbody" + body);
            if (code == HttpURLConnection.HTTP_OK) {
                JSONObject rspJo = new JSONObject(body);
                JSONObject jsonObjectErr = rspJo.optJSONObject("error_info");
                JSONArray jsonArray = jsonObjectErr.optJSONArray("data");
                int  int_totoalPage = jsonObjectErr.optInt("totalPage");
                for (int i = 0; i < jsonArray.length(); i++) {
                    CloudCollections one = new CloudCollections();
                    // totalPage is read once from the envelope and copied onto every item, so
                    // callers can read the page count from any element.
                    one.totoalPage = int_totoalPage;
                    one.parseJson(jsonArray.optJSONObject(i));
                    collectionsList.add(one);
                }
            }else {
                ServerUtils.handleErrRsp(body);
            }
        } catch (Exception e) {
            VLog.e(TAG, e.getMessage());
        }

        return collectionsList;
    }


    /**
     * Returns a CollectionsContent in every case; when the request fails it is the unparsed
     * default instance.
     */
    public CollectionsContent queryCollectionsContent(long storyId) {
        HttpRequest httpConn = HttpRequest.post(ServerApiV1.GET_COLLECTION_DESC_URL);
        httpConn.contentType("application/json");
        httpConn.header("Cookie", getCookie());
        CollectionsContent collectionsContent = new CollectionsContent();
        try {
            JSONObject jo =new JSONObject();
            jo.put("storyId",storyId);
            httpConn.send(jo.toString());
            int code = httpConn.code();
            String body = httpConn.body();
            VLog.v(TAG, "queryCollectionsContent code:" + code
                    + " rbody" + body);
            if (code == HttpURLConnection.HTTP_OK) {
                JSONObject rspJo = new JSONObject(body);
                JSONObject jsonObjectErr = rspJo.optJSONObject("error_info");
                collectionsContent.parseJson(jsonObjectErr);
            }else {
                ServerUtils.handleErrRsp(body);
            }
        } catch (Exception e) {
            VLog.e(TAG, e.getMessage());
        }

        return collectionsContent;
    }
}
