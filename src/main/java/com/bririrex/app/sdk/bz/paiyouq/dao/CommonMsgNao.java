/*
 * Fetches new messages and reports a message's status to the server. Both requests are JSON POSTs
 * that carry the session cookie from the base DAO and fixed company and pcode strings. Neither
 * method throws: queryNewMsgs signals any failure with null, and setMsgStatu returns 0 on status
 * 200 and -1 otherwise.
 */
package com.bririrex.app.sdk.bz.paiyouq.dao;

import com.bririrex.app.sdk.bz.paiyouq.model.CommonMsg;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommonMsgNao extends AbsSrvDao {
    private static final String TAG = "CommonMsgNao";

    public List<CommonMsg> queryNewMsgs() {
        String url = ServerApiV1.STO_QUERRY_NEW_MSG;
        HttpRequest httpRequest = HttpRequest.post(url);
        httpRequest.contentType("application/json");
        httpRequest.header("Cookie", getCookie());
        try {
            JSONObject param = new JSONObject();
            // The company and pcode values are sent as the literal strings shown, not as numbers,
            // and setMsgStatu sends the same pair.
            param.put("company", "0x10001");
            param.put("pcode", "0x1004");
            param.put("type", 6);
            httpRequest.send(param.toString());
            int rsp = httpRequest.code();
            String rbody = httpRequest.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, param.toString(), rsp, rbody));
            if (rsp == 200) {
                // A non-200 reply returns null without calling the shared error handler, so the
                // caller cannot tell a server error from a network or parse failure.
                return JsonUtils.toObjectList(omapper, rbody, ArrayList.class, CommonMsg.class);
            } else {
                return null;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return null;
        }
    }

    /**
     * Posts the message's id and type. A null msg fails inside the try at the msg.id read, so it
     * returns -1 rather than throwing.
     */
    public int setMsgStatu(CommonMsg msg) {
        String url = ServerApiV1.STO_SET_MSG_STATUS;
        HttpRequest httpRequest = HttpRequest.post(url);
        httpRequest.contentType("application/json");
        httpRequest.header("Cookie", getCookie());
        try {
            JSONObject param = new JSONObject();
            param.put("id", msg.id);
            param.put("company", "0x10001");
            param.put("pcode", "0x1004");
            param.put("type", msg.type);
            httpRequest.send(param.toString());
            int rsp = httpRequest.code();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, param.toString(), rsp, httpRequest.body()));
            if (rsp == 200) {
                return 0;
            } else {
                // The error handler's result is ignored here, so the caller only ever sees -1.
                ServerUtils.handleErrRsp(httpRequest.body());
                return -1;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return -1;
        }
    }
}
