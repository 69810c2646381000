/*
 * Accumulates a device's module states in one JSON object: updateState merges each message in,
 * getJsonStr gives the stored form, and getSendString adds the uuid for the server. All three lock
 * on the instance, so merges and reads from different threads don't interleave.
 */
package com.bririrex.app.sdk.bz.devmgr.model;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The states of a device's modules, as the device's module-state messages carry them. The
 * states are kept as the device's JSON (stored in the device table) and sent on to the server
 * under the device's uuid.
 */
public class DeviceModuleState {

    public String uuid;
    private JSONObject state = new JSONObject();

    /** Merges the states of a module-state message (or the stored JSON) into this one. */
    public synchronized void updateState(String json) {
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            for (Iterator<String> it = obj.keys(); it.hasNext();) {
                String key = it.next();
                // A key already present is replaced whole, so a nested object is not merged; e.g.
                // {a:1} then {a:2,b:3} gives {a:2,b:3}.
                state.put(key, obj.get(key));
            }
        } catch (Exception e) {
            // not a JSON object: the states stay as they were
        }
    }

    /** The states as JSON, "" while none is known. */
    public synchronized String getJsonStr() {
        return state.length() == 0 ? "" : state.toString();
    }

    /** The body of the server's device-status request: the uuid and the states. */
    public synchronized String getSendString() {
        try {
            // Working on a copy keeps the uuid out of the stored states; a null uuid leaves the
            // key out.
            JSONObject obj = new JSONObject(state.toString());
            obj.put("uuid", uuid);
            return obj.toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
