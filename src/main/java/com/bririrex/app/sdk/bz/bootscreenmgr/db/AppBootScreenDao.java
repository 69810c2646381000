/*
 * Stores all start-up ads as one JSON array string under KEY_LIST in private preferences. Each
 * public method reads the whole list with queryAll, changes it in memory and writes it all back
 * through save. The methods are synchronized so that one read-modify-write cannot overwrite
 * another's change. Ids are assigned here by insert, not taken from the caller.
 */
package com.bririrex.app.sdk.bz.bootscreenmgr.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.bririrex.app.sdk.bz.bootscreenmgr.model.AppBootScreen;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Keeps the start-up ads in the app's preferences, as a JSON list; an ad is known by its id. */
public class AppBootScreenDao {

    public static final String SHAREPERFENCE = "AppBootScreen";
    private static final String KEY_LIST = "list";
    private final SharedPreferences sp;

    public AppBootScreenDao(Context context) {
        sp = context.getSharedPreferences(SHAREPERFENCE, Context.MODE_PRIVATE);
    }

    public synchronized List<AppBootScreen> queryAll() {
        List<AppBootScreen> list = new ArrayList<>();
        try {
            // An absent key reads as an empty array. If an entry fails to parse, the ads read
            // before it are still returned, and the rest are dropped.
            JSONArray array = new JSONArray(sp.getString(KEY_LIST, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                AppBootScreen b = new AppBootScreen();
                b.id = o.optLong("id");
                b.showTime = o.optInt("showTime");
                b.startTime = o.optLong("startTime");
                b.endTime = o.optLong("endTime");
                // The null fallback keeps a missing link or image null rather than turning it into
                // an empty string.
                b.adLink = o.optString("adLink", null);
                b.adImage = o.optString("adImage", null);
                b.isUse = o.optInt("isUse");
                b.resType = o.optInt("resType");
                list.add(b);
            }
        } catch (JSONException e) {
            // a broken list counts as empty
        }
        return list;
    }

    private void save(List<AppBootScreen> list) {
        JSONArray array = new JSONArray();
        try {
            for (AppBootScreen b : list) {
                JSONObject o = new JSONObject();
                o.put("id", b.id);
                o.put("showTime", b.showTime);
                o.put("startTime", b.startTime);
                o.put("endTime", b.endTime);
                // put with a null value leaves the key out of the object, and queryAll reads the
                // missing key back as null, so null fields round-trip.
                o.put("adLink", b.adLink);
                o.put("adImage", b.adImage);
                o.put("isUse", b.isUse);
                o.put("resType", b.resType);
                array.put(o);
            }
        } catch (JSONException e) {
            // If any entry fails to convert, nothing is written and the stored list stays as it
            // was.
            return;
        }
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // a queryAll that follows already sees the new list.
        sp.edit().putString(KEY_LIST, array.toString()).apply();
    }

    /** Stores the ad under the next id, which it takes. */
    public synchronized void insert(AppBootScreen screen) {
        List<AppBootScreen> list = queryAll();
        long max = 0;
        for (AppBootScreen b : list) {
            max = Math.max(max, b.id);
        }
        // Example: stored ids 1, 2 and 5 give the new ad id 6, and with no ads stored the first id
        // is 1.
        screen.id = max + 1;
        list.add(screen);
        save(list);
    }

    /** Replaces the stored ad of the same id; 1 when there was one. */
    public synchronized int update(AppBootScreen screen) {
        List<AppBootScreen> list = queryAll();
        for (int i = 0; i < list.size(); i++) {
            // Only the first match is replaced, and the caller's object takes the stored entry's
            // place.
            if (list.get(i).id == screen.id) {
                list.set(i, screen);
                save(list);
                return 1;
            }
        }
        // Nothing is written when no ad has the id.
        return 0;
    }
}
