/*
 * Writes the JSON bodies sent over the cloud-video channel.
 */
package com.bririrex.app.sdk.bz.vod.model;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONObject;

/**
 * The messages of the cloud-video (topvdn) channel: {"to": receiver, "msg": the message as a
 * JSON string}; received ones carry "from" instead of "to".
 */
public class TopvdnMsg {

    /**
     * A shared Jackson mapper turns the inner message into JSON text.
     */
    public static final ObjectMapper omapper = new ObjectMapper();

    /** The body that sends a call message to owner, or null when it can't be written. */
    public static String creatCallRequestMsg(String owner, CallRequestMsg msg) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("to", owner);
            // msg is stored as a JSON string inside the outer object, not as a nested object, so
            // the receiver parses it twice.
            obj.put("msg", omapper.writeValueAsString(msg));
            return obj.toString();
        } catch (Exception e) {
            // Any failure to write gives null, so callers must check the result before sending.
            return null;
        }
    }
}
