/*
 * Talks to the server's track endpoints to delete, save, update and query motion tracks and the
 * driving grade, score and total summaries. Each method builds an HttpRequest with a JSON content
 * type and the session cookie from getCookie(), sends any JSON body (built with omapper or
 * org.json), then reads the status code and body and logs both. On HTTP 200 the body is mapped
 * into model objects; otherwise the body goes to ServerUtils.handleErrRsp. Every method except
 * queryTracks catches and logs its exceptions and returns a failure value. Grade lists and the
 * last queried totals are also persisted through their model classes.
 */
package com.bririrex.app.sdk.bz.paiyouq.dao;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrackList;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackDayInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackGradeInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackMonthInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackTotalInfo;
import com.bririrex.app.sdk.bz.usermgr.ServerApiV1;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.service.AbsSrvDao;
import com.bririrex.app.sdk.bz.usermgr.service.ServerUtils;
import com.bririrex.app.sdk.framework.language.LanguageMgr;
import com.bririrex.app.sdk.transport.exception.CommNetworkException;
import com.bririrex.app.sdk.transport.impl.http.HttpRequest;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The raw ArrayList.class passed to JsonUtils.toObjectList in queryTracks is the reason for the
 * suppressed warnings.
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class TrackDao extends AbsSrvDao {
    private static final String TAG = "TrackDao";
    private static final int TITLE_LENGTH = 10;

    // The id is formatted into the URL and no body is sent. Returns true on 200 or on the one
    // error code the server uses for an already deleted track. Returns false on any other code or
    // on an exception.
    public boolean deleteTrack(long trackId) {
        String url = String.format(ServerApiV1.TRACK_DELETE, trackId);
        HttpRequest request = HttpRequest.get(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            int rspCode = request.code();
            String rspResult = request.body();
            // The log shows the unformatted URL template and gives the id separately as the param.
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApiV1.TRACK_DELETE, "[trackId:"+trackId+"]", rspCode, rspResult));
            if (rspCode == HttpURLConnection.HTTP_OK) {
                return true;
            } else {
                int retCode = ServerUtils.handleErrRsp(rspResult);
                // the server reports an already deleted track with this code
                if (retCode == 196609) {
                    return true;
                }
            }

        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return false;
    }

    // A null or empty list returns false without any request. Otherwise the ids are sent together
    // in one MotionTrackList body, so the result covers the whole batch.
    public boolean deleteTracks(List<Long> trackIdList) {
        if (trackIdList == null || trackIdList.isEmpty()) {
            return false;
        }
        String url = ServerApiV1.TRACK_DELETE_LIST;
        HttpRequest request = HttpRequest.post(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            MotionTrackList motionTrackList = new MotionTrackList();
            motionTrackList.trackIdList = trackIdList;
            String content = omapper.writeValueAsString(motionTrackList);
            request.send(content);
            int rspCode = request.code();
            String rspResult = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, "[trackIds:"+trackIdList+"]", rspCode, rspResult));
            if (rspCode == HttpURLConnection.HTTP_OK) {
                return true;
            }
            // The parsed error code is not used here; the call is only for its side effects, and
            // the method returns false either way.
            ServerUtils.handleErrRsp(rspResult);
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return false;
    }

    // Returns the id the server assigned to the saved track. Returns -1 on a non-200 code, on a
    // body without a usable trackId, or on an exception.
    public long insertTrack(MotionTrack track) {
        String url = ServerApiV1.TRACK_SAVE;
        HttpRequest request = HttpRequest.post(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            String content = omapper.writeValueAsString(track);
            request.send(content);
            int rspCode = request.code();
            String rspResult = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, content, rspCode, rspResult));
            if (rspCode == HttpURLConnection.HTTP_OK) {
                   JSONObject js = ServerUtils.handleBodyRsp(rspResult);
                   // isNull is true both for a missing key and for JSON null, so optLong's default
                   // of 0 is never returned as an id.
                   if (js != null&&!js.isNull("trackId")) {
                       return js.optLong("trackId");
                   }
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return -1;
    }

    public Resfrag queryDetail(Resfrag resFrag) {
        String url = String.format(ServerApiV1.TRACK_FIND, resFrag.track.remoteSvrId);
        HttpRequest request = HttpRequest.get(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            int rspCode = request.code();
            String rspResult = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", ServerApiV1.TRACK_FIND, "[trackId:"+resFrag.track.remoteSvrId+"]", rspCode, rspResult));
            if (rspCode == HttpURLConnection.HTTP_OK) {
                MotionTrack track = JsonUtils.toObject(MotionTrack.class, rspResult);
                resFrag.track = track;
                // The server's id moves into remoteSvrId and the local id is set to -1, so later
                // calls such as updateTrack find the server id where they expect it.
                resFrag.track.remoteSvrId = track.id;
                resFrag.track.id = -1;
                return resFrag;
            }
            ServerUtils.handleErrRsp(rspResult);
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

    // Returns nothing; the parsed grades are stored through TrackGradeInfo.saveGradeInfos. On a
    // non-200 code or an exception nothing is saved, so earlier stored grades stay as they were.
    public void queryGrade() {
        String url = ServerApiV1.TRACK_GRADE;
        HttpRequest request = HttpRequest.get(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            int rspCode = request.code();
            String rspResult = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, "[]", rspCode, rspResult));
            if (rspCode == HttpURLConnection.HTTP_OK) {
                // A HashSet is used, so entries that TrackGradeInfo counts as equal are stored
                // once.
                HashSet<TrackGradeInfo>gradeInfos = new HashSet<>();
                JSONArray array = new JSONArray(rspResult);
                for (int i=0; i<array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    TrackGradeInfo gradeInfo = TrackGradeInfo.parseJson(obj);
                    gradeInfos.add(gradeInfo);
                }
                TrackGradeInfo.saveGradeInfos(gradeInfos);
            } else {
                ServerUtils.handleErrRsp(rspResult);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
    }

    /**
     * 查询最近半年的轨迹汇总记录
     */
    public TrackTotalInfo queryHalfYearTotalInfo() {
        String url = ServerApiV1.TRACK_TOTAL;
        HttpRequest request = HttpRequest.post(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        // The info is created before the try, so callers always get a non-null object. On failure
        // its fields keep their defaults, unlike queryTotalInfo, which returns null.
        TrackTotalInfo info = new TrackTotalInfo();
        try {
            long now = TimeUtils.getBeginDay(0);
            // The trailing l makes the final multiply long: 180*24*60*60 = 15,552,000 still fits
            // in an int, and times 1000 gives 15,552,000,000, which would overflow an int.
            long time = 180 * 24 * 60 * 60 * 1000l;
            long start = now - time;
            long end = now;
            JSONObject json = new JSONObject();
            json.put("language", LanguageMgr.getAppLanStr());
            json.put("startTime", start);
            json.put("endTime", end);
            request.send(json.toString());
            int rspCode = request.code();
            String rspResult = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, "[start:" + start + ", end:" + end+"]", rspCode, rspResult));
            if (rspCode == HttpURLConnection.HTTP_OK) {
                User user = AppLib.getInstance().userMgr.getUser();
                if (user != null) info.userId = user.serverUserId;
                json = new JSONObject(rspResult);
                // The window sent in the request is stored here; the server's own start and end
                // are not read, unlike in queryTotalInfo.
                info.strat = start;
                info.end = end;
                // The server value is multiplied by 1000, so for example 3600 becomes 3,600,000.
                info.totalTime = json.optLong("totalTime")*1000;
                info.totalMileage = json.optLong("totalMileage");
                info.totalAccelerationNum = json.optLong("totalAccelerationNum");
                info.totalBrakesNum = json.optLong("totalBrakesNum");
                info.totalTurnNum = json.optLong("totalTurnNum");
                info.driveScore =  json.optInt("driveScore");
                info.driveComment=json.optString("driveComment");
            } else {
                ServerUtils.handleErrRsp(rspResult);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return info;
    }

    /**
     * 查询最近一个月的轨迹每天评分记录
     */
    public TrackMonthInfo queryMonthDayScores() {
        // TrackMonthInfo.bulid() supplies both the start and end sent to the server and the days
        // list the response fills.
        String url = ServerApiV1.TRACK_DAY_SCORE;
        HttpRequest request = HttpRequest.post(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        TrackMonthInfo info = TrackMonthInfo.bulid();
        try {
            JSONObject json = new JSONObject();
            json.put("startTime", info.start);
            json.put("endTime", info.end);
            request.send(json.toString());
            int rspCode = request.code();
            String rspResult = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, "[start:" + info.start + ", end:" + info.end+"]", rspCode, rspResult));
            // A 200 with an empty body takes the error branch, the same as a non-200 code.
            if (rspCode == HttpURLConnection.HTTP_OK && !StringUtils.isEmpty(rspResult)) {
                json = new JSONObject(rspResult);
                JSONArray array = json.optJSONArray("data");
                if (array != null) {
                    for (int i=0;i<array.length(); i++) {
                        JSONObject dayInfo = array.optJSONObject(i);
                        TrackDayInfo day = new TrackDayInfo();
                        day.time = dayInfo.optLong("time");
                        day.score = dayInfo.optInt("score");
                        // Days are appended in the order of the response's data array, one
                        // TrackDayInfo per element.
                        info.days.add(day);
                    }
                }
            } else {
                ServerUtils.handleErrRsp(rspResult);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        // clearData runs on every path, including after a failed or thrown request, before the
        // info is returned.
        info.clearData();
        return info;
    }

    /**
     * 查询在指定时间段，各个项目的汇总记录
     */
    public TrackTotalInfo queryTotalInfo(long startTime, long endTime) {
        // Same request as queryHalfYearTotalInfo but with a window from the caller. Returns null
        // on a non-200 code or an exception.
        String url = ServerApiV1.TRACK_TOTAL;
        HttpRequest request = HttpRequest.post(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject json = new JSONObject();
            json.put("language", LanguageMgr.getAppLanStr());
            json.put("startTime", startTime);
            json.put("endTime", endTime);
            request.send(json.toString());
            int rspCode = request.code();
            String rspResult = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, "[start:" + startTime + ", end:" + endTime+"]", rspCode, rspResult));
            if (rspCode == HttpURLConnection.HTTP_OK) {
                TrackTotalInfo info = new TrackTotalInfo();
                User user = AppLib.getInstance().userMgr.getUser();
                if (user != null) info.userId = user.serverUserId;
                json = new JSONObject(rspResult);
                // The start and end come from the response. Each falls back to the current time if
                // the key is absent, so a response without them reports a window ending now.
                info.strat = json.optLong("startTime", System.currentTimeMillis());
                info.end = json.optLong("endTime", System.currentTimeMillis());
                info.totalTime = json.optLong("totalTime")*1000;
                info.totalMileage = json.optLong("totalMileage");
                info.totalAccelerationNum = json.optLong("totalAccelerationNum");
                info.totalBrakesNum = json.optLong("totalBrakesNum");
                info.totalTurnNum = json.optLong("totalTurnNum");
                info.driveScore = json.optInt("driveScore");
                // sensorStatus defaults to 1 when the response omits it; the other numeric fields
                // default to 0.
                info.sensorStatus = json.optInt("sensorStatus",1);
                info.driveComment=json.optString("driveComment");
                // Only successful results are saved as the last info, so a failed call keeps the
                // previous saved totals.
                TrackTotalInfo.saveLastInfo(info);
                return info;
            } else {
                ServerUtils.handleErrRsp(rspResult);
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return null;
    }

    // Only the first page is requested, with size entries and createTime as the filter value, sent
    // as a JSON body on a GET. Returns the parsed list on 200 and null on any other code. Any
    // exception, including a parse error, is rethrown wrapped in CommNetworkException, so callers
    // can tell a network or parse failure from a server refusal.
    public List<MotionTrack> queryTracks(long time, int size) throws CommNetworkException {
        String url = ServerApiV1.TRACK_QUERY;
        HttpRequest request = HttpRequest.get(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            JSONObject json = new JSONObject();
            json.put("pageNum", 1);
            json.put("pageSize", size);
            json.put("createTime", time);
            request.send(json.toString());
            int rspCode = request.code();
            String rspResult = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, "[time:" + time + ", size:" + size+"]", rspCode, rspResult));
            if (rspCode == HttpURLConnection.HTTP_OK) {
               return JsonUtils.toObjectList(omapper, rspResult, ArrayList.class,MotionTrack.class);
            } else {
                ServerUtils.handleErrRsp(rspResult);
                return null;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
            throw new CommNetworkException(e);
        }
    }

    public boolean updateTrack(MotionTrack track) {
        String url = ServerApiV1.TRACK_UPDATE;
        HttpRequest request = HttpRequest.post(url);
        request.contentType("application/json");
        request.header("Cookie", getCookie());
        try {
            // Working on a clone leaves the caller's track, with its local id, unchanged while the
            // sent copy carries the server id in id.
            MotionTrack t = track.clone();
            t.id = track.remoteSvrId;
            MotionTrackList list = new MotionTrackList();
            // The server takes a list, so the single track is wrapped as a one-element
            // motionTrackList.
            list.motionTrackList = new ArrayList<>();
            list.motionTrackList.add(t);
            String content = omapper.writeValueAsString(list);
            request.send(content);
            int rspCode = request.code();
            String rspResult = request.body();
            VLog.v(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", url, content, rspCode, rspResult));
            // A non-200 code returns false without passing the body to ServerUtils.handleErrRsp,
            // unlike most other methods here.
            if (rspCode == HttpURLConnection.HTTP_OK) {
                return true;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return false;
    }
}
