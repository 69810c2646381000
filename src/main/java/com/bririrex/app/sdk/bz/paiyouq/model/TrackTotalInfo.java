/*
 * Holds one period's drive totals and keeps a single copy of them as a JSON string under one key
 * in the app's private preferences. saveLastInfo overwrites that copy and getLastInfo reads it
 * back field by field. LocalStoryService loads it at start-up.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.bririrex.app.sdk.AppLib;

import org.json.JSONObject;

/**
 * The totals of the user's drives in a period (strat to end, ms): time (ms), mileage, counts
 * and the drive score. The last totals are kept on the phone.
 */
public class TrackTotalInfo {

    private static final String PREFS = "track_total_info";
    private static final String KEY = "last";

    public long userId;
    public long strat;
    public long end;
    public long totalTime;
    public long totalMileage;
    public long totalAccelerationNum;
    public long totalBrakesNum;
    public long totalTurnNum;
    public int driveScore;
    public String driveComment;
    /**
     * Defaults to 1, and getLastInfo also uses 1 when the stored JSON lacks this field.
     */
    public int sensorStatus = 1;

    /** Totals of a known period. */
    public boolean isValid() {
        // Fresh totals have strat and end at 0, so they stay invalid until a period is set.
        return strat > 0 && end > 0;
    }

    public static void saveLastInfo(TrackTotalInfo info) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", info.userId);
            json.put("strat", info.strat);
            json.put("end", info.end);
            json.put("totalTime", info.totalTime);
            json.put("totalMileage", info.totalMileage);
            json.put("totalAccelerationNum", info.totalAccelerationNum);
            json.put("totalBrakesNum", info.totalBrakesNum);
            json.put("totalTurnNum", info.totalTurnNum);
            json.put("driveScore", info.driveScore);
            // org.json drops a key whose value is null, so a null comment is read back as an empty
            // string.
            json.put("driveComment", info.driveComment);
            json.put("sensorStatus", info.sensorStatus);
            // apply writes to disk in the background and returns at once; any exception leaves the
            // previous copy in place.
            prefs().edit().putString(KEY, json.toString()).apply();
        } catch (Exception e) {
            // not saved
        }
    }

    /** Null when none was saved. */
    public static TrackTotalInfo getLastInfo() {
        String str = prefs().getString(KEY, null);
        if (str == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(str);
            TrackTotalInfo info = new TrackTotalInfo();
            // Missing fields read as 0, and a missing comment reads as an empty string.
            info.userId = json.optLong("userId");
            info.strat = json.optLong("strat");
            info.end = json.optLong("end");
            info.totalTime = json.optLong("totalTime");
            info.totalMileage = json.optLong("totalMileage");
            info.totalAccelerationNum = json.optLong("totalAccelerationNum");
            info.totalBrakesNum = json.optLong("totalBrakesNum");
            info.totalTurnNum = json.optLong("totalTurnNum");
            info.driveScore = json.optInt("driveScore");
            info.driveComment = json.optString("driveComment");
            info.sensorStatus = json.optInt("sensorStatus", 1);
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    private static SharedPreferences prefs() {
        return AppLib.getInstance().appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
