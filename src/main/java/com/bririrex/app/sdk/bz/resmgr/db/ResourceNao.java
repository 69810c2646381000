/*
 * Fetches resource data from the server over HTTP. queryResource posts this phone's IMEI and a
 * resource type, then parses the reply, including two nested JSON strings, into a ResourceModel.
 * queryDeviceProducts fetches the device product list with a GET and maps the JSON body onto
 * DeviceProduct through the inherited omapper. Failures come back as a negative status in the
 * wrapper for the first call and as null for the second.
 */
package com.bririrex.app.sdk.bz.resmgr.db;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.resmgr.model.DeviceProduct;
import com.bririrex.app.sdk.bz.resmgr.model.ResourceModel;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import org.json.JSONObject;

import java.net.HttpURLConnection;

public class ResourceNao extends AbsSrvDao {
    private static final String TAG = "ResourceNao";

    /**
     * The wrapper status is 0 whenever a reply was parsed, -3 for a non-200 HTTP code and -1 for
     * any exception; a server-side error is reported only through resourceModel.errorCode.
     */
    public SvrRstWrapper<ResourceModel> queryResource(int resourceType) {
        String url = ServerApiV1.QUERY_RESOURCE;
        HttpRequest httpR = HttpRequest.post(url);
        httpR.contentType("application/json");
        try {
            JSONObject body = new JSONObject();
            body.put("imei", AppLib.getInstance().phoneMgr.getImei());
            // clientType is sent as the string "1", while resourceType goes out as a JSON number.
            body.put("clientType", "1");
            body.put("resourceType", resourceType);
            httpR.send(body.toString());
            int code = httpR.code();
            String rbody = httpR.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s", url, " rbody:" + rbody + " rcode:" + code));
            if (code != HttpURLConnection.HTTP_OK) {
                return new SvrRstWrapper<>(null, -3);
            }

            JSONObject rBody = new JSONObject(rbody);
            ResourceModel resourceModel = new ResourceModel();
            resourceModel.errorCode = rBody.optInt("error_code");
            // When error_code is non-zero, the model carries only errorCode and every other field
            // keeps its default.
            if (resourceModel.errorCode == 0) {
                // error_info holds a JSON string, not a nested object, so it is parsed a second
                // time; if the key is missing, optString gives "", which the JSONObject
                // constructor rejects, and the call ends in the -1 branch.
                JSONObject errorInfo = new JSONObject(rBody.optString("error_info"));
                resourceModel.resourceStatus = errorInfo.optInt("resourceStatus");
                resourceModel.resourceType = errorInfo.optInt("resourceType");
                resourceModel.clientType = errorInfo.optInt("clientType");
                resourceModel.md5 = errorInfo.optString("md5");
                resourceModel.url = errorInfo.optString("url");
                resourceModel.uploadTime = errorInfo.optLong("uploadTime");
                resourceModel.startTime = errorInfo.optLong("startTime");
                resourceModel.endTime = errorInfo.optLong("endTime");
                String remark = errorInfo.optString("remark");
                // remark is a third layer of JSON text; when it is empty the version and color
                // fields stay unset instead of failing.
                if (!StringUtils.isEmpty(remark)) {
                    JSONObject remarJson = new JSONObject(remark);
                    resourceModel.androidMinVersion = remarJson.optString("androidMinVersion");
                    resourceModel.iosMinVersion = remarJson.optString("iosMinVersion");
                    resourceModel.color = remarJson.optString("color");
                }
            }
            VLog.v(TAG, "queryResource resourceModel = " + resourceModel);
            return new SvrRstWrapper<>(resourceModel, 0);
        } catch (Exception e) {
            VLog.e(TAG, e.toString());
            return new SvrRstWrapper<>(null, -1);
        }
    }

    /**
     * Returns null on a non-200 code, after passing the body to ServerUtils.handleErrRsp, and also
     * when the request or the mapping throws.
     */
    public DeviceProduct queryDeviceProducts() {
        String url = ServerApiV1.QUERY_DEVICE_PRODUCT;
        HttpRequest httpR = HttpRequest.get(url);
        httpR.contentType("application/json");
        try {
            // No body is sent; code() carries out the GET request.
            int code = httpR.code();
            String rbody = httpR.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", url, code, rbody));
            if (code != HttpURLConnection.HTTP_OK) {
                ServerUtils.handleErrRsp(rbody);
                return null;
            }
            return omapper.readValue(rbody, DeviceProduct.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
