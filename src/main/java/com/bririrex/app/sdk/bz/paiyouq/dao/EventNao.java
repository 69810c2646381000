/*
 * Wraps the event endpoints: applying to, creating, updating, stopping sign-up for and deleting an
 * event, rejecting an applicant, and paging through applicants, a user's events and recommended
 * events. Every method builds a JSON POST with the session cookie from the base DAO, logs the URL,
 * request, status and body, and treats only status 200 as success. Failures never throw: int
 * methods return 0 or a negative code, list methods return null, and queryEvent returns a wrapper
 * that pairs the parsed event with a code. The negative codes differ by method, so each method's
 * mapping has to be checked on its own.
 */
package com.bririrex.app.sdk.bz.paiyouq.dao;

import com.bririrex.app.sdk.bz.paiyouq.model.EventInfo;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EventNao extends AbsSrvDao {
    private static final String TAG = "EventNao";

    /**
     * <p>Description: 申请参加活动</p>
     */
    public int applyEvent(long userId, long activeId, String phoneNo) {
        // Returns 0 on status 200 and -1 for any other status or any exception. The error body is
        // logged but not passed to the shared error handler, so its codes never reach the caller.
        String url = ServerApiV1.EVENT_APPLY;
        HttpRequest httpRequest = HttpRequest.post(url);
        httpRequest.contentType("application/json");
        httpRequest.header("Cookie", getCookie());
        try {
            JSONObject param = new JSONObject();
            param.put("userId", userId);
            param.put("activeId", activeId);
            param.put("phoneNo", phoneNo);
            httpRequest.send(param.toString());
            int rsp = httpRequest.code();
            String rbody = httpRequest.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, param.toString(), rsp, rbody));
            if (rsp == 200) {
                return 0;
            } else {
                return -1;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return -1;
        }
    }

    /**
     * <p>Description: 创建活动</p>
     */
    public int createEvent(EventInfo eventInfo) {
        // Returns 0 on 200, whatever the shared error handler returns for the body on any other
        // status, and -1 when serialising or sending throws.
        String url = ServerApiV1.EVENT_CREATE;
        HttpRequest httpRequest = HttpRequest.post(url);
        httpRequest.contentType("application/json");
        httpRequest.header("Cookie", getCookie());
        try {
            // The whole EventInfo is serialised by the inherited mapper, so every field it writes
            // becomes part of the request; updateEvent sends the same shape to a different
            // endpoint.
            String param = omapper.writeValueAsString(eventInfo);
            httpRequest.send(param);
            int rsp = httpRequest.code();
            String rbody = httpRequest.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, param, rsp, rbody));
            if (rsp == 200) {
                return 0;
            } else {
                return ServerUtils.handleErrRsp(rbody);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return -1;
        }
    }

    /**
     * <p>Description: 删除活动</p>
     */
    public int delEvent(long userId, long activeId, String reason) {
        // Returns 0 on 200, -3 on any other status without reading the body, and -1 when building
        // or sending the request throws, so -3 and -1 separate a server refusal from a local or
        // network failure.
        String url = ServerApiV1.EVENT_DEL;
        HttpRequest httpRequest = HttpRequest.post(url);
        httpRequest.contentType("application/json");
        httpRequest.header("Cookie", getCookie());
        try {
            JSONObject param = new JSONObject();
            param.put("userId", userId);
            param.put("activeId", activeId);
            param.put("reason", reason);
            httpRequest.send(param.toString());
            int rsp = httpRequest.code();
            String rbody = httpRequest.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, param.toString(), rsp, rbody));
            if (rsp == 200) {
                return 0;
            } else {
                return -3;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return -1;
        }
    }

    /**
     * <p>Description: 拒绝申请</p>
     */
    public int delEventApplyer(long userId, long activeId, String reason) {
        // Posts the same three fields as delEvent to the reject-applicant endpoint and maps
        // results the same way: 0 on 200, -3 for any other status, -1 for an exception.
        String url = ServerApiV1.EVENT_DEL_APPLYER;
        HttpRequest httpRequest = HttpRequest.post(url);
        httpRequest.contentType("application/json");
        httpRequest.header("Cookie", getCookie());
        try {
            JSONObject param = new JSONObject();
            param.put("userId", userId);
            param.put("activeId", activeId);
            param.put("reason", reason);
            httpRequest.send(param.toString());
            int rsp = httpRequest.code();
            String rbody = httpRequest.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, param.toString(), rsp, rbody));
            if (rsp == 200) {
                return 0;
            } else {
                return -3;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return -1;
        }
    }

    /**
     * <p>Description: 活动参加用户列表</p>
     */
    public List<User> queryApplyList(long activeId, int pageNum, int pageSize) {
        // Pages the applicants of one event as User objects. Null covers a non-200 status, a
        // network failure and an unparsable body alike.
        String url = ServerApiV1.EVENT_QURRY_APPLY_LIST;
        HttpRequest httpRequest = HttpRequest.post(url);
        httpRequest.contentType("application/json");
        httpRequest.header("Cookie", getCookie());
        try {
            JSONObject param = new JSONObject();
            param.put("activeId", activeId);
            // The paging keys use snake_case, unlike the camelCase id keys; the same page_num and
            // page_size names recur in queryCollectList and queryRecommendList.
            param.put("page_num", pageNum);
            param.put("page_size", pageSize);
            httpRequest.send(param.toString());
            int rsp = httpRequest.code();
            String rbody = httpRequest.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, param.toString(), rsp, rbody));
            if (rsp == 200) {
                return JsonUtils.toObjectList(omapper, rbody, ArrayList.class, User.class);
            } else {
                return null;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return null;
        }
    }

    /**
     * <p>Description: 当前用户参加的活动列表</p>
     */
    public List<EventInfo> queryCollectList(long userId, int pageNum, int pageSize) {
        // Same request and result shape as queryRecommendList, differing only in endpoint: it
        // returns a page of EventInfo for the user, or null on any failure.
        String url = ServerApiV1.EVENT_QURRY_COLLECT;
        HttpRequest httpRequest = HttpRequest.post(url);
        httpRequest.contentType("application/json");
        httpRequest.header("Cookie", getCookie());
        try {
            JSONObject param = new JSONObject();
            param.put("userId", userId);
            param.put("page_num", pageNum);
            param.put("page_size", pageSize);
            httpRequest.send(param.toString());
            int rsp = httpRequest.code();
            String rbody = httpRequest.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, param.toString(), rsp, rbody));
            if (rsp == 200) {
                return JsonUtils.toObjectList(omapper, rbody, ArrayList.class, EventInfo.class);
            } else {
                return null;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return null;
        }
    }

    /**
     * <p>Description: 获取活动详情</p>
     */
    public SvrRstWrapper<EventInfo> queryEvent(long activeId) {
        // Reports the outcome in the wrapper's code: 0 with the event on 200, the server's
        // error_code from a JSON error body, -3 when that body is empty or lacks a readable
        // error_code, and -1 when the request, or the parsing of a 200 body, throws.
        String url = ServerApiV1.EVENT_QURRY_DETAIL;
        HttpRequest httpRequest = HttpRequest.post(url);
        httpRequest.contentType("application/json");
        httpRequest.header("Cookie", getCookie());
        try {
            JSONObject param = new JSONObject();
            param.put("activeId", activeId);
            httpRequest.send(param.toString());
            int rsp = httpRequest.code();
            String rbody = httpRequest.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, param.toString(), rsp, rbody));
            if (rsp == 200) {
                // A 200 body that fails to map onto EventInfo throws here and is caught by the
                // outer handler, giving code -1 rather than -3.
                return new SvrRstWrapper<EventInfo>(omapper.readValue(rbody, EventInfo.class), 0);
            } else {
                // An empty error body is caught here, so the JSON parse below is never tried on
                // it.
                if (StringUtils.isEmpty(rbody)) {
                    return new SvrRstWrapper<EventInfo>(null, -3);
                }
                try {
                    JSONObject errBody = new JSONObject(rbody);
                    // For a body like {"error_code": 1002} the wrapper carries 1002. If the key is
                    // missing or not numeric, getInt throws and the inner catch yields -3.
                    int errCode = errBody.getInt("error_code");
                    VLog.v(TAG, "[ERR]" + errBody.toString());
                    return new SvrRstWrapper<EventInfo>(null, errCode);
                } catch (Exception e) {
                    VLog.e(TAG, e);
                    return new SvrRstWrapper<EventInfo>(null, -3);
                }
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return new SvrRstWrapper<EventInfo>(null, -1);
        }
    }

    /**
     * <p>Description: 查询推荐活动</p>
     */
    public List<EventInfo> queryRecommendList(long userId, int pageNum, int pageSize) {
        // Posts the user id with page_num and page_size and returns the recommended events as a
        // list, or null on a non-200 status or any exception.
        String url = ServerApiV1.EVENT_QURRY_RECOMEND;
        HttpRequest httpRequest = HttpRequest.post(url);
        httpRequest.contentType("application/json");
        httpRequest.header("Cookie", getCookie());
        try {
            JSONObject param = new JSONObject();
            param.put("userId", userId);
            param.put("page_num", pageNum);
            param.put("page_size", pageSize);
            httpRequest.send(param.toString());
            int rsp = httpRequest.code();
            String rbody = httpRequest.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, param.toString(), rsp, rbody));
            if (rsp == 200) {
                return JsonUtils.toObjectList(omapper, rbody, ArrayList.class, EventInfo.class);
            } else {
                return null;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return null;
        }
    }

    /**
     * <p>Description: 停止活动报名</p>
     */
    public int stopApplyEvent(long userId, long activeId) {
        // Returns 0 on 200, the shared error handler's result for the body on any other status,
        // and -1 on an exception.
        String url = ServerApiV1.EVENT_STOP_APPLY;
        HttpRequest httpRequest = HttpRequest.post(url);
        httpRequest.contentType("application/json");
        httpRequest.header("Cookie", getCookie());
        try {
            JSONObject param = new JSONObject();
            param.put("userId", userId);
            param.put("activeId", activeId);
            httpRequest.send(param.toString());
            int rsp = httpRequest.code();
            String rbody = httpRequest.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, param.toString(), rsp, rbody));
            if (rsp == 200) {
                return 0;
            } else {
                return ServerUtils.handleErrRsp(rbody);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return -1;
        }
    }

    /**
     * <p>Description: 修改活动</p>
     */
    public int updateEvent(EventInfo eventInfo) {
        // Mirrors createEvent against the update endpoint: the full serialised EventInfo is sent,
        // and results map to 0, the error handler's code, or -1.
        String url = ServerApiV1.EVENT_UPDATE;
        HttpRequest httpRequest = HttpRequest.post(url);
        httpRequest.contentType("application/json");
        httpRequest.header("Cookie", getCookie());
        try {
            String param = omapper.writeValueAsString(eventInfo);
            httpRequest.send(param);
            int rsp = httpRequest.code();
            String rbody = httpRequest.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, param, rsp, rbody));
            if (rsp == 200) {
                return 0;
            } else {
                return ServerUtils.handleErrRsp(rbody);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return -1;
        }
    }
}
