/*
 * Counts, clears and pages through the current user's fragment messages. The count and clear calls
 * send GET requests with no body and swallow every failure, returning 0 or false. The paged query
 * posts a JSON body, wraps any exception in CommNetworkException, and returns null for a non-200
 * reply that the error handler lets pass.
 */
package com.bririrex.app.sdk.bz.paiyouq.dao;

import com.bririrex.app.sdk.bz.paiyouq.model.ResfragMsg;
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

public class ResFragMsgDao extends AbsSrvDao {

	private static final String TAG = "ResFragMsgDao";

	/**
	 * The result is 0 for a missing count field, a non-200 reply or any caught exception, so an
	 * empty inbox and a failure look the same. For example, a 200 body of {"count":5} returns 5,
	 * while {} returns 0.
	 */
	public long countAllCurUserFragMsg() {
        String url = ServerApiV1.STO_RESFRAG_MSG_COUNT;
        HttpRequest request = HttpRequest.get(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            int rspCode = request.code();
            String rbody = request.body();
            String formatStr = "url:%s|param:%s|rsp:%s|rbody:%s";
            VLog.v(TAG, String.format(formatStr, url, "", rspCode, rbody));

            if (rspCode == 200) {
                JSONObject jsonObject = new JSONObject(rbody);
                // optLong falls back to 0 only when the key is absent or cannot be read as a
                // number; a body that is not a JSON object throws and is caught below.
                return jsonObject.optLong("count", 0);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return 0;
	}

	/**
	 * The boxed result is only ever true or false, never null. It is true exactly when the server
	 * answers 200; the body is logged but not inspected.
	 */
	public Boolean deleteAllCurUserFragMsg() {
		String url = ServerApiV1.STO_RESFRAG_MSG_DEL_ALL;
        HttpRequest request = HttpRequest.get(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            int rspCode = request.code();
            String rbody = request.body();
            String formatStr = "url:%s|param:%s|rsp:%s|rbody:%s";
            VLog.v(TAG, String.format(formatStr, url, "", rspCode, rbody));
            if (rspCode == 200) {
                return true;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return false;
	}

	/**
	 * A startId below 0 leaves start_id out, while user_id is always sent. For example, startId
	 * -1, page 1, size 10 and userId 7 post {"page_num":1,"page_size":10,"user_id":7}.
	 */
	public List<ResfragMsg> queryFragMsg(long startId, int page, int size, long userId) throws CommNetworkException {

		String url = ServerApiV1.STO_RESFRAG_MSG_QUERY;
        HttpRequest request = HttpRequest.post(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_num", page);
            jsonObject.put("page_size", size);
            jsonObject.put("user_id", userId);
            if(startId >= 0){
                jsonObject.put("start_id", startId);
            }
            request.send(jsonObject.toString());

            int rspCode = request.code();
            String formatStr = "url:%s|param:%s|rsp:%s|rbody:%s";
            String rbody = request.body();
            VLog.v(TAG, String.format(formatStr, url, jsonObject.toString(), rspCode, rbody));
            if (rspCode == 200) {
                return JsonUtils.toObjectList(omapper, rbody, ArrayList.class , ResfragMsg.class);
            } else {
            	// After the handler runs, control leaves the if and reaches the final return null,
            	// unless handleErrRsp throws, in which case that exception is wrapped like any
            	// other.
            	ServerUtils.handleErrRsp(rbody);
            }
            
        } catch (Exception e) {
            VLog.e(TAG, e);
            throw new CommNetworkException(e);
        }
        return null;
	}
}
