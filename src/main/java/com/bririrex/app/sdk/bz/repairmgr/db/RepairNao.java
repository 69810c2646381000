/*
 * Wraps the after-sales repair endpoints as blocking HTTP calls that return a SvrRstWrapper
 * carrying either the parsed result with code 0 or null with a negative code. Each method builds a
 * request against a ServerApiV1 address, serialises its arguments into a JSON body where it has
 * one, reads the status and body, logs both, and converts the body with the inherited omapper or
 * with org.json. Every failure is folded into two codes: -3 when the server answers but the call
 * is not accepted, and -1 when anything throws, including unreadable JSON. Most calls send the
 * session cookie from getCookie; querySnStatus and snMatches send none. The two SN methods also
 * write server fields back into the caller's own list objects.
 */
package com.bririrex.app.sdk.bz.repairmgr.db;

import com.bririrex.app.sdk.bz.repairmgr.model.Accessories;
import com.bririrex.app.sdk.bz.repairmgr.model.ApplyRepair;
import com.bririrex.app.sdk.bz.repairmgr.model.LogisticDetail;
import com.bririrex.app.sdk.bz.repairmgr.model.LogisticDevice;
import com.bririrex.app.sdk.bz.repairmgr.model.PartInfo;
import com.bririrex.app.sdk.bz.repairmgr.model.Repair;
import com.bririrex.app.sdk.bz.repairmgr.model.RepairDetail;
import com.bririrex.app.sdk.bz.repairmgr.model.SnStatus;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 售后维修网络连接管理类
 */
public class RepairNao extends AbsSrvDao {

    /**
     * Tag passed to every VLog call in this class, so all request and response logs can be
     * filtered together.
     */
    private static final String TAG = "RepairNao";

    /**
     * 查询机型配件信息
     */
    public SvrRstWrapper<List<Accessories>> queryAccessories(String model) {
        // Same pattern as the other methods: the request is built and the cookie attached before
        // the try block, so any exception thrown while building it reaches the caller instead of
        // becoming code -1.
        HttpRequest httpt = HttpRequest.post(ServerApiV1.QUERY_ACCESSORIES);
        httpt.contentType("application/json");
        httpt.header("Cookie", getCookie());
        try {
            JSONObject journey = new JSONObject();
            journey.put("model", model);
            httpt.send(journey.toString());
            // Status is read only after the body has been sent, and the status and raw body are
            // both logged before any parsing, so a body that fails to parse still shows up in the
            // verbose log.
            int rcode = httpt.code();
            String rbody = httpt.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s", ServerApiV1.QUERY_ACCESSORIES,
                    journey.toString(), "  rbody:" + rbody + "  rcode:" + rcode));
            if (rcode == HttpURLConnection.HTTP_OK) {
                // The body must be a JSON array; each element is mapped to an Accessories through
                // the inherited omapper, and a body of any other shape throws and ends as -1.
                List<Accessories> retObj = JsonUtils.toObjectList(omapper, rbody, ArrayList.class, Accessories.class);
                return new SvrRstWrapper<>(retObj, 0);
            } else {
                // Any status other than 200, including other 2xx codes, is reported as -3 with no
                // payload.
                return new SvrRstWrapper<>(null, -3);
            }
        } catch (Exception e) {
            VLog.e(TAG, e.toString());
            // Parse and I/O errors alike end here; only the exception's text is logged, not its
            // stack trace.
            return new SvrRstWrapper<>(null, -1);
        }
    }

    /**
     * 查询邮寄信息
     */
    public SvrRstWrapper<LogisticDetail> queryLogisticDetail(long id) {
        // The id is appended straight onto the endpoint string, for example 42 turns the address
        // into the base path followed by 42, so the base is expected to end where an id can
        // follow.
        HttpRequest httpt = HttpRequest.get(ServerApiV1.QUERY_LOGISTIC_DETAIL + id);
        httpt.contentType("application/json");
        httpt.header("Cookie", getCookie());
        try {
            // No body is sent on this GET; only the status and response are read.
            int rcode = httpt.code();
            String rbody = httpt.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s", ServerApiV1.QUERY_LOGISTIC_DETAIL,
                    "  rbody:" + rbody + "  rcode:" + rcode));
            if (rcode == HttpURLConnection.HTTP_OK) {
                // The whole body is read as one LogisticDetail object rather than a list.
                LogisticDetail retObj = omapper.readValue(rbody, LogisticDetail.class);
                return new SvrRstWrapper<>(retObj, 0);
            } else {
                return new SvrRstWrapper<>(null, -3);
            }
        } catch (Exception e) {
            VLog.e(TAG, e.toString());
            return new SvrRstWrapper<>(null, -1);
        }
    }

    /**
     * 查询检测信息
     */
    public SvrRstWrapper<List<RepairDetail>> queryRepairDetails(String uuid, int pageNum, int pageSize) {

        // Paging values are passed through unchecked; the server decides what a zero or negative
        // pageNum or pageSize means.
        HttpRequest httpt = HttpRequest.post(ServerApiV1.QUERY_DEVICE_DETAIL);
        httpt.contentType("application/json");
        httpt.header("Cookie", getCookie());
        try {
            JSONObject journey = new JSONObject();
            journey.put("uuid", uuid);
            journey.put("pageNum", pageNum);
            journey.put("pageSize", pageSize);
            httpt.send(journey.toString());
            int rcode = httpt.code();
            String rbody = httpt.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s", ServerApiV1.QUERY_DEVICE_DETAIL,
                    journey.toString(), "  rbody:" + rbody + "  rcode:" + rcode));
            if (rcode == HttpURLConnection.HTTP_OK) {
                // An empty JSON array gives an empty list with code 0, which callers can tell
                // apart from the null list that comes with -3 or -1.
                List<RepairDetail> retObj =
                        JsonUtils.toObjectList(omapper, rbody, ArrayList.class, RepairDetail.class);
                return new SvrRstWrapper<>(retObj, 0);
            } else {
                return new SvrRstWrapper<>(null, -3);
            }
        } catch (Exception e) {
            VLog.e(TAG, e.toString());
            return new SvrRstWrapper<>(null, -1);
        }
    }

    /**
     * 查询申请维修的记录
     */
    public SvrRstWrapper<List<Repair>> queryRepairs() {
        // Lists every repair application for the session the cookie identifies; no other filter is
        // sent.
        HttpRequest httpt = HttpRequest.get(ServerApiV1.QUERY_DEVICES);
        httpt.contentType("application/json");
        httpt.header("Cookie", getCookie());
        try {
            int rcode = httpt.code();
            String rbody = httpt.body();
            VLog.v(TAG, String.format("url:%s|rsp:%s", ServerApiV1.QUERY_DEVICES,
                    "  rbody:" + rbody + "  rcode:" + rcode));
            if (rcode == HttpURLConnection.HTTP_OK) {
                List<Repair> retObj =
                        JsonUtils.toObjectList(omapper, rbody, ArrayList.class, Repair.class);
                return new SvrRstWrapper<>(retObj, 0);
            } else {
                return new SvrRstWrapper<>(null, -3);
            }
        } catch (Exception e) {
            VLog.e(TAG, e.toString());
            return new SvrRstWrapper<>(null, -1);
        }
    }

    /**
     * 查询设备是否为平台申请、机器是否已做质检
     */
    public SvrRstWrapper<List<SnStatus>> querySnStatus(List<SnStatus> snList) {
        // No cookie header is set on this request, so it is sent without the session cookie.
        HttpRequest httpt = HttpRequest.post(ServerApiV1.QUERY_SN_STATUS);
        httpt.contentType("application/json");
        try {
            // The body is a bare JSON array with one object per input entry; an empty snList sends
            // an empty array.
            JSONArray journey = new JSONArray();
            for (int i = 0, size = snList.size(); i < size; i++) {
                SnStatus snStatus = snList.get(i);
                JSONObject json = new JSONObject();
                json.put("uuid", snStatus.getUuid());
                json.put("sn", snStatus.getSn());
                json.put("model", snStatus.getModel());
                journey.put(json);
            }
            httpt.send(journey.toString());
            int rcode = httpt.code();
            String rbody = httpt.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s", ServerApiV1.QUERY_SN_STATUS,
                    journey.toString(), "  rbody:" + rbody + "  rcode:" + rcode));
            if (rcode == HttpURLConnection.HTTP_OK) {
                // On status 200 the body is read as an object whose error_code decides whether the
                // entries are merged back.
                JSONObject jObj = new JSONObject(rbody);
                int error_code = jObj.optInt("error_code");
                if (error_code == 0) {
                    // If error_code is 0 but error_info is missing, optJSONArray returns null, the
                    // toString call throws, and the result is -1.
                    JSONArray error_info = jObj.optJSONArray("error_info");
                    VLog.v(TAG, "querySnStatus:" + error_info.toString());
                    for (int i = 0, len = error_info.length(); i < len; i++) {
                        JSONObject each = error_info.optJSONObject(i);
                        // Every answer is compared against every input entry by uuid, so the work
                        // grows with the product of the two sizes, and duplicate uuids in snList
                        // all receive the same values.
                        for (SnStatus snStatus : snList) {
                            // Entries whose uuid is not in the answer keep their earlier
                            // checkStatus and source; a null uuid in snList throws here and gives
                            // -1.
                            if (snStatus.getUuid().equals(each.optString("uuid"))) {
                                snStatus.setCheckStatus(each.optInt("checkStatus"));
                                snStatus.setSource(each.optInt("source"));
                            }
                        }
                    }
                }
                // The caller's own list is returned with code 0 even when error_code was non-zero,
                // in which case nothing in it was changed.
                return new SvrRstWrapper<>(snList, 0);
            } else {
                return new SvrRstWrapper<>(null, -3);
            }
        } catch (Exception e) {
            VLog.e(TAG, e.toString());
            return new SvrRstWrapper<>(null, -1);
        }
    }

    /**
     * 更新并保存配件信息
     */
    public SvrRstWrapper<String> saveLogistic(LogisticDevice device) {
        // Sends the courier details of a repair order, identified by device.id.
        HttpRequest httpt = HttpRequest.post(ServerApiV1.SAVE_LOGISTIC_ADDRESS);
        httpt.contentType("application/json");
        httpt.header("Cookie", getCookie());
        try {
            JSONObject journey = new JSONObject();
            journey.put("id", device.id);
            journey.put("logisticsCompany", device.logisticsCompany);
            journey.put("logisticsCode", device.logisticsCode);
            journey.put("username", device.username);
            journey.put("phone", device.phone);
            journey.put("address", device.address);
            // partInfo is left out when the list is null or empty, and only each part's code is
            // sent.
            if (device.partInfo != null && !device.partInfo.isEmpty()) {
                JSONArray array = new JSONArray();
                for (int i = 0, len = device.partInfo.size(); i < len; i++) {
                    PartInfo partInfo = device.partInfo.get(i);
                    JSONObject subJson = new JSONObject();
                    subJson.put("code", partInfo.code);
                    array.put(i, subJson);
                }
                // The parts are added as the text of a JSON array, so the server receives a quoted
                // string, not a nested array as qualityDevice is in saveRepair.
                journey.put("partInfo", array.toString());
            }
            httpt.send(journey.toString());
            int rcode = httpt.code();
            String rbody = httpt.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s", ServerApiV1.SAVE_LOGISTIC_ADDRESS,
                    journey.toString(), "  rbody:" + rbody + "  rcode:" + rcode));
            if (rcode == HttpURLConnection.HTTP_OK) {
                // On status 200 the raw response body is handed back unparsed.
                return new SvrRstWrapper<>(rbody, 0);
            } else {
                return new SvrRstWrapper<>(null, -3);
            }
        } catch (Exception e) {
            VLog.e(TAG, e.toString());
            return new SvrRstWrapper<>(null, -1);
        }
    }

    /**
     * 申请返修
     */
    public SvrRstWrapper<String> saveRepair(ApplyRepair repair) {
        HttpRequest httpt = HttpRequest.post(ServerApiV1.SAVE_REPAIR);
        httpt.contentType("application/json");
        httpt.header("Cookie", getCookie());
        try {
            JSONObject journey = new JSONObject();
            // Key names are the server's field names and must match it exactly.
            journey.put("devSource", repair.devSource); //设备来源
            journey.put("applySource", repair.applySource); //申请来源
            journey.put("realname", repair.realname); //真实姓名
            journey.put("username", repair.username); //用户名
            journey.put("phone", repair.phone); //手机号
            if (repair.buyCode != null) {
                journey.put("buyCode", repair.buyCode); //卡券码
            }
            if (repair.qualityDevices != null && !repair.qualityDevices.isEmpty()) {
                JSONArray array = new JSONArray();
                for (int i = 0, len = repair.qualityDevices.size(); i < len; i++) {
                    // Each device serialises itself through encoding(), and the results keep the
                    // list's order.
                    array.put(i, repair.qualityDevices.get(i).encoding());
                }
                journey.put("qualityDevice", array);
            }
            httpt.send(journey.toString());
            int rcode = httpt.code();
            String rbody = httpt.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s", ServerApiV1.SAVE_REPAIR, journey.toString(),
                    "  rbody:" + rbody + "  rcode:" + rcode));
            // Success here depends on error_code in the body, not on the HTTP status; a body that
            // is not a JSON object, such as an HTML error page, throws and gives -1.
            JSONObject jObj = new JSONObject(rbody);
            int error_code = jObj.optInt("error_code");
            // A missing error_code reads as 0 through optInt, so a JSON object without that key
            // counts as success.
            if (error_code == 0) {
                return new SvrRstWrapper<>(rbody, 0);
            } else {
                return new SvrRstWrapper<>(null, -3);
            }
        } catch (Exception e) {
            VLog.e(TAG, e.toString());
            return new SvrRstWrapper<>(null, -1);
        }
    }

    /**
     * APP检测轨迹仪时，调用此接口
     */
    public SvrRstWrapper<List<SnStatus>> snMatches(List<SnStatus> snList) {
        // Like querySnStatus, sent without the cookie header; each input entry becomes one object
        // in a JSON array.
        HttpRequest httpt = HttpRequest.post(ServerApiV1.SN_MATCHES);
        httpt.contentType("application/json");
        try {
            JSONArray journey = new JSONArray();
            for (SnStatus snStatus : snList) {
                // Only the value sent is shortened; the SnStatus object itself keeps its full
                // serial.
                String snNumber = snStatus.getSn();
                // 序列号超过14位且后缀非纯数字时，若前14位中无S/R标记则只取前14位
                if (!StringUtils.isEmpty(snNumber) && snNumber.length() >= 14 &&
                        !StringUtils.isNumeric(snNumber.substring(14, snNumber.length()))) {
                    // lastIndexOf with 14 searches back from index 14, so the first character
                    // after the first 14 is checked as well, and a match at index 0 is ignored by
                    // the greater-than-zero test.
                    int lastIndexOfS = snNumber.lastIndexOf("S", 14);
                    boolean isProcess = lastIndexOfS > 0;
                    boolean isProcessA = snNumber.lastIndexOf("s", 14) > 0;
                    isProcess = isProcess || isProcessA;
                    int lastIndexOfR = snNumber.lastIndexOf("R", 14);
                    boolean isLockScreen = lastIndexOfR > 0;
                    boolean isLockScreenA = snNumber.lastIndexOf("r", 14) > 0;
                    isLockScreen = isLockScreen || isLockScreenA;
                    // Example: 12345678901234AB is 16 long with suffix AB and contains no S, s, R
                    // or r, so 12345678901234 is sent; 1234S678901234AB has S at index 4 and is
                    // sent whole.
                    if (!isProcess && !isLockScreen) {
                        snNumber = snNumber.substring(0, 14);
                    }
                }
                // Keys sn, uuid, proCode and useDateMs are sent for each entry.
                JSONObject json = new JSONObject();
                json.put("sn", snNumber);
                json.put("uuid", snStatus.getUuid());
                json.put("proCode", snStatus.getProCode());
                json.put("useDateMs", snStatus.getUseDateMs());
                journey.put(json);
            }
            httpt.send(journey.toString());
            int rcode = httpt.code();
            String rbody = httpt.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s", ServerApiV1.SN_MATCHES,
                    journey.toString(), "  rbody:" + rbody + "  rcode:" + rcode));
            if (rcode == HttpURLConnection.HTTP_OK) {
                JSONObject jObj = new JSONObject(rbody);
                int error_code = jObj.optInt("error_code");
                // Unlike querySnStatus, only checkStatus is written back; source is left as it
                // was.
                if (error_code == 0) {
                    JSONArray errorInfo = jObj.optJSONArray("error_info");
                    VLog.v(TAG, "snMatches:" + errorInfo.toString());
                    for (int i = 0, countI = errorInfo.length(); i < countI; i++) {
                        JSONObject each = errorInfo.optJSONObject(i);
                        for (SnStatus snStatus : snList) {
                            // Matching is by uuid, so a changed serial does not stop the answer
                            // from finding its entry.
                            if (snStatus.getUuid().equals(each.optString("uuid"))) {
                                snStatus.setCheckStatus(each.optInt("checkStatus"));
                            }
                        }
                    }
                }
                // The caller's list is returned, now updated in place, with code 0 whenever the
                // status was 200.
                return new SvrRstWrapper<>(snList, 0);
            } else {
                return new SvrRstWrapper<>(null, -3);
            }
        } catch (Exception e) {
            VLog.e(TAG, e.toString());
            return new SvrRstWrapper<>(null, -1);
        }
    }

}
