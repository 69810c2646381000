/*
 * Creates, deletes and pages through comments on the server, each call building a JSON request
 * that carries the inherited session cookie. Inserts and deletes return 0 on a 200 reply, return
 * whatever ServerUtils.handleErrRsp returns for other replies, and return -1 when an exception is
 * caught, so callers never receive an exception. A successful insert also queues a
 * community-comment count event with the app's statistic manager. The comment queries return the
 * parsed list on 200 and null otherwise.
 */
package com.bririrex.app.sdk.bz.paiyouq.dao;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.paiyouq.model.ResComment;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ResCommentDao extends AbsSrvDao {
    private static final String TAG = "ResCommentDao";

    /**
     * Queues one COMMUNITY_COMMENT count event; it relies on AppLib's singleton and its
     * statisticMgr already being set up.
     */
    private void statisticComment() {
        AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.COMMUNITY_COMMENT));
    }

    public int deleteResComment(long commentId) {
        String url = ServerApiV1.STO_DELETE_COMMENT;
        // The comment id is substituted into the endpoint template and no body is sent.
        HttpRequest request = HttpRequest.delete(String.format(url, commentId));
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            int rspCode = request.code();
            String formatStr = "url:%s|param:%s|rsp:%s";
            VLog.v(TAG, String.format(formatStr, url, commentId, rspCode));
            int results;
            if (rspCode == 200) {

                results = 0;
            } else {
                // The reply body is read only on failure, and the value returned by handleErrRsp
                // becomes this method's result.
                results = ServerUtils.handleErrRsp(request.body());
            }
            return results;

        } catch (Exception e) {
            VLog.e(TAG, e);
        }

        return -1;
    }

    public int insertResComment(ResComment comment) {
        String url = ServerApiV1.STO_COMMENT;
        HttpRequest request = HttpRequest.post(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            // The whole ResComment is serialized with the inherited mapper, so its mapped field
            // names decide the JSON keys the server receives.
            String commentStr = omapper.writeValueAsString(comment);
            request.send(commentStr);

            int rspCode = request.code();
            String formatStr = "url:%s|param:%s|rsp:%s";
            VLog.v(TAG, String.format(formatStr, url, commentStr, rspCode));

            int results;
            if (rspCode == 200) {
                // The event is recorded only after the server has accepted the comment, just
                // before 0 is returned.
                statisticComment();
                results = 0;
            } else {
                results = ServerUtils.handleErrRsp(request.body());
            }
            return results;

        } catch (Exception e) {
            VLog.e(TAG, e);
        }

        return -1;
    }

    public List<ResComment> queryResComments(long fragId, int page, int size) {
        // Passing -1 as actId makes the overload below leave start_id out of the request body.
        return queryResComments(-1, fragId, page, size);
    }

    /**
     * fragId goes into the URL, and page and size go into the body. For example, actId -1, page 2
     * and size 20 sends {"page_num":2,"page_size":20}, while actId 0 adds "start_id":0, because
     * only negative values are skipped.
     */
    public List<ResComment> queryResComments(long actId, long fragId, int page, int size) {
        String url = ServerApiV1.STO_FRAGMENT_COMMENTS;
        HttpRequest request = HttpRequest.post(String.format(url, fragId));
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_num", page);
            jsonObject.put("page_size", size);
            if (actId >= 0) {
                jsonObject.put("start_id", actId);
            }
            request.send(jsonObject.toString());
            String formatStr = "url:%s|param:%s|rsp:%s|rbody:%s";
            int rspCode = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format(formatStr, url, jsonObject.toString(), rspCode, rbody));
            if (rspCode == 200) {
                return JsonUtils.toObjectList(omapper, rbody, ArrayList.class, ResComment.class);
            } else {
                ServerUtils.handleErrRsp(rbody);
                return null;
            }

        } catch (Exception e) {
            VLog.e(TAG, e);
        }

        // This is reached only after a caught exception, so null stands for both a rejected
        // request and a local failure.
        return null;
    }
}
