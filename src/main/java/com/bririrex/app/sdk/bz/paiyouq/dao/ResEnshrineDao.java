/*
 * Adds, removes and looks up a fragment's enshrine record over HTTP, reusing the inherited cookie
 * and mapper. An add returns 0 only when the server answers 200 with a non-empty body. A delete
 * returns 0 only on 200. The lookup returns the parsed ResEnshrine or null. Every exception is
 * logged and absorbed, turning into -1 or null.
 */
package com.bririrex.app.sdk.bz.paiyouq.dao;

import com.bririrex.app.sdk.bz.paiyouq.model.ResEnshrine;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

public class ResEnshrineDao extends AbsSrvDao {
    private static final String TAG = "ResEnshrineDao";

    public int addResEnshrine(ResEnshrine enshrine) {
        String url = ServerApiV1.STO_ENSHRINE_OPT_ADD;
        HttpRequest request = HttpRequest.post(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            String enshStr = omapper.writeValueAsString(enshrine);
            request.send(enshStr);
            int rspCode = request.code();
            String rbody = request.body();
            String formatStr = "url:%s|param:%s|rsp:%s|rbody:%s";
            VLog.v(TAG, String.format(formatStr, url, enshStr, rspCode, rbody));

            int results;
            if (rspCode == 200) {
                // A 200 with an empty body still counts as a failure: an empty reply gives -1 and
                // any non-empty text gives 0, and the content itself is never parsed.
                results = StringUtils.isEmpty(rbody) ? -1 : 0;
            } else {
                results = ServerUtils.handleErrRsp(rbody);
            }
            return results;

        } catch (Exception e) {
            VLog.e(TAG, e);
        }

        return -1;
    }

    public int deleteResEnshrine(long fragId) {
        String url = ServerApiV1.STO_ENSHRINE_OPT_DEL;
        HttpRequest request = HttpRequest.delete(String.format(url, fragId));
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            // A non-200 reply here is not passed to handleErrRsp; every code other than 200 falls
            // through to -1 without the body being read.
            int rspCode = request.code();
            String formatStr = "url:%s|param:%s|rsp:%s";
            VLog.v(TAG, String.format(formatStr, url, "fragid:" + fragId, rspCode));

            if (rspCode == 200) {
                return 0;
            }

        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return -1;
    }

    public ResEnshrine queryWithFragmentId(long fragId) {
        String url = ServerApiV1.STO_IS_ENSHRINE;
        HttpRequest request = HttpRequest.get(String.format(url, fragId));
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            int rspCode = request.code();
            String rbody = request.body();
            String formatStr = "url:%s|param:%s|rsp:%s|rbody:%s";
            VLog.v(TAG, String.format(formatStr, url, "fragId:" + fragId, rspCode, rbody));
            if (rspCode == 200) {
                // The 200 body must hold a single JSON object that maps onto ResEnshrine; a
                // mapping failure is caught below and yields null.
                return omapper.readValue(rbody, ResEnshrine.class);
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
