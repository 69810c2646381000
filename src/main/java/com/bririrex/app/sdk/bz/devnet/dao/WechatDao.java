/*
 * Queries the WeChat official-account binding for the logged-in session: whether it is bound, and
 * a binding token with its display name and expiry. Both methods use GET with the session cookie
 * and log each request.
 */
package com.bririrex.app.sdk.bz.devnet.dao;

import com.bririrex.app.sdk.bz.devnet.api.ServerApi;
import com.bririrex.app.sdk.bz.devnet.api.ServerRst;
import com.bririrex.app.sdk.bz.devnet.model.WechatToken;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.VLog;

import org.json.JSONObject;

/**
 * 微信公众号
 *
 */
public class WechatDao extends AbsSrvDao {
    private static final String TAG = "FenceDao";

    /**
     * A missing bindStatus, a failed response or an exception all give false; only a value of 1
     * gives true.
     */
    public boolean queryBindStatus() {
        HttpRequest request = HttpRequest.get(ServerApi.WECHAT_BINDED_STATUS);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", ServerApi.WECHAT_BINDED_STATUS, code, rbody));

            ServerRst<JSONObject> res = ServerRst.makeJson(code, rbody);

            if (res.isSuccess()) {
                return res.result.optInt("bindStatus") == 1;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return false;
    }

    public WechatToken queryBindToken() {
        HttpRequest request = HttpRequest.get(ServerApi.WECHAT_BINDED_TOKEN);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            int code = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", ServerApi.WECHAT_BINDED_TOKEN, code, rbody));

            ServerRst<JSONObject> res = ServerRst.makeJson(code, rbody);

            if (res.isSuccess()) {
                WechatToken wechatToken = new WechatToken();
                wechatToken.token = res.result.optString("token");
                wechatToken.name = res.result.optString("wechat");
                // indate is taken as seconds and turned into an absolute millisecond expiry; for
                // example, an indate of 300 gives the current time plus 300000.
                wechatToken.expire = res.result.optLong("indate") * 1000 + System.currentTimeMillis();
                return wechatToken;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

}
