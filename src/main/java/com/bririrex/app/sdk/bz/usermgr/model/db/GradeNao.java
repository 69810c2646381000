/*
 * Fetches the grade reference tables from the server: experience rules, levels and privilege
 * entries. Each method issues a bodiless request carrying the session cookie, reads the status and
 * reply, and maps a 200 reply into a list with JsonUtils.toObjectList. Unlike the follow and task
 * queries, failures return an empty list rather than null, paired with -3 for a non-200 reply or
 * -1 for an exception. Callers can therefore iterate the result without a null check and must read
 * the code to spot failure.
 */
package com.bririrex.app.sdk.bz.usermgr.model.db;

import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.bz.usermgr.model.grade.AddRule;
import com.bririrex.app.sdk.bz.usermgr.model.grade.ExpLevel;
import com.bririrex.app.sdk.bz.usermgr.model.grade.PrivilegeInfo;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 等级和勋章信息相关接口
 *
 */

public class GradeNao extends AbsSrvDao {
    private static final String TAG = "GradeNao";

    /**
     * 查询所有的等级升级规则
     */
    public SvrRstWrapper<List<AddRule>> queryAllExpRule() {
        HttpRequest request = HttpRequest.get(ServerApiV1.GRADE_QUERRY_EXP_RULES);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            // No body is sent here, and the status is read right after the headers are set; the
            // same pattern is used by all three queries.
            int rsp = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", ServerApiV1.GRADE_QUERRY_EXP_RULES, rsp, rbody));
            // Only exactly 200 is parsed. A malformed reply then throws and lands in the catch
            // with code -1 and an empty list.
            if (rsp == HttpURLConnection.HTTP_OK) {
                List<AddRule> infoList = JsonUtils.toObjectList(omapper, rbody, ArrayList.class, AddRule.class);
                return new SvrRstWrapper<List<AddRule>>(infoList, 0);
            } else {
                ServerUtils.handleErrRsp(rbody);
                // Collections.EMPTY_LIST is an immutable shared instance, so callers must not add
                // to the list they receive on failure.
                return new SvrRstWrapper<List<AddRule>>(Collections.EMPTY_LIST, -3);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return new SvrRstWrapper<List<AddRule>>(Collections.EMPTY_LIST, -1);
        }
    }

    /**
     * 查询所有等级
     * 
     * @return 无数据时，返回List<ExpLevel>=Collections.EMPTY_LIST
     */
    public SvrRstWrapper<List<ExpLevel>> queryAllLevel() {
        HttpRequest request = HttpRequest.get(ServerApiV1.GRADE_QUERRY_LEVELS);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            int rsp = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", ServerApiV1.GRADE_QUERRY_LEVELS, rsp, rbody));
            if (rsp == HttpURLConnection.HTTP_OK) {
                List<ExpLevel> infoList = JsonUtils.toObjectList(omapper, rbody, ArrayList.class, ExpLevel.class);
                return new SvrRstWrapper<List<ExpLevel>>(infoList, 0);
            } else {
                ServerUtils.handleErrRsp(rbody);
                // The wrapper here is built without a type argument, but like the other failure
                // branches it carries an empty list with -3.
                return new SvrRstWrapper(Collections.emptyList(), -3);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return new SvrRstWrapper<List<ExpLevel>>(Collections.EMPTY_LIST, -1);
        }
    }

    /**
     * 查询所有勋章信息
     */
    public SvrRstWrapper<List<PrivilegeInfo>> queryAllPrivilege() {
        HttpRequest request = HttpRequest.get(ServerApiV1.GRADE_QUERRY_PRIVILEGE);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            int rsp = request.code();
            String rbody = request.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s|rbody:%s", ServerApiV1.GRADE_QUERRY_PRIVILEGE, rsp, rbody));
            if (rsp == HttpURLConnection.HTTP_OK) {
                // Privilege entries follow the same rule as the other two queries: a list on
                // success, an empty immutable list on any failure.
                List<PrivilegeInfo> infoList = JsonUtils.toObjectList(omapper, rbody, ArrayList.class, PrivilegeInfo.class);
                return new SvrRstWrapper<List<PrivilegeInfo>>(infoList, 0);
            } else {
                ServerUtils.handleErrRsp(rbody);
                return new SvrRstWrapper<List<PrivilegeInfo>>(Collections.EMPTY_LIST, -3);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            return new SvrRstWrapper<List<PrivilegeInfo>>(Collections.EMPTY_LIST, -1);
        }
    }
}
