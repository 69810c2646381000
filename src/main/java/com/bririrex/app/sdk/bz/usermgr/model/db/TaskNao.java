/*
 * Talks to the task endpoints: reporting a completed task, reading task rules and loading the
 * current user's task state. completeTask posts the task code with a time-stamped token and
 * returns a plain int. The two queries are bodiless reads that return SvrRstWrapper values. All
 * three send the session cookie and use the same codes: 0 on HTTP 200, -3 after
 * ServerUtils.handleErrRsp for other statuses, and -1 on exception.
 */
package com.bririrex.app.sdk.bz.usermgr.model.db;

import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.bz.usermgr.model.grade.AddRule;
import com.bririrex.app.sdk.bz.usermgr.model.task.TaskInfo;
import com.bririrex.app.sdk.bz.usermgr.model.task.TaskProgress;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * 任务相关接口
 *
 */

public class TaskNao extends AbsSrvDao {
    private static final String TAG = "TaskNao";

    /**
     * 完成任务的接口
     * @param code 任务码
     * @return 0 表示成功; -3接口返回失败; -1异常
     */
    public int completeTask(int code) {
        HttpRequest request = HttpRequest.post(ServerApiV1.COMPLETED_TASK);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        // A fresh Random is created on each call and used only to pick the two padding digits
        // below.
        Random random = new Random();
        // nextInt(90) gives 0 to 89, so adding 10 always yields a two-digit number from 10 to 99.
        // The addition happens before the + "" turns the result into a string.
        String strRandom = random.nextInt(90) + 10 + "";
        // The same two digits wrap the millisecond clock on both sides: digits 37 with a clock of
        // 1234 give "37123437". The token is built before the try, so it reflects when the request
        // was prepared.
        String encrypt = strRandom + System.currentTimeMillis() + strRandom;
        try {
            JSONObject jbody = new JSONObject();
            jbody.put("code", code);
            jbody.put("encrypt", encrypt);
            
            request.send(jbody.toString());
            int rsp = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s",
                                            ServerApiV1.COMPLETED_TASK,
                                            jbody.toString(),
                                            rsp,
                                            rbody));
            // The reply body is logged but never parsed. Only the status decides the result.
            if (rsp == HttpURLConnection.HTTP_OK ) {
                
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
     * 查询所有的任务规则
     */
    public SvrRstWrapper<List<AddRule>> queryAllTaskRule() {
        // GRADE_QUERRY_RULES is used as a format string and filled with "1" before the request is
        // built.
        HttpRequest request = HttpRequest.get(String.format(ServerApiV1.GRADE_QUERRY_RULES, "1"));
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            int rsp = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", ServerApiV1.GRADE_QUERRY_EXP_RULES, rsp, rbody));
            if (rsp == HttpURLConnection.HTTP_OK) {
                List<AddRule> infoList = JsonUtils.toObjectList(omapper, rbody, ArrayList.class, AddRule.class);
                return new SvrRstWrapper<List<AddRule>>(infoList, 0);
            } else {
                ServerUtils.handleErrRsp(rbody);
                // Unlike GradeNao, failure here carries null instead of an empty list, so callers
                // need a null check.
                return new SvrRstWrapper<List<AddRule>>(null, -3);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return new SvrRstWrapper<List<AddRule>>(null, -1);
        }
    }
    
    /**
     * 查询所有任务信息
     */
    public SvrRstWrapper<TaskInfo> queryAllUserTask() {
        HttpRequest request = HttpRequest.get(ServerApiV1.QUERY_USER_TASK);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        // Declared outside the try so the catch can return it. If parsing fails after the TaskInfo
        // is created, the partly filled object comes back with code -1; otherwise the result is
        // null.
        TaskInfo info = null;
        try {
            int rsp = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s",
                                            ServerApiV1.QUERY_USER_TASK,
                                            "",
                                            rsp,
                                            rbody));
            if (rsp == HttpURLConnection.HTTP_OK) {
                // The reply must be a JSON object. The scalar fields use optInt, so any that are
                // missing read as 0.
                JSONObject json = new JSONObject(rbody);
                info = new TaskInfo();
                info.id = json.optInt("id");
                info.loginDays = json.optInt("loginDays");
                info.userId = json.optInt("userId");
                info.gold = json.optInt("gold");
                // The task and uniqueTask fields hold nested JSON, which optString returns as text
                // for toObjectList to parse again into TaskProgress lists. A missing key yields an
                // empty string.
                info.normalTasks = JsonUtils.toObjectList(omapper,
                                                          json.optString("task"),
                                                          ArrayList.class,
                                                          TaskProgress.class);
                info.uniqueTask = JsonUtils.toObjectList(omapper,
                                                         json.optString("uniqueTask"),
                                                          ArrayList.class,
                                                          TaskProgress.class);

                return new SvrRstWrapper<TaskInfo>(info, 0);
            } else {
                ServerUtils.handleErrRsp(rbody);
                return new SvrRstWrapper<TaskInfo>(null, -3);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return new SvrRstWrapper<TaskInfo>(info, -1);
        }
    }
}
