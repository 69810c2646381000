/*
 * Talks to the feedback server endpoints in ServerApiV1 over HTTP, sending and receiving JSON.
 * Every method builds its request the same way: JSON content type, the session cookie from
 * getCookie, then reading code() and, where needed, body(). On HTTP 200 the body is mapped with
 * the inherited omapper or org.json; on other codes most methods pass the body to
 * ServerUtils.handleErrRsp, and any exception is logged and swallowed. Failures come back as -1
 * from int methods and null from the others, so callers can tell a failed call from an empty list.
 */
package com.bririrex.app.sdk.bz.feedback.db;

import com.bririrex.app.sdk.bz.feedback.model.Feedback;
import com.bririrex.app.sdk.bz.feedback.model.FeedbackMsg;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedBackNao extends AbsSrvDao {
    private static final String TAG = "FeedBackSrvDao";

    public int insertInteract(FeedbackMsg feedbackMsg) {
        String url = ServerApiV1.SERVER_COMMIT_FEEDBACK_MSG;
        HttpRequest httpReq = HttpRequest.post(url);
        int code = -1;
        httpReq.contentType("application/json");
        httpReq.header("Cookie", getCookie());

        try {
            // The whole message object is serialized as the request body, so its fields decide
            // what the server receives.
            String param = omapper.writeValueAsString(feedbackMsg);
            httpReq.send(param);
            code = httpReq.code();
            String body = httpReq.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, param, code, body));
            if (code == HttpURLConnection.HTTP_OK) {
                JSONObject jo = new JSONObject(body);
                // The server-assigned id replaces the local one; optLong yields 0 when the
                // response has no id field.
                long id = jo.optLong("id");
                feedbackMsg.id = id;
                return 0;
            }
            // Reached only for non-200 replies; the method still returns -1 after the error body
            // is handled.
            ServerUtils.handleErrRsp(httpReq.body());
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return -1;
    }

    public List<Feedback> queryAllFeedBacks(long pageStartId, int pageNum, int pageSize) {
        String url = ServerApiV1.SERVER_QUERRY_FEEDBACKS;
        HttpRequest httpReq = HttpRequest.post(url);
        int code = -1;
        httpReq.contentType("application/json");
        httpReq.header("Cookie", getCookie());
        try {
            JSONObject jo = new JSONObject();
            jo.put("page_num", pageNum);
            jo.put("page_size", pageSize);
            // A negative pageStartId leaves out start_id, so paging rests on page_num and
            // page_size alone; e.g. -1 sends only those two fields.
            if(pageStartId>=0){
                jo.put("start_id", pageStartId);
            }
            httpReq.send(jo.toString());
            code = httpReq.code();
            String body = httpReq.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, jo.toString(), code, body));
            if (code == HttpURLConnection.HTTP_OK) {
                // Parses a JSON array of Feedback objects into an ArrayList.
                return JsonUtils.toObjectList(omapper, body, ArrayList.class, Feedback.class);
            }
            ServerUtils.handleErrRsp(body);
        } catch (Exception io) {
            VLog.e(TAG, "Exception===" + io);
        }
        return null;
    }

    public Feedback queryFeedBack(long feedbackId) {
        String url = ServerApiV1.SERVER_QUERRY_FEEDBACK_DETAIL;
        // The feedback id is formatted into the URL template, and the request carries no body.
        HttpRequest httpReq = HttpRequest.get(String.format(url, feedbackId));
        int code = -1;
        httpReq.contentType("application/json");
        httpReq.header("Cookie", getCookie());
        try {
            // The status is read first and the body second, the same order the POST methods use.
            code = httpReq.code();
            String body = httpReq.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", url, code, body));
            if (code == HttpURLConnection.HTTP_OK) {
                return omapper.readValue(body, Feedback.class);
            }
            ServerUtils.handleErrRsp(body);
        } catch (Exception io) {
            VLog.e(TAG, io);
        }
        return null;
    }

    public List<FeedbackMsg> queryInteractionsByTheme(long pageStartId, long feedbackId, int pageNum, int pageSize) {
        String url = ServerApiV1.SERVER_QUERRY_FEEDBACK_ALLMSG;
        HttpRequest httpReq = HttpRequest.post(String.format(url,feedbackId));
        int code = -1;
        httpReq.contentType("application/json");
        httpReq.header("Cookie", getCookie());
        try {
            JSONObject jo = new JSONObject();
            jo.put("page_num", pageNum);
            jo.put("page_size", pageSize);
            // Same rule as queryAllFeedBacks: start_id is sent only for ids of 0 or more.
            if(pageStartId>-1){
                jo.put("start_id", pageStartId);
            }
            httpReq.send(jo.toString());
            code = httpReq.code();
            String body = httpReq.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url,jo.toString(), code, body));
            if (code == HttpURLConnection.HTTP_OK) {
                return JsonUtils.toObjectList(omapper, body, ArrayList.class, FeedbackMsg.class);
            }
            ServerUtils.handleErrRsp(body);
        } catch (Exception io) {
            VLog.e(TAG, io);
        }
        return null;
    }

    public List<FeedbackMsg> queryNewInteractions() {
        String url = ServerApiV1.SERVER_QUERRY_FEEDBACK_REPLYS;
        HttpRequest httpReq = HttpRequest.get(String.format(url));
        int code = -1;
        httpReq.contentType("application/json");
        httpReq.header("Cookie", getCookie());
        try {
            code = httpReq.code();
            String body = httpReq.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", url, code, body));
            // Unlike the other methods, a non-200 reply here goes straight to the null return
            // without handleErrRsp.
            if (code == HttpURLConnection.HTTP_OK) {
                return JsonUtils.toObjectList(omapper, body, ArrayList.class, FeedbackMsg.class);
            }
        } catch (Exception io) {
            VLog.e(TAG, io);
        }
        return null;
    }

    public int setFbMsgStatu(FeedbackMsg msg) {
        String url = ServerApiV1.SERVER_QUERRY_FEEDBACK_SETSTATU;
        // Status updates use PUT, while the other writes use POST.
        HttpRequest httpReq = HttpRequest.put(url);
        int code = -1;
        httpReq.contentType("application/json");
        httpReq.header("Cookie", getCookie());
        try {
            String param = omapper.writeValueAsString(msg);
            httpReq.send(param);
            code = httpReq.code();
            // The body is read only when the status is not 200, for handleErrRsp.
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s", url, param, code));
            if (code == HttpURLConnection.HTTP_OK) {
                return 0;
            }
            ServerUtils.handleErrRsp(httpReq.body());
        } catch (Exception io) {
            VLog.e(TAG, io);
        }
        return -1;
    }

    /**
     * 提交用户意见及反馈内容
     */
    public int submitFeedback(Feedback feedback) {
        String url = ServerApiV1.SERVER_COMMIT_FEEDBACK;
        HttpRequest httpReq = HttpRequest.post(url);
        int code = -1;
        httpReq.contentType("application/json");
        httpReq.header("Cookie", getCookie());
        try {
            String param = omapper.writeValueAsString(feedback);
            httpReq.send(param);
            code = httpReq.code();
            String body = httpReq.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, param, code, body));
            if (code == HttpURLConnection.HTTP_OK) {
                JSONObject jo = new JSONObject(body);
                // As in insertInteract, the server's id is copied into the submitted object; it
                // becomes 0 if the response lacks it.
                long id = jo.optLong("id");
                feedback.id = id;
                return 0;
            }
            ServerUtils.handleErrRsp(body);
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return -1;
    }

}
