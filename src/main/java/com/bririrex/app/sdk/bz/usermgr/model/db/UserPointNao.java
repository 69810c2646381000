/*
 * Fetches a points ranking from the server with an HTTP GET that carries the session cookie from
 * AbsSrvDao. A 200 reply is mapped to a list of Points with the shared omapper, while other
 * replies go to ServerUtils.handleErrRsp.
 */
package com.bririrex.app.sdk.bz.usermgr.model.db;

import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.model.account.Points;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.transport.exception.CommNetworkException;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/** The points rankings of the server. */
public class UserPointNao extends AbsSrvDao {
    private static final String TAG = "UserPointNao";

    /**
     * The first topNum users of a ranking: sortType 2 this week's, otherwise the total one.
     * Null on an error reply.
     */
    public List<Points> queryTopPoint(int topNum, int sortType) throws CommNetworkException {
        // The chosen URL template takes topNum as its only format argument. Any sortType other
        // than 2 (for example 0, 1 or 3) selects the total ranking.
        String url = String.format(sortType == 2 ? ServerApiV1.USER_POINT_CURWEEK_SORT
                : ServerApiV1.USER_POINT_TOTAL_SORT, topNum);
        HttpRequest request = HttpRequest.get(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            int rsp = request.code();
            String rbody = request.body();
            // Logs the URL, status and full body at verbose level.
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", url, rsp, rbody));
            if (rsp == HttpURLConnection.HTTP_OK) {
                return JsonUtils.toObjectList(omapper, rbody, ArrayList.class, Points.class);
            }
            // A non-200 body goes to handleErrRsp. If that returns without throwing, control
            // leaves the try and the method returns null.
            ServerUtils.handleErrRsp(rbody);
        } catch (Exception e) {
            VLog.e(TAG, e);
            // Any exception in the try, whether from the connection, JSON mapping or handleErrRsp,
            // is logged and rethrown as CommNetworkException, so callers handle one type.
            throw new CommNetworkException(e);
        }
        // Reached only when the reply was not 200 and handleErrRsp did not throw.
        return null;
    }
}
