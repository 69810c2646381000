/*
 * Adds, removes and looks up a fragment's favourite record over HTTP, sending the inherited
 * session cookie and using the inherited mapper for JSON. An add returns 0 only for a 200 reply
 * with a non-empty body, and in that case also queues a COMMUNITY_RESFAV count event. A delete
 * succeeds only on 200. The lookup maps the reply onto a single ResFav. Exceptions are logged and
 * become -1 or null rather than propagating.
 */
package com.bririrex.app.sdk.bz.paiyouq.dao;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.paiyouq.model.ResFav;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

public class ResFavDao extends AbsSrvDao {
    private static final String TAG = "ResFavDao";

    /**
     * Queues one COMMUNITY_RESFAV count event through AppLib's singleton statistic manager.
     */
    private void statisticsResFav() {
        AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.COMMUNITY_RESFAV));
    }

    public int addResFav(ResFav fav) {
        String url = ServerApiV1.STO_FAV_OPT_ADD;
        HttpRequest request = HttpRequest.post(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            String favStr = omapper.writeValueAsString(fav);
            request.send(favStr);
            int rspCode = request.code();
            String rbody = request.body();
            String formatStr = "url:%s|param:%s|rsp:%s|rbody:%s";
            VLog.v(TAG, String.format(formatStr, url, favStr, rspCode, rbody));

            int results;
            if (rspCode == 200) {
                // The event is recorded under the same condition that yields 0 on the next line,
                // so a 200 with an empty body is neither counted nor reported as success.
                if(!StringUtils.isEmpty(rbody)){
                    statisticsResFav();
                }
                results = StringUtils.isEmpty(rbody) ? -1 : 0;
            } else {
                // For any non-200 code, the value that handleErrRsp returns is passed straight
                // back to the caller.
                results = ServerUtils.handleErrRsp(rbody);
            }
            return results;

        } catch (Exception e) {
            VLog.e(TAG, e);
        }

        return -1;
    }

    public int deleteResFav(long fragId) {
        String url = ServerApiV1.STO_FAV_OPT_DEL;
        HttpRequest request = HttpRequest.delete(String.format(url, fragId));
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            // No body is sent; only the status is checked, so every non-200 code and every caught
            // exception give -1.
            int rspCode = request.code();
            String formatStr = "url:%s|param:%s|rsp:%s";
            VLog.v(TAG, String.format(formatStr, url, "fragId:" + fragId, rspCode));

            if (rspCode == 200) {
                return 0;
            } 

        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return -1;
    }

    public ResFav queryWithFragmentId(long fragId) {
        String url = ServerApiV1.STO_IS_FAV;
        HttpRequest request = HttpRequest.get(String.format(url, fragId));
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            int rspCode = request.code();
            String rbody = request.body();
            String formatStr = "url:%s|param:%s|rsp:%s|rbody:%s";
            VLog.v(TAG, String.format(formatStr, url, "fragId:" + fragId, rspCode, rbody));

            if (rspCode == 200) {
                // The reply must be a single JSON object matching ResFav; a failed mapping is
                // caught below and returns null.
                return omapper.readValue(rbody, ResFav.class);
            } else {
                ServerUtils.handleErrRsp(rbody);
                return null;
            }

        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

}
