/*
 * Posts an address and a city code as JSON to the nearby-address endpoint, sending the session
 * cookie from the base DAO. A 200 reply is parsed into a list of strings. Any other status is
 * passed to the shared error handler and yields null. Any exception is logged and rethrown as
 * CommNetworkException.
 */
package com.bririrex.app.sdk.bz.paiyouq.dao;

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

public class AddressMsgDao extends AbsSrvDao {
    private static final String TAG = "AddressMsgDao";

    /**
     * <p>Description: 根据定位地址查询这个点的所有拍友</p>
     */
    public List<String> queryAddrMsg(String addr, int cityCode) throws CommNetworkException {
        String url = ServerApiV1.TRAFFIC_ADDR_NEARBY_QUERY;
        HttpRequest httpRequest = HttpRequest.post(url);
        httpRequest.contentType("application/json");
        httpRequest.header("Cookie", getCookie());
        try {
            JSONObject param = new JSONObject();
            param.put("addr", addr);
            param.put("cityCode", cityCode);
            httpRequest.send(param.toString());
            int rsp = httpRequest.code();
            String rbody = httpRequest.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, param.toString(), rsp, rbody));
            // Only status 200 is parsed, and the body must be a JSON array of strings; a parse
            // failure lands in the catch below.
            if (rsp == 200) {
                return JsonUtils.toObjectList(omapper, rbody, ArrayList.class, String.class);
            } else {
                ServerUtils.handleErrRsp(rbody);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            // Every exception in the try block reaches the caller wrapped, including one from the
            // error handler or the parser, unlike the other DAOs here, which return codes.
            throw new CommNetworkException(e);
        }
        return null;
    }
}
