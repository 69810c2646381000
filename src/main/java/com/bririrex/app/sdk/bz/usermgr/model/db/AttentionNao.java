/*
 * Wraps the server's follow endpoints: adding and cancelling a follow, listing fans or followed
 * users (whole or paged), looking up one relation, counting fans and follows, and fetching
 * recommended users. Every method runs the same sequence: build a JSON request with the session
 * cookie from getCookie(), send a small JSON body, read the status and reply, log them, then
 * branch on HTTP 200. All results share one code scheme, whether returned as a bare int or inside
 * SvrRstWrapper: 0 on 200, -3 after ServerUtils.handleErrRsp has seen a non-200 reply, and -1 when
 * any exception is thrown. List and object replies are mapped through the inherited omapper by
 * JsonUtils.toObjectList.
 */
package com.bririrex.app.sdk.bz.usermgr.model.db;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.bz.usermgr.model.account.Attention;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 关注与被关注相关的接口类
 *
 */
public class AttentionNao extends AbsSrvDao{
    private static final String TAG = "AttentionNao";

    /**
     * 关注其他用户信息
     * @param atentionId :被关注的用户id
     * @param byAttentionId :要关注的用户id
     * @return 0 表示成功; -3接口返回失败; -1异常
     */
    public int doAttentionAdd(long atentionId,long byAttentionId){
        HttpRequest request = HttpRequest.get(ServerApiV1.ATTENTION_ADD);
        request.contentType("application/json");
        // The cookie comes from the shared AbsSrvDao base and is set before send, the same order
        // used by every method in this class.
        request.header("Cookie", getCookie());
        try {
            JSONObject jbody = new JSONObject();
            // The JSON key is spelled atentionId, and the server receives exactly these key
            // strings. Renaming the Java parameter changes nothing on the wire, but editing the
            // string changes the request.
            jbody.put("atentionId", atentionId);
            jbody.put("byAttentionId", byAttentionId);
            // send writes the body, and code() and body() then read the reply, so these calls must
            // stay in this order.
            request.send(jbody.toString());
            int rsp = request.code();
            String rbody = request.body();
            // Every call logs the URL, the JSON sent, the status and the raw reply at verbose
            // level, whether it succeeded or not.
            VLog.v(TAG,
                    String.format("url:%s|param:%s|rsp:%s|rbody:%s",
                            ServerApiV1.ATTENTION_ADD,
                            jbody.toString(),
                            rsp,
                            rbody));
            // Only a status of exactly 200 counts as success. Any other status, including other
            // 2xx codes, falls into the error branch.
            if (rsp == HttpURLConnection.HTTP_OK){

                // The statistic is recorded only after a successful add. Failed adds and all
                // cancels never count.
                statisticsAttention();

                return 0;
            } else {
                // The raw error body is handed to handleErrRsp before -3 is returned. Its outcome
                // does not change the code returned here.
                ServerUtils.handleErrRsp(rbody);
                return -3;
            }
        } catch (Exception e) {
            // Every exception from building the JSON, sending or reading ends here, so the method
            // never throws and reports -1 instead.
            VLog.e(TAG, e);
            return -1;
        }
    }

    //统计关注人数
    private void statisticsAttention(){
        // Queues a count event on the app-wide statistic manager, reached through
        // AppLib.getInstance(). It is called only from doAttentionAdd on status 200.
        AppLib.getInstance().statisticMgr.addStatisticEvent(new StatisticCountInfo(
                StatisticConstant.STATISTIC_COUNT_INFO.COMMUNITY_ATTENTION));
    }

    /**
     * 取消关注
     * @param atentionId :被关注的用户id
     * @param byAttentionId :要取消关注的用户id
     * @return 0 表示成功; -3接口返回失败; -1异常
     */
    public int doAttentionCancel(long atentionId,long byAttentionId){
        // Uses the same request shape and code scheme as doAttentionAdd, but a successful cancel
        // records no statistic event.
        HttpRequest request = HttpRequest.get(ServerApiV1.ATTENTION_CANCEL);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject jbody = new JSONObject();
            jbody.put("atentionId", atentionId);
            jbody.put("byAttentionId", byAttentionId);
            request.send(jbody.toString());
            int rsp = request.code();
            String rbody = request.body();
            VLog.v(TAG,
                    String.format("url:%s|param:%s|rsp:%s|rbody:%s",
                            ServerApiV1.ATTENTION_CANCEL,
                            jbody.toString(),
                            rsp,
                            rbody));
            if (rsp == HttpURLConnection.HTTP_OK){

                return 0;
            } else {
                ServerUtils.handleErrRsp(rbody);
                return -3;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return -1;
        }
    }

    /**
     * 获取某个用户的粉丝列表
     *
     * @param userId 用户id
     * @return 用户列表，null 表示接口返回失败
     */
    public SvrRstWrapper<List<Attention>> queryAttentonFans(long userId) {
        // The unpaged fan list sends only userId. The paged overload further down posts to the
        // same endpoint and adds page_num and page_size.
        HttpRequest request = HttpRequest.post(ServerApiV1.ATTENTION_QURRY_FANS_LIST);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject jbody = new JSONObject();
            jbody.put("userId", userId);
            request.send(jbody.toString());
            int rsp = request.code();
            String rbody = request.body();
            VLog.v(TAG,
                    String.format("url:%s|param:%s|rsp:%s|rbody:%s",
                            ServerApiV1.ATTENTION_QURRY_FANS_LIST,
                            jbody.toString(),
                            rsp,
                            rbody));
            if (rsp == HttpURLConnection.HTTP_OK) {
                // The reply is mapped into an ArrayList of Attention. A parse failure throws and
                // ends as code -1 with a null list.
                List<Attention> users = JsonUtils.toObjectList(omapper, rbody, ArrayList.class, Attention.class);
                return new SvrRstWrapper<List<Attention>>(users, 0);
            } else {
                ServerUtils.handleErrRsp(rbody);
                // Failure carries a null list, so callers must check the code or test for null
                // before iterating.
                return new SvrRstWrapper<List<Attention>>(null, -3);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return new SvrRstWrapper<List<Attention>>(null, -1);
        }
    }

    /**
     * 获取某个用户所关注的用户列表
     */
    public SvrRstWrapper<List<Attention>> queryAttentonFollow(long userId) {
        // Apart from the endpoint, this method matches queryAttentonFans(long): the same body, the
        // same mapping to Attention and the same codes.
        HttpRequest request = HttpRequest.post(ServerApiV1.ATTENTION_QURRY_ATTENYION_LIST);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject jbody = new JSONObject();
            jbody.put("userId", userId);
            request.send(jbody.toString());
            int rsp = request.code();
            String rbody = request.body();
            VLog.v(TAG,
                    String.format("url:%s|param:%s|rsp:%s|rbody:%s",
                            ServerApiV1.ATTENTION_QURRY_ATTENYION_LIST,
                            jbody.toString(),
                            rsp,
                            rbody));
            if (rsp == HttpURLConnection.HTTP_OK) {
                List<Attention> users = JsonUtils.toObjectList(omapper, rbody, ArrayList.class, Attention.class);
                return new SvrRstWrapper<List<Attention>>(users, 0);
            } else {
                ServerUtils.handleErrRsp(rbody);
                return new SvrRstWrapper<List<Attention>>(null, -3);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return new SvrRstWrapper<List<Attention>>(null, -1);
        }
    }

    /**
     * 关注列表界面，根据attentionId和byAttentionId查询关注信息
     * @param attentionId :被关注的用户id
     * @param byAttentionId ：关注的用户id
     */
    public SvrRstWrapper<Attention> queryAttentonInfo(long attentionId, long byAttentionId) {
        HttpRequest request = HttpRequest.post(ServerApiV1.ATTENTION_QURRY_ATTENYION_INFO);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject jbody = new JSONObject();
            // The parameter is spelled attentionId, but the key sent is atentionId, the same key
            // used by add and cancel.
            jbody.put("atentionId", attentionId);
            jbody.put("byAttentionId", byAttentionId);
            request.send(jbody.toString());
            int rsp = request.code();
            String rbody = request.body();
            VLog.v(TAG,
                    String.format("url:%s|param:%s|rsp:%s|rbody:%s",
                            ServerApiV1.ATTENTION_QURRY_ATTENYION_INFO,
                            jbody.toString(),
                            rsp,
                            rbody));
            Attention attention = null;
            if (rsp == HttpURLConnection.HTTP_OK) {
                // The lookup reply is parsed as a list, and only its first element is kept. Any
                // further elements are ignored.
                List<Attention> list =
                        JsonUtils.toObjectList(omapper, rbody, ArrayList.class, Attention.class);
                if (list.size() > 0) {
                    attention = list.get(0);
                }
                // An empty list still returns code 0 with a null Attention. Callers therefore tell
                // "no relation" (null, 0) apart from failure (null, -3 or -1) only by the code.
                return new SvrRstWrapper<Attention>(attention, 0);
            } else {
                ServerUtils.handleErrRsp(rbody);
                return new SvrRstWrapper<Attention>(null, -3);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return new SvrRstWrapper<Attention>(null, -1);
        }
    }

    /**
     * 根据userId查询关注数和被关注数
     * @param userId :
     * @return :接口返回失败SvrRstWrapper["code"]=-3,int[]==null,int[0]=fans,int[1]=attention
     */
    public SvrRstWrapper<int[]> queryAttentonNums(long userId) {
        HttpRequest request = HttpRequest.post(ServerApiV1.ATTENTION_QURRY_ATTENYION_COUNT);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject jbody = new JSONObject();
            jbody.put("userId", userId);
            request.send(jbody.toString());
            int rsp = request.code();
            String rbody = request.body();
            VLog.v(TAG,
                    String.format("url:%s|param:%s|rsp:%s|rbody:%s",
                            ServerApiV1.ATTENTION_QURRY_ATTENYION_COUNT,
                            jbody.toString(),
                            rsp,
                            rbody));
            if (rsp == HttpURLConnection.HTTP_OK) {
                // The result has two slots: index 0 holds the fan count and index 1 the follow
                // count.
                int rst[] = new int[2];
                JSONObject json = new JSONObject(rbody);
                // optInt yields 0 when a key is missing or cannot be read as a number. So a reply
                // of {"fans":5} gives [5, 0] with code 0, not an error. A reply that is not a JSON
                // object throws and returns -1.
                rst[0] = json.optInt("fans");
                rst[1] = json.optInt("attention");
                VLog.v(TAG, "rst[0]="+rst[0]+",rst[1]="+rst[1]);
                return new SvrRstWrapper<int[]>(rst, 0);
            } else {
                ServerUtils.handleErrRsp(rbody);
                return new SvrRstWrapper<int[]>(null, -3);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return new SvrRstWrapper<int[]>(null, -1);
        }
    }

    /**
     * 查询推荐的默认用户
     * @param userId 当前登陆用户id
     */
    public SvrRstWrapper<List<User>> queryAttentonRecommendList(long userId) {
        // Recommended entries are mapped to User rather than Attention, unlike the other list
        // queries in this class.
        HttpRequest request = HttpRequest.post(ServerApiV1.ATTENTION_QURRY_ATTENYION_RECOMMEND);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject jbody = new JSONObject();
            jbody.put("userId", userId);
            request.send(jbody.toString());
            int rsp = request.code();
            String rbody = request.body();
            VLog.v(TAG,
                    String.format("url:%s|param:%s|rsp:%s|rbody:%s",
                            ServerApiV1.ATTENTION_QURRY_ATTENYION_RECOMMEND,
                            jbody.toString(),
                            rsp,
                            rbody));
            if (rsp == HttpURLConnection.HTTP_OK) {
                List<User> users = JsonUtils.toObjectList(omapper, rbody, ArrayList.class, User.class);
                return new SvrRstWrapper<List<User>>(users, 0);
            } else {
                ServerUtils.handleErrRsp(rbody);
                return new SvrRstWrapper<List<User>>(null, -3);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return new SvrRstWrapper<List<User>>(null, -1);
        }
    }

    /**
     * 查询关注指定userId的粉丝用户
     */
    public SvrRstWrapper<List<Attention>> queryAttentonFans(long userId, int pageNum,
                                                          int pageSize) {
        // The paged fan list posts to the same endpoint as the unpaged overload. page_num and
        // page_size are added exactly as given, with no range check here.
        HttpRequest request = HttpRequest.post(ServerApiV1.ATTENTION_QURRY_FANS_LIST);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject jbody = new JSONObject();
            jbody.put("userId", userId);
            jbody.put("page_num", pageNum);
            jbody.put("page_size", pageSize);
            request.send(jbody.toString());
            int rsp = request.code();
            String rbody = request.body();
            VLog.v(TAG,
                    String.format("url:%s|param:%s|rsp:%s|rbody:%s",
                            ServerApiV1.ATTENTION_QURRY_FANS_LIST,
                            jbody.toString(),
                            rsp,
                            rbody));
            if (rsp == HttpURLConnection.HTTP_OK) {
                List<Attention> users = JsonUtils.toObjectList(omapper, rbody, ArrayList.class, Attention.class);
                return new SvrRstWrapper<List<Attention>>(users, 0);
            } else {
                ServerUtils.handleErrRsp(rbody);
                return new SvrRstWrapper<List<Attention>>(null, -3);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return new SvrRstWrapper<List<Attention>>(null, -1);
        }
    }

    /**
     * 查询用户指定userId所关注的用户列表
     */
    public SvrRstWrapper<List<Attention>> queryAttentonFollow(long userId, int pageNum,
                                                            int pageSize) {
        // The paged follow list has the same body shape as the paged fan query. The paging values
        // pass through unchanged, so whether pages start at 0 or 1 is left to the caller and
        // server.
        HttpRequest request = HttpRequest.post(ServerApiV1.ATTENTION_QURRY_ATTENYION_LIST);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject jbody = new JSONObject();
            jbody.put("userId", userId);
            jbody.put("page_num", pageNum);
            jbody.put("page_size", pageSize);
            request.send(jbody.toString());
            int rsp = request.code();
            String rbody = request.body();
            VLog.v(TAG,
                    String.format("url:%s|param:%s|rsp:%s|rbody:%s",
                            ServerApiV1.ATTENTION_QURRY_ATTENYION_LIST,
                            jbody.toString(),
                            rsp,
                            rbody));
            if (rsp == HttpURLConnection.HTTP_OK) {
                List<Attention> users = JsonUtils.toObjectList(omapper, rbody, ArrayList.class, Attention.class);
                return new SvrRstWrapper<List<Attention>>(users, 0);
            } else {
                ServerUtils.handleErrRsp(rbody);
                return new SvrRstWrapper<List<Attention>>(null, -3);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return new SvrRstWrapper<List<Attention>>(null, -1);
        }
    }
}
