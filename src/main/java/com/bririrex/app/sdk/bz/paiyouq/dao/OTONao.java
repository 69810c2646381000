/*
 * Posts a coordinate range and a result count to the nearby-server-point endpoint and turns the
 * JSON reply into a list of VShopLocation. Any exception raised while building, sending, logging
 * or parsing, including one thrown from ServerUtils.handleErrRsp, is logged and rethrown wrapped
 * in CommNetworkException. A non-200 reply that the handler does not turn into an exception yields
 * null.
 */
package com.bririrex.app.sdk.bz.paiyouq.dao;

import com.bririrex.app.sdk.bz.paiyouq.model.VShopLocation;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.transport.exception.CommNetworkException;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OTONao extends AbsSrvDao{
    private static final String TAG = "OTONao";

    /**
     * The two corners go out as given in latitude_start/longitude_start and
     * latitude_end/longitude_end, with number sent as num; no ordering or range between start and
     * end is checked here.
     */
    public List<VShopLocation> queryNearServerPointbyLocs(double latitudeStart, double longitudeStart, double latitudeEnd, double longitudeEnd, int number) throws CommNetworkException {
        String url = ServerApiV1.STO_OTO_NEARBY_SERVER_POINT_LOC;
        HttpRequest request = HttpRequest.post(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("latitude_start", latitudeStart);
            jsonObject.put("longitude_start", longitudeStart);
            jsonObject.put("latitude_end", latitudeEnd);
            jsonObject.put("longitude_end", longitudeEnd);
            jsonObject.put("num", number);
            request.send(jsonObject.toString());

            int rspCode = request.code();
            String formatStr = "url:%s|param:%s|rsp:%s|rbody:%s";
            // The body is read before the status check so that it can be logged and then passed
            // either to the list parser or to the error handler.
            String rbody = request.body();
            VLog.v(TAG, String.format(formatStr, url, jsonObject.toString(), rspCode, rbody));
            if (rspCode == 200) {
                // Only 200 counts as success; the reply must be a JSON array of VShopLocation
                // objects, otherwise the parse failure is wrapped like any other exception.
                return JsonUtils.toObjectList(omapper, rbody, ArrayList.class, VShopLocation.class);
            } else {
                ServerUtils.handleErrRsp(rbody);
                return null;
            }

        } catch (Exception e) {
            VLog.e(TAG, e);
            throw new CommNetworkException(e);
        }
    }

}
