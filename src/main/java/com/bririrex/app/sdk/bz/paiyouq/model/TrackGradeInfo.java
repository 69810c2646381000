/*
 * Wraps one grade's server JSON as its text, and that text is also its identity: equals and
 * hashCode compare it, so a Set of grades drops exact duplicates. saveGradeInfos writes a whole
 * set as one JSON array into the app's private preferences, replacing what was there.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import android.content.Context;

import com.bririrex.app.sdk.AppLib;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Set;

/** A grade of the drive scores, as the server describes it; the grades are kept on the phone. */
public class TrackGradeInfo {

    private static final String PREFS = "track_grade_info";
    private static final String KEY = "grades";

    public final String json;

    private TrackGradeInfo(String json) {
        this.json = json;
    }

    public static TrackGradeInfo parseJson(JSONObject obj) {
        return new TrackGradeInfo(obj.toString());
    }

    public static void saveGradeInfos(Set<TrackGradeInfo> infos) {
        JSONArray array = new JSONArray();
        try {
            for (TrackGradeInfo info : infos) {
                // Each text is parsed back to an object so the array holds JSON objects rather
                // than quoted strings; if any one fails to parse, nothing at all is saved.
                array.put(new JSONObject(info.json));
            }
        } catch (Exception e) {
            return;
        }
        AppLib.getInstance().appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY, array.toString()).apply();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TrackGradeInfo && json.equals(((TrackGradeInfo) o).json);
    }

    @Override
    public int hashCode() {
        return json.hashCode();
    }
}
