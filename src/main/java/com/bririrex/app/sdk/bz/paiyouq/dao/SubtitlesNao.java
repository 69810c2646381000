/*
 * Fetches one page of ImgSubtitles by posting page_num and page_size as JSON, together with the
 * inherited session cookie. A 200 reply is parsed into a list. Any other reply is handed to
 * ServerUtils.handleErrRsp and null is returned. Caught exceptions are logged and also give null,
 * so callers never receive an exception.
 */
package com.bririrex.app.sdk.bz.paiyouq.dao;

import com.bririrex.app.sdk.bz.paiyouq.model.ImgSubtitles;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SubtitlesNao extends AbsSrvDao {
    private static final String TAG = "SubtitlesNao";


    /**
     * page and size are sent unchanged with no range check, so the server decides how values such
     * as 0 or negatives are treated.
     */
    public List<ImgSubtitles> queryEnshireFrag(int page, int size) {
        String url = ServerApiV1.SUBTITLES_QUERY;
        HttpRequest request = HttpRequest.post(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_num", page);
            jsonObject.put("page_size", size);
            request.send(jsonObject.toString());

            String formatStr = "url:%s|param:%s|rsp:%s|rbody:%s";
            int rspCode = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format(formatStr, url, jsonObject.toString(), rspCode, rbody));
            if (rspCode == 200) {
                // The reply must be a JSON array of ImgSubtitles objects; a parse failure is
                // caught and turns into null.
                return JsonUtils.toObjectList(omapper, rbody, ArrayList.class , ImgSubtitles.class);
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
