/*
 * Fetches the ranking list from the server with a GET that carries the session cookie, then parses
 * the JSON body into an AllTrackRank. It uses the object mapper inherited from the base DAO. A
 * non-200 status is handed to ServerUtils.handleErrRsp and gives null. Any exception is logged and
 * also gives null, so callers only need to check for null.
 */
package com.bririrex.app.sdk.bz.trackRank.dao;

import com.bririrex.app.sdk.bz.trackRank.model.AllTrackRank;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.VLog;

import java.net.HttpURLConnection;

public class TrackRankNao extends AbsSrvDao {
	private static final String TAG = TrackRankNao.class.getSimpleName();
	
    /**
     * 查询排行榜
     */
    public AllTrackRank queryRanks() {
        String url = ServerApiV1.RANKS_QUERY;
        HttpRequest request = HttpRequest.get(url);
        request.contentType("application/json");
        // Without the session cookie the server cannot link the query to the signed-in user.
        request.header("Cookie", getCookie());
        try {
            int rcode = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", url, rcode, rbody));
            if (rcode != HttpURLConnection.HTTP_OK) {
                ServerUtils.handleErrRsp(rbody);
                return null;
            }
            AllTrackRank rank = omapper.readValue(rbody, AllTrackRank.class);
            // The parsed object can still be null, so the fetch time is stamped only on a real
            // object. createTime holds the local clock at parse time, not a server value.
            if(null != rank)
                rank.createTime = System.currentTimeMillis();
            return rank;
        } catch (Exception e) {
            VLog.e(TAG, e);
            return null;
        }
    }

}
